/*
 * Wraps a Dialog whose whole content is one vertical LinearLayout made in the constructor. Callers
 * append rows to it, may set a dismiss listener, then show it, and can later replace its window
 * attributes through update.
 */
package com.alterel.hpsharelib.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * A dialog without a title whose content is the appended views, top to bottom.
 */
public class DialogBuilder {
    private final Dialog dialog;
    private final LinearLayout content;

    public DialogBuilder(Activity activity) {
        dialog = new Dialog(activity);
        // The no-title feature has to be requested before setContentView below, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        dialog.setContentView(content);
    }

    public void appendView(View view) {
        content.addView(view);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void show() {
        dialog.show();
    }

    public void update(WindowManager.LayoutParams params) {
        // setAttributes replaces the window's whole attribute set with params, so params should
        // start from the window's current attributes.
        dialog.getWindow().setAttributes(params);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
