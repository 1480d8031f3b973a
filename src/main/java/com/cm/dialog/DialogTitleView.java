/*
 * A TextView whose setTitle sets its text from a string resource id.
 */
package com.cm.dialog;

import android.content.Context;
import android.widget.TextView;

public class DialogTitleView extends TextView {
    public DialogTitleView(Context context) {
        super(context);
    }

    public void setTitle(int textId) {
        setText(textId);
    }
}
