/*
 * Builds the app's custom widgets from Robolectric attribute sets and checks what each one visibly
 * does on a bare activity. show() gives every widget an exact size by measuring and laying it out
 * by hand, since no real layout pass runs. Results are read through a recording Canvas, the
 * dropdown's adapter and popup, listener callbacks, view visibility and the main looper clock.
 * Only the dialog test needs a signed-in MainActivity_.
 */
package com.sellarel.live;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sellarel.dialog.DialogBuilder;
import com.sellarel.dialog.SkinDialog;
import com.sellarel.live.ui.activities.MainActivity_;
import com.sellarel.live.ui.widgets.ChatCountDownView;
import com.sellarel.video.ui.widgets.VerticalSeekBar;
import com.sellarel.widgets.CycleView;
import com.sellarel.widgets.EmailAutoCompleteView;
import com.sellarel.widgets.EmojiconTextView;
import com.sellarel.widgets.LoadingButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The widgets as a layout declares them: built with the attributes of their declare-styleable
 * (the pinned attr ids of StyleableIds), each doing its job on an activity's screen.
 */
public class WidgetsTest extends AppTestBase {

    /**
     * JUnit makes a new test instance for each test, so every test gets its own fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static Robolectric.AttributeSetBuilder attrs() {
        return Robolectric.buildAttributeSet();
    }

    /**
     * EXACTLY specs fix the size whatever the layout params say. Laying out at (0, 0) delivers
     * these numbers as the view's size, and the ring's geometry below follows them.
     */
    private <T extends View> T show(T view, int width, int height) {
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return view;
    }

