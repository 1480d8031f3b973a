/*
 * Holds a fixed registry of plugin configurations that are created once in the static initializer
 * and looked up by numeric id or by package name. Id lookups go through two switches:
 * getPluginPackageName maps an id to a package string, and getPluginConfigByPackage maps that
 * string to one of the static PluginConfig instances. Because of this, the id cases, the package
 * strings and the constructor arguments must stay in step. getPluginVersionCode supplies a per-id
 * number that invokeCommander passes to CommanderManager. getBuiltInPluginId scans
 * builtInPluginIds backwards through the same lookup and caches its answer in a static field.
 * Unknown ids and packages yield 0, an empty string or null rather than an exception.
 */
package com.cm.pluginregistry;

import com.cm.plugincluster.pluginmgr.data.PluginConfig;
import com.cm.plugincluster.spec.CommanderManager;

public class PluginConfigRegistry {
    private static final PluginConfig screensaverPlugin;
    private static final PluginConfig newsPlugin;
    private static final PluginConfig ironManPlugin;
    private static final PluginConfig lostStarsPlugin;
    private static final PluginConfig internalPlugin;
    private static final PluginConfig corePlugin;
    private static final PluginConfig mainPlugin;
    private static final PluginConfig lockerPlugin;
    private static final PluginConfig boostPlusPlugin;
    private static final PluginConfig junkPlusPlugin;
    private static final PluginConfig libPlugin;
    private static final PluginConfig thirdPartyPlugin;
    /**
     * Lists every configured id except 15, which belongs to mainPlugin.
     */
    public static final int[] builtInPluginIds;
    /**
     * Holds -1 as a not-yet-computed marker until getBuiltInPluginId overwrites it with the first
     * match it finds.
     */
    private static int builtInPluginId;
    public static final int[] pluginIdList;

