/*
 * Collects a failure code, root state, dialog type, root type, tip id and error message through
 * setters. report formats them as one line of key=value pairs joined with ampersands.
 */
package com.cm.report;

import android.util.Log;

/**
 * One record of a root-failure dialog. No analytics service is here: report() writes the record
 * to the log under TAG.
 */
public class RootFailReport {
    public static final String TAG = "RootFailReport";

    private int failCode;
    private int rootState;
    private int dialogType;
    private int rootType;
    /**
     * Starts empty rather than null, so a report without an error message ends in errormsg= with
     * nothing after it.
     */
    private String errorMessage = "";
    private int tipId;

    public void setFailCode(int failCode) {
        this.failCode = failCode;
    }

    public void setRootState(int rootState) {
        this.rootState = rootState;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public void setRootType(int rootType) {
        this.rootType = rootType;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setTipId(int tipId) {
        this.tipId = tipId;
    }

    public void report() {
        // Unset ints print as 0: failCode 4 alone gives
        // failcode=4&rootstate=0&dialogtype=0&roottype=0&tipid=0&errormsg=.
        Log.i(TAG, "failcode=" + failCode + "&rootstate=" + rootState + "&dialogtype=" + dialogType
                + "&roottype=" + rootType + "&tipid=" + tipId + "&errormsg=" + errorMessage);
    }
}
