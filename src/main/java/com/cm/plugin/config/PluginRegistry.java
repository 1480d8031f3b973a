/*
 * Holds a fixed PluginConfig for each of fourteen plugins and resolves them by plugin id or by
 * package name. Lookup by id goes through two switch tables: getPluginPackage maps the id to a
 * package string, and getConfigByPackage maps that string to the static config, so a new plugin
 * needs matching cases in both. getPluginCode is a separate id-to-number table that
 * invokePluginCommand hands to CommanderManager. The only mutable state is the cached built-in id,
 * filled on the first findBuiltInPluginId call that finds one.
 */
package com.cm.plugin.config;

import com.cm.plugincluster.pluginmgr.data.PluginConfig;
import com.cm.plugincluster.spec.CommanderManager;

public class PluginRegistry {

	/**
	 * Each config is built once at class load and shared by every lookup; its integer argument (14
	 * here) matches the id that getPluginPackage maps to this config's package string.
	 */
	private static final PluginConfig sgameConfig = new PluginConfig(
			true,
			14,
			"SGamePlugin",
			"com.cm.sgame.acceleration",
			"plugin_sgame.so",
			"asset_v_sgame_acceleration",
			"com.cm.sgame.acceleration.SGameApp",
			"init",
			"com.cm.sgame.acceleration.ui.main.SGameMainActivity",
			"10011400000000",
			"10011419061368",
			"7f3c7cbd6b073581e95e40510d62576a",
			new String[]{"service_process", "main_process", "worker_process"});

	private static final PluginConfig screenSaverConfig = new PluginConfig(
			true,
			2,
			"UniformPlugin",
			"com.cm.plugin.screensaver",
			"plugin_uniform.so",
			"asset_v_screensaver",
			"com.cm.plugin.screensaver.main.ScreenSaverApplication",
			"init",
			"com.drarivik.screensavernew.ScreenSaver2Activity",
			"10010200000000",
			"10010219061372",
			"6a76af5eb20a3b3ecdbb1db4dd743c47",
			new String[]{"service_process", "main_process", "worker_process"});

	private static final PluginConfig newsConfig = new PluginConfig(
			true,
			5,
			"NewsPlugin",
			"com.cm.plugin.news",
			"plugin_news.so",
			"asset_v_news",
			"com.cm.content.ContentSaverApplication",
			"init",
			"com.cm.content.gags.VideoDetailActivity",
			"10010500000000",
			"10010519061371",
			"706c65de59a1da265883b704cfcbee90",
			new String[]{"service_process", "main_process", "worker_process"});

	private static final PluginConfig ttgConfig = new PluginConfig(
			false,
			4,
			"TTGPlugin",
			"com.cm.plugin.ttg",
			"plugin_ttg.so",
			"asset_v_ttg",
			"com.cm.plugin.ttg.TTGApplication",
			"init",
			"com.cm.plugin.ttg.TTGMainActivity",
			"10010400000000",
			"10010419061368",
			"29165ef9a6d8b34486ec486173cc9e5b",
			new String[]{"service_process", "main_process", "worker_process"});

	/**
	 * Unlike most configs, this one passes "onInit" rather than "init" and lists only two process
	 * names, leaving out "worker_process".
	 */
	private static final PluginConfig ironManConfig = new PluginConfig(
			false,
			6,
			"IronManPlugin",
			"com.cm.plugin.ironman",
			"plugin_ironman.so",
			"asset_v_ironman",
			"com.cm.plugin.ironman.IronManApplication",
			"onInit",
			"com.cm.plugin.ironman.IronManActivity",
			"10010600000000",
			"10010619061368",
			"719909264dfa0eaa6c46f6662f817af6",
			new String[]{"service_process", "main_process"});

	private static final PluginConfig lostStarsConfig = new PluginConfig(
			false,
			8,
			"LostStarsPlugin",
			"com.cm.plugin.loststars",
			"plugin_loststars.so",
			"asset_v_loststars",
			"com.cm.plugin.loststars.LostStarsApplication",
			"onInit",
			"com.cm.plugin.loststars.LostStarsMainActivity",
			"10010800000000",
			"10010819061368",
			"e3940aa9e0ac14f165c04e15faba7fe5",
			new String[]{"service_process", "main_process", "worker_process"});

	private static final PluginConfig internalConfig = new PluginConfig(
			true,
			10,
			"InternalPlugin",
			"com.cm.plugin.internal",
			"plugin_internal.so",
			"asset_v_internal",
			"com.cm.plugin.internal.InternalApplication",
			"init",
			"com.alterel.meplugin.setting.ui.SettingsActivity",
			"10011000000000",
			"10011019061368",
			"deb4b5eedc86fe5ee984f57fd9dd4c27",
			new String[]{"service_process", "main_process", "worker_process"});

