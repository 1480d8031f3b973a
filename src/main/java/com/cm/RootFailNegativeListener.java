/*
 * Handles the negative button of the root-failure dialog. It closes the DialogBuilder, then hands
 * the owner's rootState to the RootCheckListener.
 */
package com.cm;

import android.view.View;

import com.alterel.hpsharelib.base.dialog.DialogBuilder;
import com.cm.rootcheck.RootCheckPopup;

/**
 * Closes the dialog and tells the listener that root failed, with the dialog's rootState.
 */
public class RootFailNegativeListener implements View.OnClickListener {
    private final RootFailDialog owner;
    private final RootCheckPopup.RootCheckListener listener;
    private final DialogBuilder dialog;

    public RootFailNegativeListener(RootFailDialog owner, RootCheckPopup.RootCheckListener listener,
                                    DialogBuilder dialog) {
        this.owner = owner;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // A null listener is allowed, and the dialog still closes.
        if (listener != null) {
            // rootState is read at click time, so a value set on the owner after this listener was
            // made is the one passed on.
            listener.onRootFailed(owner.rootState);
        }
    }
}
