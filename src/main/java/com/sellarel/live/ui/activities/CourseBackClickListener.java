package com.sellarel.live.ui.activities;

import android.view.View;

/** Click listener that calls onBackPressed() on the activity */
class CourseBackClickListener implements View.OnClickListener {

    /**
     * The listener holds a strong reference to the activity for as long as the view keeps the
     * listener.
     */
    final CourseActivity_ activity;

    CourseBackClickListener(CourseActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View viewClicked) {
        activity.onBackPressed();
    }

}
