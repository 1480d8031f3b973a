/*
 * Builds and shows the root-failure dialog (a title, a message whose detail line may carry a
 * configured tip, and one or two buttons) while filling a RootFailReport from the public fields
 * rootState, rootType, isUnsupported and errorMessage. Callers set those fields before calling
 * showRootFailDialog, because it reads them once while building the report. The report is handed
 * to the dismiss listener. The button listeners receive the caller's RootCheckListener and the
 * dialog, and the positive one also receives offerRetry. On small screen layouts the window is
 * resized after it is shown.
 */
package com.cm;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cheetah.cmcooler.R;
import com.alterel.base.util.system.DimenUtils;
import com.alterel.hpsharelib.base.dialog.DialogBuilder;
import com.alterel.hpsharelib.base.dialog.item.ButtonItem;
import com.alterel.hpsharelib.base.util.system.ConflictCommons;
import com.cm.dialog.DialogMessageView;
import com.cm.dialog.DialogTitleView;
import com.cm.report.RootFailReport;
import com.cm.rootcheck.RootCheckPopup;

public class RootFailDialog {
    public static long sDefaultTimeout = 0L;
    int maxRetries = 3;
    private Context context;
    long startTime = 0L;
    public String errorMessage = "";
    public Boolean isUnsupported = false;
    public int rootState = 0;
    public int rootType = 0;

    public RootFailDialog(Context context) {
        this.context = context;
    }

    public void showRootFailDialog(int messageId, int detailId, int posButtonTextId,
                                   int negButtonTextId, int failCode,
                                   final RootCheckPopup.RootCheckListener listener,
                                   boolean offerRetry) {
        // A null context ends the call before any view or report exists, so nothing is shown or
        // reported.
        if (this.context == null)
            return;
        // small screen layout: the dialog gets a fixed width after showing
        boolean isNarrow = ((this.context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL);

        // The context is cast to Activity, so a context that is not an Activity throws
        // ClassCastException here.
        final DialogBuilder dialog = new DialogBuilder((Activity)this.context);
        DialogTitleView dialogTitle = new DialogTitleView(this.context);
        dialogTitle.setTitle(R.string.rt_tag_root_dialog_failed_title);
        dialog.appendView(dialogTitle);
        DialogMessageView dialogMessage = new DialogMessageView(this.context);
        dialogMessage.setMessage(messageId);

        RootConfigReader rootConfigReader = new RootConfigReader(this.context);
        final RootFailReport report = new RootFailReport();

        // Only rootState 2 reports the caller's fail code; states 1 and 3 report 0,
        // and any other state is reported as 0 with no fail code set.
        if ((2 == this.rootState)) {
            report.setFailCode(failCode);
            report.setRootState(this.rootState);
        } else if ((1 == this.rootState) || (3 == this.rootState)) {
            report.setFailCode(0);
            report.setRootState(this.rootState);
        } else {
            report.setRootState(0);
        }

        // isUnsupported takes priority over offerRetry when choosing the dialog type.
        if (this.isUnsupported) {
            report.setDialogType(3);
        } else {
            if (offerRetry) {
                report.setDialogType(1);
            } else {
                report.setDialogType(2);
            }
        }

        // In the CN build the real rootType is never reported; 0 is reported in its place.
        if (ConflictCommons.isCNVersion()) {
            report.setRootType(0);
        } else {
            report.setRootType(this.rootType);
        }

        // A null errorMessage is reported as an empty string.
        report.setErrorMessage(this.errorMessage == null ? "" : this.errorMessage);
        // Any failure while reading or parsing the tip falls back to the plain detail line and
        // sets the fail code to 4, overwriting the code chosen above. For example, rootState 2
        // with failCode 7 and a tip id that is not a number is reported as 4.
        try {
            String tip = rootConfigReader.readTip("rootfail");
            if (TextUtils.isEmpty(tip)) {
                report.setTipId(0);
                dialogMessage.setDetail(detailId);
            } else {
                // The tip id is parsed before the tip is shown, so a failed parse leaves the tip
                // id unset and the detail without the tip.
                report.setTipId(Integer.parseInt(rootConfigReader.readTipId(tip)));
                dialogMessage.setDetailWithTip(tip, detailId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            report.setFailCode(4);
            dialogMessage.setDetail(detailId);
        }
        dialog.appendView(dialogMessage);

        ButtonItem buttonItem = new ButtonItem(this.context);
        // The positive button is always added, and its listener is given offerRetry and the dialog
        // along with the caller's listener.
        buttonItem.setPosButton(posButtonTextId, new RootFailPositiveListener(this, listener, offerRetry, dialog));

        // The negative button exists only when offerRetry is true.
        if (offerRetry)
            buttonItem.setNegButton(negButtonTextId,
                    new RootFailNegativeListener(this, listener, dialog));

        dialog.appendView(buttonItem);

        // The dismiss listener is registered before show() and holds the report filled above.
        dialog.setOnDismissListener(new RootFailDismissListener(this, report));
        dialog.show();

        // These params are applied only after show(). Width is 300dp, e.g. 600px at density 2.0,
        // and the height wraps the content.
        if (isNarrow) {
            // A fresh LayoutParams keeps the platform defaults for every field not set below, such
            // as the x and y offsets.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.width = DimenUtils.dp2px(this.context, 300.0F);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.format = PixelFormat.RGBA_8888;
            lp.dimAmount = 0.6F;
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
            lp.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            dialog.update(lp);
        }

    }
}
