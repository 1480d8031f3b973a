/*
 * Holds thirteen values in final fields, each set once by the constructor in the order of its
 * parameters.
 */
package com.cm.plugincluster.pluginmgr.data;

/**
 * One plugin's static configuration, as the plugin registries declare it.
 */
public class PluginConfig {
    private final boolean builtIn;
    private final int pluginId;
    private final String pluginName;
    private final String packageName;
    private final String fileName;
    private final String assetVersionKey;
    private final String applicationClass;
    private final String initMethod;
    private final String mainActivity;
    private final String minVersion;
    private final String version;
    private final String md5;
    /**
     * The caller's array itself is kept, not a copy, so later changes the caller makes to it show
     * through this config.
     */
    private final String[] processes;

    /**
     * Ten of the arguments are Strings in a row, so two of them swapped still compile but store
     * the wrong values; keep the parameter order.
     */
    public PluginConfig(boolean builtIn, int pluginId, String pluginName, String packageName,
                        String fileName, String assetVersionKey, String applicationClass,
                        String initMethod, String mainActivity, String minVersion, String version,
                        String md5, String[] processes) {
        this.builtIn = builtIn;
        this.pluginId = pluginId;
        this.pluginName = pluginName;
        this.packageName = packageName;
        this.fileName = fileName;
        this.assetVersionKey = assetVersionKey;
        this.applicationClass = applicationClass;
        this.initMethod = initMethod;
        this.mainActivity = mainActivity;
        this.minVersion = minVersion;
        this.version = version;
        this.md5 = md5;
        this.processes = processes;
    }

    public boolean isBuiltIn() {
        return builtIn;
    }

    public int getPluginId() {
        return pluginId;
    }
}
