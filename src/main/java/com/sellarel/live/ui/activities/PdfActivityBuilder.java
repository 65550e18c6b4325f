/*
 * Builds and starts the Intent for PDFActivity_, carrying the document address as a string extra.
 */
package com.sellarel.live.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public class PdfActivityBuilder
        extends ActivityIntentBuilder<PdfActivityBuilder> {

    private Fragment fragment;

    public PdfActivityBuilder(Context context) {
        super(context, PDFActivity_.class);
    }

    /**
     * Same routing as the other builders: the fragment first, then an Activity context for a
     * result, and otherwise startActivity without one.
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

    /**
     * Stores the value under the key pdfUrl and returns this builder, so calls can be chained
     * before the activity is started.
     */
    public PdfActivityBuilder withPdfUrl(String pdfUrl) {
        return super.extra("pdfUrl", pdfUrl);
    }

}
