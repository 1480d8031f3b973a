/*
 * Maps a plugin id to a command code with getCommandCode and passes that code to
 * CommanderManager.invokeCommandProblematic, returning the result cast to String.
 */
package com.cm.pluginregistry;

import com.cm.plugincluster.spec.CommanderManager;

public class CommandDispatcher {
    public static String invokeCommand(int pluginId) {

        // The empty-string default is what the caller gets if the call below throws anything,
        // including a ClassCastException when the result is not a String; a null result passes the
        // cast and comes back as null.
        String result = "";
        try {
            // An id missing from the table is not rejected here: getCommandCode returns 0 and that
            // 0 is still sent to CommanderManager.
            result = (String) CommanderManager.invokeCommandProblematic(getCommandCode(pluginId));
        } catch (Throwable e) {
        }
        return result;
    }
    public static int getCommandCode(int pluginId) {

        // Ids with no case, such as 1, 3 or 7, fall through to the default and return 0; for
        // example id 9 yields 2277385 and id 2 yields 1261578.
        int commandCode = 0;
        switch (pluginId) {
            case 2:
                commandCode = 1261578;
                break;
            case 4:
                commandCode = 1318915;
                break;
            case 5:
                commandCode = 1294361;
                break;
            case 6:
                commandCode = 1581060;
                break;
            case 8:
                commandCode = 1597448;
                break;
            case 9:
                commandCode = 2277385;
                break;
            case 10:
                commandCode = 1671173;
                break;
            case 11:
                commandCode = 2236423;
                break;
            case 14:
                commandCode = 2392070;
                break;
            case 15:
                commandCode = 2326589;
                break;
            case 16:
                commandCode = 2261001;
                break;
            case 17:
                commandCode = 2310166;
                break;
            case 19:
                commandCode = 2408453;
                break;
            case 20:
                commandCode = 2416642;
                break;
            default:
                break;
        }
        return commandCode;
    }
}
