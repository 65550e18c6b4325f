package com.sellarel.live.ui.activities;

import com.sellarel.live.network.BaseResponse;

// Runnable that runs the activity's delayed onResult
class CourseResponseRunnable implements Runnable {

    /**
     * The code and response are captured when the runnable is built and forwarded unchanged to
     * onResult, so a later response cannot replace them.
     */
    final CourseActivity_ activity;
    final int code;
    final BaseResponse response;

    CourseResponseRunnable(CourseActivity_ activity, int code, BaseResponse response) {
        this.activity = activity;
        this.code = code;
        this.response = response;
    }

    @Override
    public void run() {
        CourseActivity_.accessSuperOnResult(activity, code, response);
    }

}
