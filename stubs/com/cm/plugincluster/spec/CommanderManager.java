/*
 * Stand-in for the plugin host's command bus, which no registry serves. A loaded plugin
 * registers its commands under their codes; invokeCommandProblematic runs the command registered
 * under a code and returns its result, and throws when none is registered.
 */
package com.cm.plugincluster.spec;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public class CommanderManager {
    private static final Map<Integer, Callable<?>> sCommands = new ConcurrentHashMap<>();

    /** A plugin registers the command it serves under code; null removes it. */
    public static void registerCommand(int code, Callable<?> command) {
        if (command == null) {
            sCommands.remove(code);
        } else {
            sCommands.put(code, command);
        }
    }

    public static Object invokeCommandProblematic(int code) throws Exception {
        Callable<?> command = sCommands.get(code);
        if (command == null) {
            throw new IllegalStateException("no command registered for code " + code);
        }
        return command.call();
    }
}
