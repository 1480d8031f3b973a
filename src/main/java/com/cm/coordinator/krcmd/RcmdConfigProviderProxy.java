/*
 * Binds a ProviderProxy to one fixed provider class name, handed to the superclass constructor.
 */
package com.cm.coordinator.krcmd;

import org.acdd.android.compat.ProviderProxy;

public class RcmdConfigProviderProxy extends ProviderProxy {

    public RcmdConfigProviderProxy() {
        super("com.drarivik.krcmd.sharedprefs.RcmdConfigProvider");
    }

}
