/*
 * Retry action for the PDF screen's empty view: whatever event arrives, it reruns loadPdf.
 */
package com.sellarel.live.ui.activities;

class PdfRetryListener implements rx.functions.Action1 {

    final PdfViewerActivity activity;

    PdfRetryListener(PdfViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object event) {
        activity.loadPdf();
    }
}
