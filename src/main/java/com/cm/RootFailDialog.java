package com.cm;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;

import com.cheetah.cmcooler.R;
import com.alterel.base.util.system.DimenUtils;
import com.alterel.hpsharelib.base.dialog.DialogBuilder;
import com.alterel.hpsharelib.base.dialog.item.ButtonItem;
import com.alterel.hpsharelib.base.util.system.ConflictCommons;
import com.cm.report.RootFailReport;
import com.cm.rootcheck.RootCheckPopup;

/**
 * Builds and shows the root-failure dialog and fills a RootFailReport from the public fields, so
 * callers must set rootState, rootType, errorMessage and isUnsupported before calling.
 */
public class RootFailDialog {
    public static long sDefaultTimeout = 0L;
    int maxRetries = 3;
    private Context context;
    long startTime = 0L;
    public String errorMessage = "";
    public Boolean isUnsupported = Boolean.valueOf(false);
    public int rootState = 0;
    public int rootType = 0;

    public RootFailDialog(Context paramContext) {
        this.context = paramContext;
    }

    public void showRootFailDialog(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5,
                                   final RootCheckPopup.RootCheckListener paramRootCheckResultListener, boolean paramBoolean) {
        // With no context nothing is shown and no report is made.
        if (this.context == null)
            return;
        // small screen layout: the dialog gets a fixed width after showing
        boolean isNarrow = (((this.context.getResources().getConfiguration().screenLayout) & 0xF) == 1);

        // The context is cast to Activity, so any other kind of Context throws ClassCastException
        // here.
        final DialogBuilder dialog = new DialogBuilder((Activity)this.context);
        com.cm.dialog.DialogTitleView dialogtitle = new com.cm.dialog.DialogTitleView(this.context);
        dialogtitle.setTitle(R.string.rt_tag_root_dialog_failed_title);
        dialog.appendView(dialogtitle);
        com.cm.dialog.DialogMessageView dialogmessage = new com.cm.dialog.DialogMessageView(this.context);
        dialogmessage.setMessage(paramInt1);

        RootConfigReader rootConfigReader = new RootConfigReader(this.context);
        final RootFailReport report = new RootFailReport();

        // Only rootState 2 reports the caller's fail code (paramInt5); states 1 and 3 report 0,
        // and any other state is reported as 0 with no fail code set.
        if ((2 == this.rootState)) {
            report.setFailCode(paramInt5);
            report.setRootState(this.rootState);
        } else if ((1 == this.rootState) || (3 == this.rootState)) {
            report.setFailCode(0);
            report.setRootState(this.rootState);
        } else {
            report.setRootState(0);
        }

        // isUnsupported takes priority over paramBoolean when choosing the dialog type.
        if (this.isUnsupported.booleanValue()) {
            report.setDialogType(3);
        } else {
            if (paramBoolean) {
                report.setDialogType(1);
            } else {
                report.setDialogType(2);
            }
        }

        if (ConflictCommons.isCNVersion()) {
            report.setRootType(0);
        } else {
            report.setRootType(this.rootType);
        }

        // A null errorMessage is reported as an empty string.
        report.setErrorMessage(this.errorMessage == null ? "" : this.errorMessage);
        try {
            String tip = rootConfigReader.readTip("rootfail");
            if (TextUtils.isEmpty(tip)) {
                report.setTipId(0);
                dialogmessage.setDetail(paramInt2);
            } else {
                // The tip id must parse as an int; if it does not, the exception goes to the catch
                // below.
                report.setTipId(Integer.parseInt(rootConfigReader.readTipId(tip)));
                dialogmessage.setDetailWithTip(tip, paramInt2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            report.setFailCode(4);
            dialogmessage.setDetail(paramInt2);
        }
        dialog.appendView(dialogmessage);

        ButtonItem buttonItem = new ButtonItem(this.context);
        buttonItem.setPosButton(paramInt3, new RootFailPositiveListener(this, paramRootCheckResultListener, paramBoolean, dialog));

        // The negative button exists only when paramBoolean is true.
        if (paramBoolean)
            buttonItem.setNegButton(paramInt4,
                    new RootFailNegativeListener(this, paramRootCheckResultListener, dialog));

        dialog.appendView(buttonItem);

        // The report is attached before show(), so no dismissal can happen without it.
        dialog.setOnDismissListener(new RootFailDismissListener(this, report));
        dialog.show();

        // These params are applied only after show(). Width is 300dp, e.g. 600px at density 2.0,
        // and height -2 wraps the content.
        if (isNarrow) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.width = DimenUtils.dp2px(this.context, 300.0F);
            lp.height = -2;
            lp.gravity = 17;
            lp.format = 1;
            lp.dimAmount = 0.6F;
            lp.type = 1000;
            lp.flags = 262274;
            dialog.update(lp);
        }

    }
}
