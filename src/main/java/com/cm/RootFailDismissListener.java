/*
 * Passes a dialog's dismissal on to RootFailReport.report, which writes the record to the log.
 */
package com.cm;

import android.content.DialogInterface;

import com.cm.report.RootFailReport;

/**
 * Sends the dialog's report once, when it is dismissed.
 */
public class RootFailDismissListener implements DialogInterface.OnDismissListener {
    private final RootFailReport report;
    private boolean sent = false;

    public RootFailDismissListener(RootFailDialog owner, RootFailReport report) {
        this.report = report;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!sent) {
            // The flag is set before reporting, so a second dismissal through this listener sends
            // nothing.
            sent = true;
            report.report();
        }
    }
}
