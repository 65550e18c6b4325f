package com.sellarel.live.ui.activities;

// Runnable that runs the delayed logout(boolean) through the bridge in PDFActivity_
class PdfLogoutRunnable implements Runnable {

    /**
     * The flag is fixed at construction, so run() passes on the value given when the runnable
     * was created.
     */
    final PDFActivity_ activity;
    final boolean crash;

    PdfLogoutRunnable(PDFActivity_ activity, boolean crash) {
        this.activity = activity;
        this.crash = crash;
    }

    @Override
    public void run() {
        PDFActivity_.accessSuperLogout(activity, crash);
    }

}
