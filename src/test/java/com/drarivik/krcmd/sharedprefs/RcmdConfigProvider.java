package com.drarivik.krcmd.sharedprefs;

import com.cm.coordinator.PluginProviderStandIn;

/** The krcmd plugin's provider, as the loaded plugin would supply it. */
public class RcmdConfigProvider extends PluginProviderStandIn {
}
