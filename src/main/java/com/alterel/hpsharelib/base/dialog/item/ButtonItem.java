/*
 * Builds a horizontal row of two Buttons, negative first and then positive. Each stays hidden
 * until its setter gives it a string resource, a click listener and visibility.
 */
package com.alterel.hpsharelib.base.dialog.item;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A row of a negative and a positive button; a button that is not set does not show.
 */
public class ButtonItem extends LinearLayout {
    private final Button negButton;
    private final Button posButton;

    public ButtonItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        negButton = addButton(context);
        posButton = addButton(context);
    }

    private Button addButton(Context context) {
        Button button = new Button(context);
        button.setVisibility(GONE);
        // Width 0 with weight 1 makes the shown buttons share the row equally; a GONE button takes
        // no space, so one shown button fills the row.
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setPosButton(int textId, View.OnClickListener listener) {
        setButton(posButton, textId, listener);
    }

    public void setNegButton(int textId, View.OnClickListener listener) {
        setButton(negButton, textId, listener);
    }

    /**
     * Calling a setter again replaces the text and listener; nothing here hides a button once it
     * is shown.
     */
    private static void setButton(Button button, int textId, View.OnClickListener listener) {
        button.setText(textId);
        button.setOnClickListener(listener);
        button.setVisibility(VISIBLE);
    }
}
