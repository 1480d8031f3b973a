package com.cm.pluginregistry;

import com.cm.plugincluster.spec.CommanderManager;

public class CommandDispatcher {
    /**
     * Returns "" when the lookup or the call throws, or when the result is not a String. A null
     * result is returned as null.
     */
    public static String invokeCommand(int pluginId) {

        String result = "";
        try {
            result = (String) CommanderManager.invokeCommandProblematic(getCommandCode(pluginId));
        } catch (Throwable e) {
        }
        return result;
    }
    /**
     * Unknown ids give 0, and invokeCommand still passes that on. These codes differ from
     * PluginRegistry.getPluginCode for the same id, so the two tables are not interchangeable.
     */
    public static int getCommandCode(int pluginId) {

        int locationId = 0;
        switch (pluginId) {
            case 2:
                locationId = 1261578;
                break;
            case 4:
                locationId = 1318915;
                break;
            case 5:
                locationId = 1294361;
                break;
            case 6:
                locationId = 1581060;
                break;
            case 8:
                locationId = 1597448;
                break;
            case 9:
                locationId = 2277385;
                break;
            case 10:
                locationId = 1671173;
                break;
            case 11:
                locationId = 2236423;
                break;
            case 14:
                locationId = 2392070;
                break;
            case 15:
                locationId = 2326589;
                break;
            case 16:
                locationId = 2261001;
                break;
            case 17:
                locationId = 2310166;
                break;
            case 19:
                locationId = 2408453;
                break;
            case 20:
                locationId = 2416642;
                break;
            default:
                break;
        }
        return locationId;
    }
}
