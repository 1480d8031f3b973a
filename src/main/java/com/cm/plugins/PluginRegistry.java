/*
 * Keeps a fixed set of plugin configuration constants and maps between numeric plugin ids, package
 * names and a per-id number. Looking up a config by id takes two steps: getPluginPackage turns the
 * id into a package string, and findConfigByPackage picks the matching constant, so an id resolves
 * only if both switches agree. getBuiltInPluginId runs that lookup over pluginIds and caches its
 * answer in a static field. getPluginCommandResult passes the number from getPluginVersionCode to
 * CommanderManager and turns any thrown failure into an empty string.
 */
package com.cm.plugins;

import com.cm.plugincluster.pluginmgr.data.PluginConfig;
import com.cm.plugincluster.spec.CommanderManager;

public class PluginRegistry {
    /**
     * Each config is an immutable static constant whose second argument is the same id used in the
     * switch cases of getPluginVersionCode and getPluginPackage. A new plugin therefore has to be
     * added to those two switches and to findConfigByPackage, and to pluginIds if the built-in
     * scan should see it.
     */
    private static final PluginConfig screenSaverConfig = new PluginConfig(true,
        2, "UniformPlugin", "com.cm.plugin.screensaver", "plugin_uniform.so", "asset_v_screensaver",
        "com.cm.plugin.screensaver.main.ScreenSaverApplication", "init", "com.drarivik.screensavernew.ScreenSaver2Activity",
        "10010200000000",
        "10010220120822", "526cb670e4ceceb9cbd136eb7f9fcea8", new String[] { "service_process",
            "main_process", "worker_process", "channel_process" });

    private static final PluginConfig newsConfig = new PluginConfig(true,
        5, "NewsPlugin", "com.cm.plugin.news", "plugin_news.so", "asset_v_news",
        "com.cm.content.ContentSaverApplication", "init", "com.cm.content.gags.VideoDetailActivity",
        "10010500000000",
        "10010520120822", "817e075777c5a7a0ecea5a193e175f7f", new String[] { "service_process",
            "main_process", "worker_process" });

    private static final PluginConfig ironManConfig = new PluginConfig(false, 6,
        "IronManPlugin", "com.cm.plugin.ironman", "plugin_ironman.so", "asset_v_ironman",
        "com.cm.plugin.ironman.IronManApplication", "onInit", "com.cm.plugin.ironman.IronManActivity",
        "10010600000000",
        "10010620120822", "8dbeedc21fb6273dce9ad298ef02178a", new String[] { "service_process",
            "main_process" });

    private static final PluginConfig lostStarsConfig = new PluginConfig(false, 8,
        "LostStarsPlugin", "com.cm.plugin.loststars", "plugin_loststars.so", "asset_v_loststars",
        "com.cm.plugin.loststars.LostStarsApplication", "onInit",
        "com.cm.plugin.loststars.LostStarsMainActivity",
        "10010800000000",
        "10010820120822", "cab1dfc87e0431607455be3c7ab4dac8", new String[] { "service_process",
            "main_process", "worker_process" });

    private static final PluginConfig internalConfig = new PluginConfig(true, 10,
        "InternalPlugin", "com.cm.plugin.internal", "plugin_internal.so", "asset_v_internal",
        "com.cm.plugin.internal.InternalApplication", "init", "com.alterel.meplugin.setting.ui.SettingsActivity",
        "10011000000000",
        "10011020120822", "1ca0a62358615f28f0dec915b71ad486", new String[] { "service_process",
            "main_process", "worker_process" });

    private static final PluginConfig coreConfig = new PluginConfig(true, 9, "CorePlugin",
        "com.cm.plugin.core", "plugin_core.so", "asset_v_core",
        "com.cm.plugin.core.CoreApplication", "init", "",
        "10010900000000",
        "10010920120822", "cc4019cb6276340b54b0a0f5ebf066c8", new String[] { "service_process",
            "main_process", "worker_process" });

    /**
     * This config is reachable through getPluginConfig(15) or its package name, but id 15 is not
     * in pluginIds, so getBuiltInPluginId never looks at it.
     */
    private static final PluginConfig mainConfig = new PluginConfig(false, 15, "MainPlugin",
        "com.cm.plugin.main", "plugin_main.so", "asset_v_main",
        "com.cm.plugin.main.MainApplication", "init", "",
        "10011500000000",
        "10011520120800", "null", new String[] { "service_process", "main_process",
            "worker_process" });

