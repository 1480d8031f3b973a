/*
 * Stacks two TextViews vertically, message first and then detail; both take their texts from
 * string resources.
 */
package com.cm.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message above its detail; the detail may carry a tip below it.
 */
public class DialogMessageView extends LinearLayout {
    private final TextView message;
    private final TextView detail;

    public DialogMessageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        message = new TextView(context);
        detail = new TextView(context);
        addView(message);
        addView(detail);
    }

    public void setMessage(int textId) {
        message.setText(textId);
    }

    public void setDetail(int textId) {
        detail.setText(textId);
    }

    public void setDetailWithTip(String tip, int textId) {
        // The tip follows the resource text after a newline, so it shows on its own line; a null
        // tip would show as the text null.
        detail.setText(getContext().getString(textId) + "\n" + tip);
    }
}