    static {
        // Each config's second constructor argument uses the same number as the matching id case
        // in getPluginVersionCode and getPluginPackageName, and its package string matches the
        // case in getPluginConfigByPackage. Adding a plugin means adding it to all three switches
        // and, for the built-in scan, to builtInPluginIds.
        screensaverPlugin = new PluginConfig(true, 2,
                "UniformPlugin",
                "com.cm.plugin.screensaver",
                "plugin_uniform.so",
                "asset_v_screensaver",
                "com.cm.plugin.screensaver.main.ScreenSaverApplication",
                "init",
                "com.drarivik.screensavernew.ScreenSaver2Activity",
                "10010200000000",
                "10010220090301",
                "0bd7679982e0c470b8d7c9b91bf4973d",
                new String[]{"service_process", "main_process", "worker_process"});
        newsPlugin = new PluginConfig(true, 5, "NewsPlugin",
                "com.cm.plugin.news",
                "plugin_news.so",
                "asset_v_news",
                "com.cm.content.ContentSaverApplication",
                "init",
                "com.cm.content.gags.VideoDetailActivity",
                "10010500000000",
                "10010520090301",
                "1881ee0aa726bbbc9ec150ab527cad7e",
                new String[]{"service_process", "main_process", "worker_process"});
        ironManPlugin = new PluginConfig(false, 6,
                "IronManPlugin",
                "com.cm.plugin.ironman",
                "plugin_ironman.so",
                "asset_v_ironman",
                "com.cm.plugin.ironman.IronManApplication",
                "onInit",
                "com.cm.plugin.ironman.IronManActivity",
                "10010600000000",
                "10010620090301",
                "a1cf66c8fd55058c7a80ff4c504d7afa",
                new String[]{"service_process", "main_process"});
        lostStarsPlugin = new PluginConfig(false, 8,
                "LostStarsPlugin",
                "com.cm.plugin.loststars",
                "plugin_loststars.so",
                "asset_v_loststars",
                "com.cm.plugin.loststars.LostStarsApplication",
                "onInit",
                "com.cm.plugin.loststars.LostStarsMainActivity",
                "10010800000000",
                "10010820090301",
                "f117bb14c5e943d8b7df173ad0922001",
                new String[]{"service_process", "main_process", "worker_process"});
        internalPlugin = new PluginConfig(true, 10,
                "InternalPlugin",
                "com.cm.plugin.internal",
                "plugin_internal.so",
                "asset_v_internal",
                "com.cm.plugin.internal.InternalApplication",
                "init",
                "com.alterel.meplugin.setting.ui.SettingsActivity",
                "10011000000000",
                "10011020090301",
                "10a2fc5bf6042404f92943a7afc41fc1",
                new String[]{"service_process", "main_process", "worker_process"});
        corePlugin = new PluginConfig(true, 9, "CorePlugin",
                "com.cm.plugin.core",
                "plugin_core.so",
                "asset_v_core",
                "com.cm.plugin.core.CoreApplication",
                "init",
                "",
                "10010900000000",
                "10010920090301",
                "021c6180419bd6b5f64b7954cf3a2a28",
                new String[]{"service_process", "main_process", "worker_process"});
        // mainPlugin can be reached by id 15 and by its package, but getBuiltInPluginId never
        // inspects it because 15 is not in builtInPluginIds.
        mainPlugin = new PluginConfig(false, 15, "MainPlugin",
                "com.cm.plugin.main",
                "plugin_main.so",
                "asset_v_main",
                "com.cm.plugin.main.MainApplication",
                "init",
                "",
                "10011500000000",
                "10011520090300",
                "null",
                new String[]{"service_process", "main_process", "worker_process"});
        lockerPlugin = new PluginConfig(false, 11,
                "CMLockerModule",
                "com.cm.plugin.locker",
                "plugin_locker.so",
                "asset_v_locker",
                "com.cmlocker.sdk.application.LockerApplication",
                "onInit",
                "com.cmlocker.core.settings.KMessageNotifySettingActivity",
                "10011100000000",
                "10011120090301",
                "d09e917e3ea4c023a204a6037f2a4300",
                new String[]{"service_process", "main_process", "worker_process"});
        boostPlusPlugin = new PluginConfig(true, 16,
                "BoostPlusPlugin",
                "com.cm.plugin.boostplus",
                "plugin_boostplus.so",
                "asset_v_boostplus",
                "com.cm.plugin.boostplus.BoostPlusApplication",
                "init",
                "",
                "10011600000000",
                "10011620090301",
                "f3bca71a80e6b51af5a88f435da0ac1d",
                new String[]{"service_process", "main_process", "worker_process"});
        junkPlusPlugin = new PluginConfig(true, 17,
                "JunkPlusPlugin",
                "com.cm.plugin.junkplus",
                "plugin_junkplus.so",
                "asset_v_junkplus",
                "com.cm.plugin.junkplus.JunkPlusApplication",
                "init",
                "",
                "10011700000000",
                "10011720090301",
                "0f87874cd586c88fddf927d06f66b384",
                new String[]{"service_process", "main_process", "worker_process"});
        libPlugin = new PluginConfig(true, 19, "LibPlugin",
                "com.cm.plugin.lib",
                "plugin_lib.so",
                "asset_v_lib",
                "com.cm.plugin.lib.LibApplication",
                "init",
                "com.cm.plugin.lib.LibComponentActivity",
                "10011900000000",
                "10011920090301",
                "76f4e5eafcfb2291f33107e6fbd92002",
                new String[]{"service_process", "main_process", "worker_process"});
        thirdPartyPlugin = new PluginConfig(false, 20,
                "ThirdPartyPlugin",
                "com.cm.plugin.thirdparty",
                "plugin_thirdparty.so",
                "asset_v_thirdparty",
                "com.cm.plugin.thirdparty.ThirdPartyApplication",
                "init",
                "",
                "10012000000000",
                "10012020090301",
                "0a4c8d334ff373c521b39b6729fb2294",
                new String[]{"service_process", "main_process", "worker_process"});

        // Order matters for getBuiltInPluginId, which walks this array from the end, so the entry
        // for 20 is checked first and 9 last.
        builtInPluginIds = new int[]{
                9,
                17,
                2,
                5,
                6,
                8,
                10,
                11,
                16,
                19,
                20
        };
        // Without this assignment the field would default to 0, which is not the -1 marker, so
        // getBuiltInPluginId would return 0 without ever scanning.
        builtInPluginId = -1;
        // pluginIdList refers to the same array object as builtInPluginIds, so a write made
        // through either public name is seen through the other.
        pluginIdList = builtInPluginIds;
    }

    /**
     * A fixed list of thirteen bundle info file names whose order does not follow
     * builtInPluginIds, so its entries cannot be matched to ids by index.
     */
    public static final String[] bundleInfoFiles =
            {"screensaver-bundle-info.json",
                    "ironman-bundle-info.json",
                    "news-bundle-info.json",
                    "ttg-bundle-info.json",
                    "loststars-bundle-info.json",
                    "me-bundle-info.json",
                    "locker-bundle-info.json",
                    "core-bundle-info.json",
                    "main-bundle-info.json",
                    "junkplus-bundle-info.json",
                    "boostplus-bundle-info.json",
                    "lib-bundle-info.json",
                    "thirdparty-bundle-info.json"
            };

    // Cached id of the last built-in plugin in builtInPluginIds
    public static int getBuiltInPluginId() {
        // The loop visits indexes 10 down to 0. Each id in the array has a case in both lookup
        // switches, so config is never null here. The first config whose isBuiltIn() is true
        // supplies the cached id. If none is built in, the field stays -1, the scan repeats on
        // every call and -1 is returned.
        if (builtInPluginId == -1) {
            for (int index = builtInPluginIds.length - 1; index >= 0; --index) {
                final PluginConfig config = getPluginConfigById(builtInPluginIds[index]);
                if (config.isBuiltIn()) {
                    builtInPluginId = config.getPluginId();
                    break;
                }
            }
        }
        return builtInPluginId;
    }

