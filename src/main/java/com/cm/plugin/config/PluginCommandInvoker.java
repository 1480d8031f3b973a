/*
 * Turns a plugin id into a command code through a fixed table and runs that code through
 * CommanderManager, returning the result as a String.
 */
package com.cm.plugin.config;

import com.cm.plugincluster.spec.CommanderManager;

public class PluginCommandInvoker {

	/**
	 * Passes the id's command code to CommanderManager and casts the returned object to String.
	 * Any Throwable, a ClassCastException from the cast included, leaves the "" default, while a
	 * null return comes back as null.
	 */
	public static String invokeCommand(int pluginId) {
		String result = "";
		try {
			result = (String) CommanderManager.invokeCommandProblematic(getCommandCode(pluginId));
		} catch (Throwable e) {
			// nothing
		}
		return result;
	}

	/**
	 * Maps a plugin id to its command code; unknown ids give 0.
	 */
	public static int getCommandCode(int plugin) {
		int pluginCmd = 0;
		// Covers the same fourteen ids as PluginRegistry.getPluginCode, but the numbers differ.
		switch (plugin) {
			case 2:
				pluginCmd = 1261578;
				break;
			case 4:
				pluginCmd = 1318915;
				break;
			case 5:
				pluginCmd = 1294361;
				break;
			case 6:
				pluginCmd = 1581060;
				break;
			case 8:
				pluginCmd = 1597448;
				break;
			case 9:
				pluginCmd = 2277385;
				break;
			case 10:
				pluginCmd = 1671173;
				break;
			case 11:
				pluginCmd = 2236423;
				break;
			case 14:
				pluginCmd = 2392070;
				break;
			case 15:
				pluginCmd = 2326589;
				break;
			case 16:
				pluginCmd = 2261001;
				break;
			case 17:
				pluginCmd = 2310166;
				break;
			case 19:
				pluginCmd = 2408453;
				break;
			case 20:
				pluginCmd = 2416642;
				break;
		}
		return pluginCmd;
	}
}
