/*
 * Builds the intent for PlayerActivity_ with room, token, countdown, video URL or URL list,
 * live-mode and title extras, and starts it. A builder made from a Fragment uses the fragment's
 * activity as context. It sends the launch through the fragment, so that fragment receives the
 * result.
 */
package com.sellarel.live.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import java.util.ArrayList;

public class PlayerActivityBuilder extends ActivityIntentBuilder<PlayerActivityBuilder> {
    private Fragment fragment;

    public PlayerActivityBuilder(Context context) {
        super(context, PlayerActivity_.class);
    }

    public PlayerActivityBuilder(Fragment fragment) {
        super(fragment.getActivity(), PlayerActivity_.class);
        this.fragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
        // The fragment takes priority over the context. With neither a fragment nor an Activity
        // context, the player starts without a result and requestCode is not used.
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
     * Setter for mRoomId
     */
    public PlayerActivityBuilder setRoomId(long mRoomId) {
        // Each setter stores its value as an intent extra under the quoted key and returns this
        // builder, so calls chain, e.g. setRoomId(id).setToken(t).startForResult(code).
        return super.extra("mRoomId", mRoomId);
    }
    
    /**
     * Setter for mToken
     */
    public PlayerActivityBuilder setToken(String mToken) {
        return super.extra("mToken", mToken);
    }
    
    /**
     * Setter for mCountDownDuration
     */
    public PlayerActivityBuilder setCountDownDuration(long mCountDownDuration) {
        return super.extra("mCountDownDuration", mCountDownDuration);
    }
    
    /**
     * Setter for mVideoUrl
     */
    public PlayerActivityBuilder setVideoUrl(String mVideoUrl) {
        // setVideoUrl and setVideoUrls write different keys, so both can be present on one intent.
        return super.extra("mVideoUrl", mVideoUrl);
    }
    
    /**
     * Setter for mVideoUrls
     */
    public PlayerActivityBuilder setVideoUrls(ArrayList<String> mVideoUrls) {
        return super.extra("mVideoUrls", mVideoUrls);
    }
    
    /**
     * Setter for isLivingModel
     */
    public PlayerActivityBuilder setLivingModel(boolean isLivingModel) {
        return super.extra("isLivingModel", isLivingModel);
    }
    
    /**
     * Setter for mTitle
     */
    public PlayerActivityBuilder setTitle(String mTitle) {
        return super.extra("mTitle", mTitle);
    }
}
