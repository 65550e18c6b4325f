package com.sellarel.live.ui.activities;

class PdfRetryListener implements b.c.b_2 {

    /**
     * Retry goes through loadPdf, which uses the cached file if it now exists.
     */
    final PdfViewerActivity activity;

    PdfRetryListener(PdfViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object event) {
        activity.loadPdf();
    }
}