    @Test
    public void cycleViewDrawsItsProgressOnTheRing() {
        AttributeSet set = attrs().addAttribute(R.attr.progress, "25").addAttribute(R.attr.progressMax, "100")
                .addAttribute(R.attr.progressColor, "#ff0000").addAttribute(R.attr.bgColor, "#00ff00")
                .addAttribute(R.attr.progressWidth, "10px").addAttribute(R.attr.bgWidth, "10px")
                .addAttribute(R.attr.text, "Done").addAttribute(R.attr.thumb, "@drawable/bg_cycle").build();
        // At 200 by 200 with progress 25 of 100, the sweep is 25/100 of 360, or 90 degrees, and
        // the oval runs from 15 to 200 - 15 = 185.
        CycleView ring = show(new CycleView(activity, set), 200, 200);
        List<String> arcs = new ArrayList<>();
        // The Canvas subclass records arcs, bitmaps and text in call order instead of drawing
        // them; its 300 by 300 bitmap fits both sizes used.
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                // The colour is recorded as ARGB hex, so ff00ff00 is the green track and ffff0000
                // the red progress.
                arcs.add(oval.toShortString() + " " + start + " " + sweep + " " + Integer.toHexString(paint.getColor()));
            }

            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                arcs.add("thumb");
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                arcs.add(text);
            }
        };
        ring.draw(canvas);
        // the track, then a quarter from 12 o'clock, inset by half the thumb (30), the thumb and the text
        assertEquals("[[15.0,15.0][185.0,185.0] -90.0 360.0 ff00ff00, [15.0,15.0][185.0,185.0] -90.0 90.0 ffff0000, thumb, Done]",
                arcs.toString());
        ring.setProgress(50);
        assertEquals(50, ring.getProgress());
        // attached again at a new width, as in a recycled list
        arcs.clear();
        // Replacing the content first detaches the ring, so show() attaches it anew and it takes
        // the new size.
        activity.setContentView(new View(activity));
        // At 300 wide the oval grows to [15,285] with the same 15 px inset, and progress 50 of 100
        // sweeps 180 degrees.
        show(ring, 300, 300).draw(canvas);
        assertEquals("[[15.0,15.0][285.0,285.0] -90.0 360.0 ff00ff00, [15.0,15.0][285.0,285.0] -90.0 180.0 ffff0000, thumb, Done]",
                arcs.toString());
    }

    @Test
    public void dialogInCustomModeWithoutIdsWorksAsABuilderDialog() {
        signIn();
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Custom mode with no view ids: the dialog still shows its one button and closes when that
        // button is tapped.
        main.showDialog(new DialogBuilder().setCustomMode(true).setTitle("Saved").setOneText("OK"));
        SkinDialog dialog = main.getDialog();
        MineTest.tapDialog("OK");
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void emailFieldOffersTheSuffixesOfItsAttribute() {
        AttributeSet set = attrs().addAttribute(R.attr.emailSufixs, "@string/email_suffixes").build();
        EmailAutoCompleteView field = show(new EmailAutoCompleteView(activity, set), 400, 60);
        field.requestFocus();
        field.setText("ann@m");
        ListAdapter list = field.getAdapter();
        waitFor(() -> list.getCount() == 1);
        assertEquals("ann@mail.example", ((TextView) list.getView(0, null, null)).getText().toString());
        field.setText("bob");
        waitFor(() -> list.getCount() == 2);
        assertEquals("bob@lessonhub.example", ((TextView) list.getView(0, null, null)).getText().toString());
        // a focused field opens the list when filtering ends; Robolectric's window counts as
        // GONE, so it is opened here, then the second row is picked
        field.showDropDown();
        ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Picking row 1 writes that suggestion into the field.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertEquals("bob@mail.example", field.getText().toString());
    }

    @Test
    public void emojiTextShowsTheEmoji() {
        // A [e]hex[/e] tag names a code point, which the view replaces with that character,
        // written here as its UTF-16 surrogate pair.
        AttributeSet set = attrs().addAttribute(android.R.attr.text, "hi [e]1f600[/e]").build();
        EmojiconTextView text = show(new EmojiconTextView(activity, set), 200, 60);
        assertEquals("hi \uD83D\uDE00", text.getText().toString());
        text.setText("ok [e]1f44d[/e]");
        assertEquals("ok \uD83D\uDC4D", text.getText().toString());
        // Null text shows as empty instead of failing.
        text.setText(null);
        assertEquals("", text.getText().toString());
    }

    @Test
    public void loadingButtonSwitchesBetweenTextAndSpinner() {
        AttributeSet set = attrs().addAttribute(R.attr.lb_text, "Log in").build();
        LoadingButton button = show(new LoadingButton(activity, set), 300, 80);
        List<String> texts = shownTexts(activity);
        // The texts are printed in the failure message when the label is missing.
        assertTrue(texts.toString(), texts.contains("Log in"));
        button.showLoading();
        assertTrue(button.isLoading());
        // While loading, the label is hidden and the spinner is visible and animating.
        assertFalse(shownTexts(activity).contains("Log in"));
        View spinner = activity.findViewById(R.id._lb_image);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertTrue(spinner.getAnimation() != null);
        button.hideLoading();
        assertFalse(button.isLoading());
        assertTrue(shownTexts(activity).contains("Log in"));
        // Hiding uses INVISIBLE, not GONE, so the spinner keeps its layout space.
        assertEquals(View.INVISIBLE, spinner.getVisibility());
    }

    @Test
    public void verticalBarFollowsATouch() {
        AttributeSet set = attrs().addAttribute(android.R.attr.max, "100").build();
        // At 200 high with max 100, progress is 100 * (200 - y) / 200.
        VerticalSeekBar bar = show(new VerticalSeekBar(activity, set), 40, 200);
        List<String> events = new ArrayList<>();
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                events.add(progress + (fromUser ? " user" : ""));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                events.add("start");
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                events.add("stop");
            }
        });
        long t = SystemClock.uptimeMillis();
        // DOWN at y 50 gives 75, MOVE to 150 gives 25 and UP at 190 gives 5; the DOWN's progress
        // arrives before onStartTrackingTouch.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 20, 150, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 20, 190, 0));
        // the top is max, the bottom 0
        assertEquals("[75 user, start, 25 user, 5 user, stop]", events.toString());
        assertEquals(5, bar.getProgress());
    }

    @Test
    public void liveCountDownSetAgainCountsOnlyTheNewTime() {
        // Inflated from layout_live_countdown instead of being built from an attribute set like
        // the other widgets.
        ChatCountDownView countDown = show((ChatCountDownView) activity.getLayoutInflater()
                .inflate(R.layout.layout_live_countdown, null), 400, 80);
        List<String> ends = new ArrayList<>();
        countDown.setPlayCallback(() -> ends.add("end"));
        countDown.setCurrentTime(3000L);
        // Setting 10,000 after 3,000 replaces the first count instead of adding a second one.
        countDown.setCurrentTime(10000L);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds in, past the 3,000 of the first call, nothing has ended, so the replaced
        // count never fires.
        assertEquals("[]", ends.toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        // At 11 s, past 10,000, the callback has run exactly once.
        assertEquals("[end]", ends.toString());
    }
}
