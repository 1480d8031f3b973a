/*
 * Holds a fixed table of plugin configurations and the lookups built on it. An id becomes a
 * package name through getPluginPackage, and the package name becomes one of the static
 * PluginConfig constants through getPluginConfig; getPluginConfigById chains the two.
 * getBuiltInPluginId walks pluginIds through that chain and caches the first built-in match in a
 * static field. invokePluginCommand turns an id into a code with getPluginCode and hands it to
 * CommanderManager. defaultPluginIds is the same array object as pluginIds, so writing an element
 * through either changes both.
 */
package com.cm.pluginregistry;

import com.cm.plugincluster.pluginmgr.data.PluginConfig;
import com.cm.plugincluster.spec.CommanderManager;

public class PluginRegistry {
    /**
     * Each constant is built once when the class loads and shared by every caller; its second
     * argument equals the id that getPluginPackage maps to its package, and its package argument
     * equals the getPluginConfig case that returns it, so adding a plugin needs a matching entry
     * in both switches and in getPluginCode.
     */
    private static final PluginConfig sGameConfig = new PluginConfig(true, 14,
            "SGamePlugin", "com.cm.sgame.acceleration", "plugin_sgame.so",
            "asset_v_sgame_acceleration", "com.cm.sgame.acceleration.SGameApp", "init",
            "com.cm.sgame.acceleration.ui.main.SGameMainActivity", "10011400000000",
            "10011418080320", "8b791d50ba71c5b3899f96817869a4da",
            new String[]{"service_process", "main_process", "worker_process"});

    private static final PluginConfig screenSaverConfig = new PluginConfig(true, 2,
            "UniformPlugin", "com.cm.plugin.screensaver", "plugin_uniform.so",
            "asset_v_screensaver", "com.cm.plugin.screensaver.main.ScreenSaverApplication", "init",
            "com.drarivik.screensavernew.ScreenSaver2Activity", "10010200000000",
            "10010218080320", "b73c52e236467ffc29ac57d58e05d493",
            new String[]{"service_process", "main_process", "worker_process"});

    private static final PluginConfig newsConfig = new PluginConfig(true, 5,
            "NewsPlugin", "com.cm.plugin.news", "plugin_news.so",
            "asset_v_news", "com.cm.content.ContentSaverApplication", "init",
            "com.cm.content.gags.VideoDetailActivity", "10010500000000", "10010518080217",
            "98a3cc1709f958dfab10ebb6fffd8f08",
            new String[]{"service_process", "main_process", "worker_process"});

    private static final PluginConfig ttgConfig = new PluginConfig(false, 4,
            "TTGPlugin", "com.cm.plugin.ttg", "plugin_ttg.so",
            "asset_v_ttg", "com.cm.plugin.ttg.TTGApplication", "init",
            "com.cm.plugin.ttg.TTGMainActivity", "10010400000000", "10010418080217",
            "6eb5955f3b3bde9cd4e350da72ce40db",
            new String[]{"service_process", "main_process", "worker_process"});

    private static final PluginConfig ironManConfig = new PluginConfig(false, 6,
            "IronManPlugin", "com.cm.plugin.ironman", "plugin_ironman.so",
            "asset_v_ironman", "com.cm.plugin.ironman.IronManApplication",
            "onInit", "com.cm.plugin.ironman.IronManActivity",
            "10010600000000", "10010618080217", "72918d3c626dc06d3085877c9a9ad02b",
            new String[]{"service_process", "main_process"});

    private static final PluginConfig lostStarsConfig = new PluginConfig(false, 8,
            "LostStarsPlugin", "com.cm.plugin.loststars", "plugin_loststars.so",
            "asset_v_loststars", "com.cm.plugin.loststars.LostStarsApplication",
            "onInit", "com.cm.plugin.loststars.LostStarsMainActivity",
            "10010800000000", "10010818080217", "281d7e6bf64aa00755b33018e0487874",
            new String[]{"service_process", "main_process", "worker_process"});

    private static final PluginConfig internalConfig = new PluginConfig(true, 10,
            "InternalPlugin", "com.cm.plugin.internal", "plugin_internal.so",
            "asset_v_internal", "com.cm.plugin.internal.InternalApplication",
            "init", "com.alterel.meplugin.setting.ui.SettingsActivity",
            "10011000000000", "10011018080217", "c11a7ad7ee0dd82bfa40a0d5dcde1771",
            new String[]{"service_process", "main_process", "worker_process"});

    private static final PluginConfig coreConfig = new PluginConfig(true, 9,
            "CorePlugin", "com.cm.plugin.core", "plugin_core.so",
            "asset_v_core", "com.cm.plugin.core.CoreApplication", "init",
            "", "10010900000000", "10010918080217",
            "66e0ca8d3e2a649b8a04be52f404d37c",
            new String[]{"service_process", "main_process", "worker_process"});