    private static final PluginConfig lockerConfig = new PluginConfig(false, 11,
        "CMLockerModule", "com.cm.plugin.locker", "plugin_locker.so", "asset_v_locker",
        "com.cmlocker.sdk.application.LockerApplication", "onInit",
        "com.cmlocker.core.settings.KMessageNotifySettingActivity",
        "10011100000000",
        "10011120120822", "e52318fd2c50853120073b2143e88ac8", new String[] { "service_process",
            "main_process", "worker_process" });

    private static final PluginConfig boostPlusConfig = new PluginConfig(true, 16,
        "BoostPlusPlugin", "com.cm.plugin.boostplus", "plugin_boostplus.so", "asset_v_boostplus",
        "com.cm.plugin.boostplus.BoostPlusApplication", "init", "",
        "10011600000000",
        "10011620120822", "eac3fe4a81c732cbb9603d8ac4de29f6", new String[] { "service_process",
            "main_process", "worker_process" });

    private static final PluginConfig junkPlusConfig = new PluginConfig(true, 17,
        "JunkPlusPlugin", "com.cm.plugin.junkplus", "plugin_junkplus.so", "asset_v_junkplus",
        "com.cm.plugin.junkplus.JunkPlusApplication", "init", "",
        "10011700000000",
        "10011720120822", "563aace19d4834c476fe8d7818c56857", new String[] { "service_process",
            "main_process", "worker_process" });

    private static final PluginConfig libConfig = new PluginConfig(true, 19, "LibPlugin",
        "com.cm.plugin.lib", "plugin_lib.so", "asset_v_lib",
        "com.cm.plugin.lib.LibApplication", "init", "com.cm.plugin.lib.LibComponentActivity",
        "10011900000000",
        "10011920120822", "64147f4f7d8c20ca414e3f38c5a840c0", new String[] { "service_process",
            "main_process", "worker_process" });

    private static final PluginConfig thirdPartyConfig = new PluginConfig(false, 20,
        "ThirdPartyPlugin", "com.cm.plugin.thirdparty", "plugin_thirdparty.so",
        "asset_v_thirdparty", "com.cm.plugin.thirdparty.ThirdPartyApplication", "init", "",
        "10012000000000",
        "10012020120822", "ea4f172897fadc816c03e1efd0e115e5", new String[] { "service_process",
            "main_process", "worker_process" });

