package com.sellarel.live.ui.activities;

// Runnable that runs the delayed logout(boolean) through the bridge in PDFActivity_
class PdfStateRunnable implements Runnable {

    /**
     * The flag is fixed at construction, so run() passes on the value given when the runnable
     * was created.
     */
    final PDFActivity_ activity;
    final boolean enabled;

    PdfStateRunnable(PDFActivity_ activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        PDFActivity_.accessSuperLogout(activity, enabled);
    }

}