    /**
     * mainConfig (id 15) is reachable through getPluginConfigById(15) and getPluginConfig, but id
     * 15 is not in pluginIds, so getBuiltInPluginId never looks at it.
     */
    private static final PluginConfig mainConfig = new PluginConfig(false, 15,
            "MainPlugin", "com.cm.plugin.main", "plugin_main.so",
            "asset_v_main", "com.cm.plugin.main.MainApplication", "init",
            "", "10011500000000", "10011518080300",
            "null", new String[]{"service_process", "main_process", "worker_process"});

    private static final PluginConfig lockerConfig = new PluginConfig(false, 11, "CMLockerModule",
            "com.cm.plugin.locker", "plugin_locker.so", "asset_v_locker",
            "com.cmlocker.sdk.application.LockerApplication", "onInit",
            "com.cmlocker.core.settings.KMessageNotifySettingActivity",
            "10011100000000", "10011118080217", "d972a9acba132b802cc8bd67630b5583",
            new String[]{"service_process", "main_process", "worker_process"});

    private static final PluginConfig boostPlusConfig = new PluginConfig(true, 16, "BoostPlusPlugin",
            "com.cm.plugin.boostplus", "plugin_boostplus.so", "asset_v_boostplus",
            "com.cm.plugin.boostplus.BoostPlusApplication", "init",
            "",
            "10011600000000", "10011618080320", "e15583fae1bb88a48bfde49f6ea71af4",
            new String[]{"service_process", "main_process", "worker_process"});

    private static final PluginConfig junkPlusConfig = new PluginConfig(true, 17, "JunkPlusPlugin",
            "com.cm.plugin.junkplus", "plugin_junkplus.so", "asset_v_junkplus",
            "com.cm.plugin.junkplus.JunkPlusApplication", "init",
            "",
            "10011700000000", "10011718080320", "b57eb4c55298fadc8ccd1940ee693f10",
            new String[]{"service_process", "main_process", "worker_process"});

    private static final PluginConfig libConfig = new PluginConfig(false, 19, "LibPlugin",
            "com.cm.plugin.lib", "plugin_lib.so", "asset_v_lib",
            "com.cm.plugin.lib.LibApplication", "init",
            "com.cm.plugin.lib.LibComponentActivity",
            "10011900000000", "10011918080217", "e88825005d269938a369557e1739e9e3",
            new String[]{"service_process", "main_process", "worker_process"});

    private static final PluginConfig thirdPartyConfig = new PluginConfig(false, 20, "ThirdPartyPlugin",
            "com.cm.plugin.thirdparty", "plugin_thirdparty.so", "asset_v_thirdparty",
            "com.cm.plugin.thirdparty.ThirdPartyApplication", "init",
            "",
            "10012000000000", "10012018080217", "bcdc5da7ab3ae27066859b89b8cd1ab2",
            new String[]{"service_process", "main_process", "worker_process"});

    // 插件入口的标识
    public static final int[] pluginIds = new int[]{
            9,
            17,
            14,
            2,
            5,
            4,
            6,
            8,
            10,
            11,
            16,
            19,
            20
    };

    // 内置插件入口
    private static int builtInPluginId = -1;

    // 默认插件ID列表
    public static final int[] defaultPluginIds = pluginIds;

    // 插件信息JSON文件名称
    public static final String[] bundleInfoFiles = new String[]{
            "screensaver-bundle-info.json",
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
            "sgameacceleration-bundle-info.json",
            "lib-bundle-info.json",
            "thirdparty-bundle-info.json"
    };

    // 获取内置插件ID
    public static int getBuiltInPluginId() {
        // builtInPluginId starts at -1 and serves as the not-yet-computed mark; once a match is
        // stored, later calls return it without scanning. If no config reached from pluginIds
        // reports isBuiltIn(), the field stays -1, the scan repeats on every call and -1 is
        // returned.
        if (builtInPluginId == -1) {
            int len = pluginIds.length;
            // Scans from the last index to the first, so the built-in plugin listed latest wins
            // and reordering pluginIds can change the answer; with 13 entries the scan checks
            // index 12 (id 20) first, then index 11 (id 19), down to index 0 (id 9).
            for (int i=len-1; i>=0; --i) {
                // Every id in pluginIds has a case in getPluginPackage and each of those packages
                // a case in getPluginConfig, so config is non-null here; an id added to pluginIds
                // without both cases would make the next line throw NullPointerException.
                PluginConfig config = getPluginConfigById(pluginIds[i]);
                if (config.isBuiltIn()) {
                    // Stores the config's own getPluginId() value rather than pluginIds[i], and
                    // the break stops at the first built-in match found from the end.
                    builtInPluginId = config.getPluginId();
                    break;
                }
            }
        }
        return builtInPluginId;
    }