	/**
	 * The core, main, boostplus, junkplus and thirdparty configs pass an empty string where the
	 * others give an activity class name.
	 */
	private static final PluginConfig coreConfig = new PluginConfig(
			true,
			9,
			"CorePlugin",
			"com.cm.plugin.core",
			"plugin_core.so",
			"asset_v_core",
			"com.cm.plugin.core.CoreApplication",
			"init",
			"",
			"10010900000000",
			"10010919061368",
			"a4b022c0394cbf2fb29ac667132b250c",
			new String[]{"service_process", "main_process", "worker_process"});

	/**
	 * Id 15 has a config, a package and a plugin code but is absent from pluginIds, so
	 * findBuiltInPluginId never examines it.
	 */
	private static final PluginConfig mainConfig = new PluginConfig(
			false,
			15,
			"MainPlugin",
			"com.cm.plugin.main",
			"plugin_main.so",
			"asset_v_main",
			"com.cm.plugin.main.MainApplication",
			"init",
			"",
			"10011500000000",
			"10011519061300",
			"null",
			new String[]{"service_process", "main_process", "worker_process"});

	private static final PluginConfig lockerConfig = new PluginConfig(
			false,
			11,
			"CMLockerModule",
			"com.cm.plugin.locker",
			"plugin_locker.so",
			"asset_v_locker",
			"com.cmlocker.sdk.application.LockerApplication",
			"onInit",
			"com.cmlocker.core.settings.KMessageNotifySettingActivity",
			"10011100000000",
			"10011119061369",
			"ca92188e11f6a14cfe295ff642c1353a",
			new String[]{"service_process", "main_process", "worker_process"});

	private static final PluginConfig boostPlusConfig = new PluginConfig(
			true,
			16,
			"BoostPlusPlugin",
			"com.cm.plugin.boostplus",
			"plugin_boostplus.so",
			"asset_v_boostplus",
			"com.cm.plugin.boostplus.BoostPlusApplication",
			"init",
			"",
			"10011600000000",
			"10011619061368",
			"c31eaf5e11609fe054f02e36b286f1bd",
			new String[]{"service_process", "main_process", "worker_process"});

	private static final PluginConfig junkPlusConfig = new PluginConfig(
			true,
			17,
			"JunkPlusPlugin",
			"com.cm.plugin.junkplus",
			"plugin_junkplus.so",
			"asset_v_junkplus",
			"com.cm.plugin.junkplus.JunkPlusApplication",
			"init",
			"",
			"10011700000000",
			"10011719061368",
			"0a3985e8a1a49330340e6ed59f267c97",
			new String[]{"service_process", "main_process", "worker_process"});

	private static final PluginConfig libConfig = new PluginConfig(
			false,
			19,
			"LibPlugin",
			"com.cm.plugin.lib",
			"plugin_lib.so",
			"asset_v_lib",
			"com.cm.plugin.lib.LibApplication",
			"init",
			"com.cm.plugin.lib.LibComponentActivity",
			"10011900000000",
			"10011919061368",
			"d91bdea18388042c45234aab203bce75",
			new String[]{"service_process", "main_process", "worker_process"});

	private static final PluginConfig thirdPartyConfig = new PluginConfig(
			false,
			20,
			"ThirdPartyPlugin",
			"com.cm.plugin.thirdparty",
			"plugin_thirdparty.so",
			"asset_v_thirdparty",
			"com.cm.plugin.thirdparty.ThirdPartyApplication",
			"init",
			"",
			"10012000000000",
			"10012019061368",
			"fb1913652581dedb33f5c4e558e8a50e",
			new String[]{"service_process", "main_process", "worker_process"});

	/**
	 * findBuiltInPluginId walks this array from the end, so it checks 20, 19, 16, 11, 10 and so on
	 * down to 9. Every id listed here has both a package case and a config, so getConfigById
	 * returns non-null for each.
	 */
	public static final int[] pluginIds = {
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
			20,
			};
	
	//builtin pluginId
    private static int builtInPluginId  = -1;
    
	/**
	 * Refers to the very same array as pluginIds, not a copy, so a write to an element through
	 * either name is seen through both.
	 */
	public static final int[] orderedPluginIds = pluginIds;

	/**
	 * These fourteen file names do not follow the order of pluginIds (screensaver, id 2, comes
	 * first here), so the same index does not pick the same plugin in both arrays.
	 */
	public static final String[] bundleInfoFiles = new String[] {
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
			"thirdparty-bundle-info.json",

	};
    
    /**
     * Returns the id of the config nearest the end of orderedPluginIds whose isBuiltIn() is true,
     * and caches it in builtInPluginId. The value -1 means both "not computed" and "none found",
     * so when no listed config is built in, every call repeats the full scan and returns -1.
     */
    public static int findBuiltInPluginId() {
        if(builtInPluginId == -1) {
            PluginConfig config;
            // Because the scan runs backward, if ids 17 and 9 were both built in, 17 would win,
            // since it sits later in the array.
            for(int i = orderedPluginIds.length - 1; i >= 0; i--) {
                // getConfigById gives null for unknown ids; the ids currently in this array all
                // resolve to a config, which the next line relies on.
                config = getConfigById(orderedPluginIds[i]);
                if(config.isBuiltIn()) {
                    // Once stored, later calls return at once without touching the configs again.
                    builtInPluginId = config.getPluginId();
                    break;
                }
            }
        }
        return builtInPluginId;
    }

