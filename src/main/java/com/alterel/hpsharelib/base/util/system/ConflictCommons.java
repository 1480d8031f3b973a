package com.alterel.hpsharelib.base.util.system;

import com.alterel.hpsharelib.base.util.HostHelper;
import com.cheetah.cmcooler.R;

public class ConflictCommons {
    /**
     * Whether this build is the China edition, as the app's resources say.
     */
    public static boolean isCNVersion() {
        return HostHelper.getAppContext().getResources().getBoolean(R.bool.is_cn_version);
    }
}
