/*
 * Text watcher of the hidden code input: after each edit it asks the owning VerifyCodeUnitView to
 * redraw its digit boxes, then reports a full code.
 */
package com.sellarel.live.ui.widgets;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors the typed code into the four digit boxes. Once four characters are typed the code is
 * passed to the input-done listener.
 */
class VerifyCodeTextWatcher implements TextWatcher {
    private final VerifyCodeUnitView view;

    VerifyCodeTextWatcher(VerifyCodeUnitView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the box past the end handles a deletion; writing the box at the end handles
        // a new digit.
        view.resetDigitView(s);
        view.updateDigitViews(s);
        // This fires each time the text becomes exactly four characters long, so deleting the
        // fourth digit and typing it again reports the code a second time; other lengths never
        // report.
        if (s.length() == 4 && view.inputDoneListener != null) {
            view.inputDoneListener.onInputDone(s.toString());
        }
    }
}
