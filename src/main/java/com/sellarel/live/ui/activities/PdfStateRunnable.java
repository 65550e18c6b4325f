package com.sellarel.live.ui.activities;

// Runnable that calls setEnabled(boolean) on the activity
class PdfStateRunnable implements Runnable {

    /**
     * The flag is fixed at construction, so run() applies the state chosen when the runnable was
     * created.
     */
    final PDFActivity_ activity;
    final boolean enabled;

    PdfStateRunnable(PDFActivity_ activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        activity.setEnabled(enabled);
    }

}
