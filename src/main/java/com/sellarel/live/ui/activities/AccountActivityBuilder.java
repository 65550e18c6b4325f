/*
 * Builds the intent that opens AccountActivity_, with an optional isContinueUse extra, and starts
 * it. The setter returns the builder, so calls chain before startForResult.
 */
package com.sellarel.live.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public class AccountActivityBuilder extends ActivityIntentBuilder<AccountActivityBuilder> {
    private Fragment fragment;

    public AccountActivityBuilder(Context context) {
        super(context, AccountActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
        // The result goes to the fragment when one is held, otherwise to the calling Activity. A
        // plain Context cannot receive results, so there requestCode is dropped.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (context instanceof Activity){
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
        } else {
            context.startActivity(intent);
        }
        return new PostActivityStarter(context);
    }

    /**
     * Setter for isContinueUse
     */
    public AccountActivityBuilder setContinueUse(boolean isContinueUse) {
        return super.extra("isContinueUse", isContinueUse);
    }
}
