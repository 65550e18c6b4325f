/*
 * Builds and starts the Intent for MainActivity_, with no extras of its own.
 */
package com.sellarel.live.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public class MainActivityBuilder
        extends ActivityIntentBuilder<MainActivityBuilder> {

    private Fragment fragment;

    public MainActivityBuilder(Context context) {
        super(context, MainActivity_.class);
    }

    /**
     * A set fragment starts the activity. Otherwise an Activity context starts it for a result
     * with lastOptions, and any other context only calls startActivity, which drops requestCode.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) (context), intent, requestCode, lastOptions);
        } else {
            context.startActivity(intent);
        }
        return new PostActivityStarter(context);
    }
}
