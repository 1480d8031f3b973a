package com.cmcm.onews.storage;

import com.cm.coordinator.PluginProviderStandIn;

/** The news plugin's provider, as the loaded plugin would supply it. */
public class ONewsProvider extends PluginProviderStandIn {
}