    /**
     * Maps a plugin id to its plugin code; unknown ids give 0.
     */
    public static int getPluginCode(int plugin) {
        // These codes differ from PluginCommandInvoker.getCommandCode for the same id: id 2 gives
        // 1171463 here but 1261578 there, so the two tables are not interchangeable.
        int pluginCode = 0;
        switch ( plugin ) {
            case 2:
                pluginCode = 1171463;
                break;
            case 5:
                pluginCode = 1294342;
                break;
            case 4:
                pluginCode = 1318914;
                break;
            case 6:
                pluginCode = 1581058;
                break;
            case 8:
                pluginCode = 1597442;
                break;
            case 10:
                pluginCode = 1671170;
                break;
            case 15:
                pluginCode = 2326530;
                break;
            case 11:
                pluginCode = 2236422;
                break;
		    case 16:
			    pluginCode = 2260993;
			    break;
            case 17:
                pluginCode = 2310145;
                break;
            case 9:
                pluginCode = 2277377;
                break;
            case 14:
                pluginCode = 2392066;
                break;
		    case 19:
			    pluginCode = 2408450;
			    break;
            case 20:
		    	pluginCode = 2416641;
		    	break;
        }
        return pluginCode;
    }    
    
	/**
	 * Returns "" for an id with no case, for example 3; getConfigById relies on that "" matching
	 * no case in getConfigByPackage.
	 */
	public static String getPluginPackage(int plugin) {
		String pkg = "";
		switch (plugin) {
            case 2:
				pkg = "com.cm.plugin.screensaver";
				break;
            case 5:
				pkg = "com.cm.plugin.news"; 
				break;
            case 4:
				pkg = "com.cm.plugin.ttg"; 
				break;
            case 6:
				pkg = "com.cm.plugin.ironman"; 
				break;
            case 8:
				pkg = "com.cm.plugin.loststars"; 
				break;
            case 10:
				pkg = "com.cm.plugin.internal"; 
				break;
			case 9:
				pkg = "com.cm.plugin.core";
				break;
			case 16:
				pkg = "com.cm.plugin.boostplus";
				break;
            case 17:
				pkg = "com.cm.plugin.junkplus";
				break;
            case 14:
				pkg = "com.cm.sgame.acceleration";
				break;
            case 15:
				pkg = "com.cm.plugin.main";
				break;
            case 11:
				pkg = "com.cm.plugin.locker";
				break;
		    case 19:
			    pkg = "com.cm.plugin.lib";
			    break;
		    case 20:
			    pkg = "com.cm.plugin.thirdparty";
				break;
		}
		return pkg;
	}
	
   /**
    * A switch on a String calls packageName.hashCode(), so a null argument throws
    * NullPointerException instead of reaching the null return, while an unknown name such as ""
    * returns null.
    */
   public static PluginConfig getConfigByPackage(String packageName) {
       switch ( packageName ) {
           case "com.cm.plugin.main":
               return mainConfig;
           case "com.cm.plugin.screensaver":
        	   return screenSaverConfig;
           case "com.cm.plugin.news":
               return newsConfig;
           case "com.cm.plugin.ttg":
               return ttgConfig;
           case "com.cm.plugin.ironman":
               return ironManConfig;
           case "com.cm.plugin.loststars":
               return lostStarsConfig;
           case "com.cm.plugin.internal":
               return internalConfig;
           case "com.cm.plugin.core":
               return coreConfig;
		   case "com.cm.plugin.boostplus":
			   return boostPlusConfig;
           case "com.cm.plugin.junkplus":
               return junkPlusConfig;
           case "com.cm.sgame.acceleration":
               return sgameConfig;
           case "com.cm.plugin.locker":
               return lockerConfig;
		   case "com.cm.plugin.lib":
			   return libConfig;
           case "com.cm.plugin.thirdparty":
		   	   return thirdPartyConfig;
		}
		return null;
	}

	/**
	 * Sends the id's plugin code, not its command code, to CommanderManager and casts the result
	 * to String. Any Throwable, a ClassCastException included, is caught and "" is returned, while
	 * a null result is returned as null; an unknown id sends code 0.
	 */
	public static String invokePluginCommand(int pluginId) {
		String result = "";
		try {
			result = (String) CommanderManager.invokeCommandProblematic(getPluginCode(pluginId));
		} catch (Throwable e) {
			// nothing
		}
		return result;
	}

	/**
	 * Two-step lookup: id 5 gives "com.cm.plugin.news" and then newsConfig, while an unknown id
	 * gives "" and then null, so callers must check for null.
	 */
	public static PluginConfig getConfigById(int plugin) {
		return getConfigByPackage(getPluginPackage(plugin));
	}
	
}
