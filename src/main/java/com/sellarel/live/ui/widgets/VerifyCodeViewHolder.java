/*
 * Looks up the verify-code views once, by id, in the given root, so the code view can reach them
 * through final fields; a missing id leaves its field null.
 */
package com.sellarel.live.ui.widgets;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellarel.live.R;

/**
 * The children of layout_login_register_verify: the hidden input that takes the typed code, and
 * for each of the four digits a clickable box, the text showing the digit and the frame that is
 * selected once the digit is filled.
 */
class VerifyCodeViewHolder {
    final EditText codeInput;
    /**
     * Boxes 1 to 4, numbered from the first digit; a box, its text and its frame share the same
     * suffix.
     */
    final View digitLayout1;
    final View digitLayout2;
    final View digitLayout3;
    final View digitLayout4;
    final TextView digitText1;
    final TextView digitText2;
    final TextView digitText3;
    final TextView digitText4;
    final View digitFrame1;
    final View digitFrame2;
    final View digitFrame3;
    final View digitFrame4;

    /**
     * @param owner the code view the holder belongs to
     * @param root  the view the layout was inflated into
     */
    VerifyCodeViewHolder(VerifyCodeUnitView owner, View root) {
        // The cast expects verify_code_input to be an EditText; any other view type there throws
        // ClassCastException.
        codeInput = (EditText) root.findViewById(R.id.verify_code_input);
        digitLayout1 = root.findViewById(R.id.verify_digit_layout_1);
        digitLayout2 = root.findViewById(R.id.verify_digit_layout_2);
        digitLayout3 = root.findViewById(R.id.verify_digit_layout_3);
        digitLayout4 = root.findViewById(R.id.verify_digit_layout_4);
        // Each digit text is cast to TextView, so the layout must use a TextView or a subclass at
        // these ids.
        digitText1 = (TextView) root.findViewById(R.id.verify_digit_text_1);
        digitText2 = (TextView) root.findViewById(R.id.verify_digit_text_2);
        digitText3 = (TextView) root.findViewById(R.id.verify_digit_text_3);
        digitText4 = (TextView) root.findViewById(R.id.verify_digit_text_4);
        digitFrame1 = root.findViewById(R.id.verify_digit_frame_1);
        digitFrame2 = root.findViewById(R.id.verify_digit_frame_2);
        digitFrame3 = root.findViewById(R.id.verify_digit_frame_3);
        digitFrame4 = root.findViewById(R.id.verify_digit_frame_4);
    }
}
