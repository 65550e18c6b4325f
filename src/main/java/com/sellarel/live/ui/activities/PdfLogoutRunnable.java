/*
 * Carries a PDFActivity_ and the session-expired flag from logout to the posted task; run calls
 * accessSuperLogout, so the superclass logout runs without being posted again.
 */
package com.sellarel.live.ui.activities;

// Runnable that runs the delayed logout(boolean) through the bridge in PDFActivity_
class PdfLogoutRunnable implements Runnable {

    /**
     * The flag is fixed at construction, so run() passes on the value given when the runnable
     * was created.
     */
    final PDFActivity_ activity;
    final boolean sessionExpired;

    PdfLogoutRunnable(PDFActivity_ activity, boolean sessionExpired) {
        this.activity = activity;
        this.sessionExpired = sessionExpired;
    }

    @Override
    public void run() {
        PDFActivity_.accessSuperLogout(activity, sessionExpired);
    }

}