    /**
     * Maps an id to a fixed integer, and any id without a case, including negative ones, returns
     * 0. The default branch is written first but, as in any Java switch, runs only when no case
     * matches. Id 15 has a value here even though it is absent from builtInPluginIds.
     */
    public static int getPluginVersionCode(final int pluginId) {
        int versionCode = 0;
        switch (pluginId) {
            default: {
                versionCode = 0;
                break;
            }
            case 15: {
                versionCode = 2326530;
                break;
            }
            case 2: {
                versionCode = 1171463;
                break;
            }
            case 5: {
                versionCode = 1294342;
                break;
            }
            case 6: {
                versionCode = 1581058;
                break;
            }
            case 8: {
                versionCode = 1597442;
                break;
            }
            case 10: {
                versionCode = 1671170;
                break;
            }
            case 11: {
                versionCode = 2236422;
                break;
            }
            case 9: {
                versionCode = 2277377;
                break;
            }
            case 16: {
                versionCode = 2260993;
                break;
            }
            case 17: {
                versionCode = 2310145;
                break;
            }
            case 19: {
                versionCode = 2408450;
                break;
            }
            case 20: {
                versionCode = 2416641;
                break;
            }
        }
        return versionCode;
    }

    /**
     * Returns the package string for a known id and an empty string otherwise, never null, which
     * keeps the String switch in getPluginConfigByPackage from throwing.
     */
    public static String getPluginPackageName(final int pluginId) {
        String packageName = "";
        switch (pluginId) {
            default: {
                packageName = "";
                break;
            }
            case 2:
                packageName = "com.cm.plugin.screensaver";
                break;
            case 5:
                packageName = "com.cm.plugin.news";
                break;
            case 6:
                packageName = "com.cm.plugin.ironman";
                break;
            case 8:
                packageName = "com.cm.plugin.loststars";
                break;
            case 15:
                packageName = "com.cm.plugin.main";
                break;
            case 11:
                packageName = "com.cm.plugin.locker";
                break;
            case 9:
                packageName = "com.cm.plugin.core";
                break;
            case 10:
                packageName = "com.cm.plugin.internal";
                break;
            case 16:
                packageName = "com.cm.plugin.boostplus";
                break;
            case 17:
                packageName = "com.cm.plugin.junkplus";
                break;
            case 19:
                packageName = "com.cm.plugin.lib";
                break;
            case 20:
                packageName = "com.cm.plugin.thirdparty";
                break;
        }
        return packageName;
    }

    /**
     * Returns the shared static instance for a known package, so all callers receive the same
     * object, while unknown names, including an empty string, return null. Switching on a String
     * throws NullPointerException when packageName is null.
     */
    public static PluginConfig getPluginConfigByPackage(final String packageName) {
        PluginConfig config = null;
        switch (packageName) {
            default: {
                config = null;
                break;
            }
            case "com.cm.plugin.main":
                config = mainPlugin;
                break;
            case "com.cm.plugin.ironman":
                config = ironManPlugin;
                break;
            case "com.cm.plugin.loststars":
                config = lostStarsPlugin;
                break;
            case "com.cm.plugin.news":
                config = newsPlugin;
                break;
            case "com.cm.plugin.locker":
                config = lockerPlugin;
                break;
            case "com.cm.plugin.screensaver":
                config = screensaverPlugin;
                break;
            case "com.cm.plugin.internal":
                config = internalPlugin;
                break;
            case "com.cm.plugin.core":
                config = corePlugin;
                break;
            case "com.cm.plugin.boostplus":
                config = boostPlusPlugin;
                break;
            case "com.cm.plugin.junkplus":
                config = junkPlusPlugin;
                break;
            case "com.cm.plugin.lib":
                config = libPlugin;
                break;
            case "com.cm.plugin.thirdparty":
                config = thirdPartyPlugin;
                break;
        }
        return config;
    }

    /**
     * The version code, not the plugin id, is what reaches CommanderManager: id 19 passes 2408450
     * and an unknown id passes 0. Any Throwable, including a ClassCastException from the String
     * cast, becomes an empty string, while a null result passes the cast and is returned as null.
     */
    public static String invokeCommander(final int pluginId) {
        try {
            return (String)CommanderManager.invokeCommandProblematic(getPluginVersionCode(pluginId));
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * A two-step lookup: 19 becomes "com.cm.plugin.lib" and then libPlugin, while an unknown id
     * becomes an empty string and then null, so callers must handle a null result.
     */
    public static PluginConfig getPluginConfigById(final int pluginId) {
        return getPluginConfigByPackage(getPluginPackageName(pluginId));
    }
}
