/*
 * Builds the intent for WebViewActivity_ with URL, title and analytics-tag extras and starts it,
 * for a result when launched from an Activity.
 */
package com.sellarel.live.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public class WebViewActivityBuilder extends ActivityIntentBuilder<WebViewActivityBuilder> {
    private Fragment fragment;

    public WebViewActivityBuilder(Context context) {
        super(context, WebViewActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
        // Launch order is the fragment if one is held, then the Activity with any stored options,
        // else a plain start. In the plain start requestCode is lost and no result comes back.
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
     * Setter for mUrl
     */
    public WebViewActivityBuilder setUrl(String mUrl) {
        // Setters store string extras under their quoted keys and return the builder for chaining,
        // e.g. setUrl(u).setTitle(t).startForResult(code).
        return super.extra("mUrl", mUrl);
    }
    
    /**
     * Setter for mTitle
     */
    public WebViewActivityBuilder setTitle(String mTitle) {
        return super.extra("mTitle", mTitle);
    }
    
    /**
     * Setter for mAnalyticsTag
     */
    public WebViewActivityBuilder setAnalyticsTag(String mAnalyticsTag) {
        return super.extra("mAnalyticsTag", mAnalyticsTag);
    }
}