    /**
     * The order matters, because getBuiltInPluginId scans from the end and keeps the first
     * built-in hit, so position decides the result, not the size of the id. Every id listed here
     * resolves to a non-null config, and the scan depends on that because it calls isBuiltIn
     * without a null check.
     */
    public static final int[] pluginIds = { 9, 17, 2, 5, 6, 8, 10, 11, 16, 19, 20 };
    /**
     * -1 means not yet computed. If no listed config reports built-in, the value stays -1 and the
     * scan runs again on every call.
     */
    private static int builtInPluginId = -1;
    //pluginIds 中最后一个内建插件的id，首次计算后缓存
    public static int getBuiltInPluginId() {
        if (builtInPluginId == -1) {
            // Trace: the scan starts at index 10 (id 20) and, if that config is not built in,
            // moves on to id 19, then id 16, and so on. It stores the first match in the cache and
            // stops.
            for (int i = pluginIds.length - 1; i >= 0; i--) {
                PluginConfig config = getPluginConfig(pluginIds[i]);
                if (config.isBuiltIn()) {
                    builtInPluginId = config.getPluginId();
                    break;
                }
            }
        }
        return builtInPluginId;
    }
    /**
     * Both names refer to the same array object, so writing an element through either name changes
     * what the other one sees.
     */
    public static final int[] allPluginIds = pluginIds;
    //bundle info 文件的名字
    public static final String[] bundleInfoFiles = { "screensaver-bundle-info.json",
        "ironman-bundle-info.json", "news-bundle-info.json", "ttg-bundle-info.json",
        "loststars-bundle-info.json", "me-bundle-info.json", "locker-bundle-info.json",
        "core-bundle-info.json", "main-bundle-info.json", "junkplus-bundle-info.json",
        "boostplus-bundle-info.json", "lib-bundle-info.json", "thirdparty-bundle-info.json" };
    //按插件id返回对应的编号，未知id返回0
    public static int getPluginVersionCode(int pluginId) {
        // Ids that are not listed fall through to 0. For example, 15 gives 2326530 and 3 gives 0;
        // getPluginCommandResult passes that 0 on unchanged.
        switch (pluginId) {
            case 2 : // UniformPlugin
                return 1171463;
            case 5 : // NewsPlugin
                return 1294342;
            case 6 : // IronManPlugin
                return 1581058;
            case 8 : // LostStarsPlugin
                return 1597442;
            case 9 : // CorePlugin
                return 2277377;
            case 10 : // InternalPlugin
                return 1671170;
            case 11 : // CMLockerModule
                return 2236422;
            case 15 : // MainPlugin
                return 2326530;
            case 16 : // BoostPlusPlugin
                return 2260993;
            case 17 : // JunkPlusPlugin
                return 2310145;
            case 19 : // LibPlugin
                return 2408450;
            case 20 : // ThirdPartyPlugin
                return 2416641;
        }
        return 0;
    }
    //获取package name
    public static String getPluginPackage(int pluginId) {
        // An unknown id gives an empty string, not null. findConfigByPackage has no case for the
        // empty string and returns null, so getPluginConfig needs no separate check for unknown
        // ids.
        switch (pluginId) {
            case 2 :
                return "com.cm.plugin.screensaver";
            case 5 :
                return "com.cm.plugin.news";
            case 6 :
                return "com.cm.plugin.ironman";
            case 8 :
                return "com.cm.plugin.loststars";
            case 9 :
                return "com.cm.plugin.core";
            case 10 :
                return "com.cm.plugin.internal";
            case 11 :
                return "com.cm.plugin.locker";
            case 15 :
                return "com.cm.plugin.main";
            case 16 :
                return "com.cm.plugin.boostplus";
            case 17 :
                return "com.cm.plugin.junkplus";
            case 19 :
                return "com.cm.plugin.lib";
            case 20 :
                return "com.cm.plugin.thirdparty";
        }
        return "";
    }

    public static PluginConfig findConfigByPackage(String packageName) {
        // A Java switch on a String throws NullPointerException when packageName is null, so
        // callers must pass a non-null value. getPluginPackage never returns null, so the
        // getPluginConfig path is covered.
        switch (packageName) {
            case "com.cm.plugin.main" :
                return mainConfig;
            case "com.cm.plugin.screensaver" :
                return screenSaverConfig;
            case "com.cm.plugin.news" :
                return newsConfig;
            case "com.cm.plugin.ironman" :
                return ironManConfig;
            case "com.cm.plugin.loststars" :
                return lostStarsConfig;
            case "com.cm.plugin.internal" :
                return internalConfig;
            case "com.cm.plugin.core" :
                return coreConfig;
            case "com.cm.plugin.boostplus" :
                return boostPlusConfig;
            case "com.cm.plugin.junkplus" :
                return junkPlusConfig;
            case "com.cm.plugin.locker" :
                return lockerConfig;
            case "com.cm.plugin.lib" :
                return libConfig;
            case "com.cm.plugin.thirdparty" :
                return thirdPartyConfig;
        }
        // Reached for any package string that has no case above, including the empty string.
        return null;
    }

    //以插件对应的编号调用命令，出错时返回空串
    public static String getPluginCommandResult(int pluginId) {
        // This default is what callers get when the command call below throws.
        String result = "";
        try {
            // A result that is not a String makes the cast throw ClassCastException, which the
            // catch turns into an empty string. A null result passes the cast, so this method can
            // also return null.
            result = (String) CommanderManager.invokeCommandProblematic(getPluginVersionCode(pluginId));
        } catch (Throwable e) {
            // 忽略，返回空串
        }
        return result;
    }

    //按插件id查找配置，未知id返回null
    public static PluginConfig getPluginConfig(int pluginId) {
        // Example: 17 maps to "com.cm.plugin.junkplus" and then to junkPlusConfig. An unlisted id
        // such as 3 maps to "" and then to null.
        return findConfigByPackage(getPluginPackage(pluginId));
    }

}