    // 获取插件命令码
    public static int getPluginCode(int pluginId) {
        // Ids with no case fall through to the default and return 0, which invokePluginCommand
        // still forwards. These codes differ from CommandDispatcher.getCommandCode for the same
        // id: id 2 gives 1171463 here but 1261578 there, and id 9 gives 2277377 here but 2277385
        // there.
        int pluginCode = 0;
        switch (pluginId) {
            case 2:
                pluginCode = 1171463;
                break;
            case 4:
                pluginCode = 1318914;
                break;
            case 5:
                pluginCode = 1294342;
                break;
            case 6:
                pluginCode = 1581058;
                break;
            case 8:
                pluginCode = 1597442;
                break;
            case 9:
                pluginCode = 2277377;
                break;
            case 10:
                pluginCode = 1671170;
                break;
            case 11:
                pluginCode = 2236422;
                break;
            case 14:
                pluginCode = 2392066;
                break;
            case 15:
                pluginCode = 2326530;
                break;
            case 16:
                pluginCode = 2260993;
                break;
            case 17:
                pluginCode = 2310145;
                break;
            case 19:
                pluginCode = 2408450;
                break;
            case 20:
                pluginCode = 2416641;
                break;
            default:
                break;
        }
        return pluginCode;
    }

    // 获取包名
    public static String getPluginPackage(int pluginId) {
        // Ids with no case, such as 3 or 7, return the empty string, which matches no case in
        // getPluginConfig, so getPluginConfigById yields null for them; id 15 is mapped here even
        // though pluginIds leaves it out.
        String packageName = "";
        switch (pluginId) {
            case 2:
                packageName = "com.cm.plugin.screensaver";
                break;
            case 4:
                packageName = "com.cm.plugin.ttg";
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
            case 9:
                packageName = "com.cm.plugin.core";
                break;
            case 10:
                packageName = "com.cm.plugin.internal";
                break;
            case 11:
                packageName = "com.cm.plugin.locker";
                break;
            case 14:
                packageName = "com.cm.sgame.acceleration";
                break;
            case 15:
                packageName = "com.cm.plugin.main";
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
            default:
                break;
        }
        return packageName;
    }

    // 获取插件配置对象
    public static PluginConfig getPluginConfig(String pluginPackage) {
        PluginConfig pluginConfig = null;
        // Matching uses String.equals, so it is exact and case-sensitive, and a null pluginPackage
        // makes the switch throw NullPointerException; any other unknown package, including the
        // empty string, returns null.
        switch (pluginPackage) {
            case "com.cm.plugin.main":
                pluginConfig = mainConfig;
                break;
            case "com.cm.plugin.screensaver":
                pluginConfig = screenSaverConfig;
                break;
            case "com.cm.plugin.news":
                pluginConfig = newsConfig;
                break;
            case "com.cm.plugin.ttg":
                pluginConfig = ttgConfig;
                break;
            case "com.cm.plugin.ironman":
                pluginConfig = ironManConfig;
                break;
            case "com.cm.plugin.loststars":
                pluginConfig = lostStarsConfig;
                break;
            case "com.cm.plugin.internal":
                pluginConfig = internalConfig;
                break;
            case "com.cm.plugin.core":
                pluginConfig = coreConfig;
                break;
            case "com.cm.plugin.boostplus":
                pluginConfig = boostPlusConfig;
                break;
            case "com.cm.plugin.junkplus":
                pluginConfig = junkPlusConfig;
                break;
            case "com.cm.sgame.acceleration":
                pluginConfig = sGameConfig;
                break;
            case "com.cm.plugin.locker":
                pluginConfig = lockerConfig;
                break;
            case "com.cm.plugin.lib":
                pluginConfig = libConfig;
                break;
            case "com.cm.plugin.thirdparty":
                pluginConfig = thirdPartyConfig;
                break;
            default:
                break;
        }
        // Returns the shared static instance itself, the same object on every call, so callers see
        // one PluginConfig per plugin rather than a fresh one.
        return pluginConfig;
    }

    public static PluginConfig getPluginConfigById(int pluginId) {
        // Two-step lookup: id 14 gives "com.cm.sgame.acceleration", which gives sGameConfig; id 7
        // gives the empty string, which gives null.
        String pluginPackage = getPluginPackage(pluginId);
        return getPluginConfig(pluginPackage);
    }

    public static String invokePluginCommand(int pluginId) {
        // The empty string is returned when the call below throws anything, including a
        // ClassCastException if the result is not a String; a null result passes the cast and is
        // returned as null.
        String result = "";
        try {
            // Same pattern as CommandDispatcher.invokeCommand but uses the getPluginCode table, so
            // for id 9 this sends 2277377 while that method sends 2277385; an unknown id sends 0.
            result = (String) CommanderManager.invokeCommandProblematic(getPluginCode(pluginId));
        } catch (Throwable e) {
        }
        return result;
    }
}
