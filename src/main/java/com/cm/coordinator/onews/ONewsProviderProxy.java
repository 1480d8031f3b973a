/*
 * Binds a ProviderProxy to the ONewsProvider class name, given once to the superclass.
 */
package com.cm.coordinator.onews;

import org.acdd.android.compat.ProviderProxy;

public class ONewsProviderProxy extends ProviderProxy {

    public ONewsProviderProxy() {
        super("com.cmcm.onews.storage.ONewsProvider");
    }
}
