/*
 * Checks that four plugin-config registries agree with each other. Each must find the same config
 * object by id and by package and return null for unknown ids or packages. Each of six command
 * invokers must reach the command a plugin registered with CommanderManager, or yield empty text.
 * Registrations sit in CommanderManager's static map, which lives across tests, so the @After
 * method removes every code the tests register.
 */
package com.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cm.plugin.config.PluginCommandInvoker;
import com.cm.plugincluster.pluginmgr.data.PluginConfig;
import com.cm.plugincluster.spec.CommanderManager;
import com.cm.pluginregistry.CommandDispatcher;
import com.cm.pluginregistry.PluginConfigRegistry;

import org.junit.After;
import org.junit.Test;

import java.util.function.IntFunction;

public class PluginRegistriesTest {

    @After
    public void unregister() {
        // Null removes the code from the shared map, so a command registered by one test cannot
        // answer in a later one.
        for (int code : new int[]{1294342, 1294361, 2408450}) {
            CommanderManager.registerCommand(code, null);
        }
    }

    /**
     * byId is one registry's id lookup passed as a method reference. The == check, rather than
     * equals, requires the id and package lookups to return the very same config object. Id 3 is
     * expected to have no config in any registry.
     */
    private static void assertLookup(IntFunction<PluginConfig> byId, PluginConfig byPackage, int id) {
        PluginConfig config = byId.apply(id);
        assertEquals(id, config.getPluginId());
        assertTrue(config == byPackage);
        assertNull(byId.apply(3));
    }

    @Test
    public void configsAreFoundByIdAndByPackage() {
        assertLookup(com.cm.plugin.config.PluginRegistry::getConfigById,
                com.cm.plugin.config.PluginRegistry.getConfigByPackage("com.cm.sgame.acceleration"), 14);
        assertLookup(PluginConfigRegistry::getPluginConfigById,
                PluginConfigRegistry.getPluginConfigByPackage("com.cm.plugin.news"), 5);
        assertLookup(com.cm.pluginregistry.PluginRegistry::getPluginConfigById,
                com.cm.pluginregistry.PluginRegistry.getPluginConfig("com.cm.plugin.ttg"), 4);
        assertLookup(com.cm.plugins.PluginRegistry::getPluginConfig,
                com.cm.plugins.PluginRegistry.findConfigByPackage("com.cm.plugin.main"), 15);
        // An empty package name must find nothing rather than match some entry.
        assertNull(com.cm.plugins.PluginRegistry.findConfigByPackage(""));
    }

    @Test
    public void builtInIdIsTheLastBuiltInEntryOfEachScan() {
        // 20 and 19 are not built in there, 16 is
        assertEquals(16, com.cm.plugin.config.PluginRegistry.findBuiltInPluginId());
        assertEquals(16, com.cm.pluginregistry.PluginRegistry.getBuiltInPluginId());
        // 20 is not built in there, 19 is
        assertEquals(19, PluginConfigRegistry.getBuiltInPluginId());
        assertEquals(19, com.cm.plugins.PluginRegistry.getBuiltInPluginId());
        assertEquals(19, PluginConfigRegistry.getBuiltInPluginId());
    }

    @Test
    public void commandsReachTheRegisteredPluginThroughEachInvoker() {
        // the news plugin (id 5) serves its commands under both of its codes
        CommanderManager.registerCommand(1294342, () -> "by plugin code");
        // Two different strings tell which of plugin 5's codes an invoker used: the first four
        // invokers are expected to go by the plugin code, the last two by the command code.
        CommanderManager.registerCommand(1294361, () -> "by command code");
        assertEquals("by plugin code", com.cm.plugin.config.PluginRegistry.invokePluginCommand(5));
        assertEquals("by plugin code", com.cm.pluginregistry.PluginRegistry.invokePluginCommand(5));
        assertEquals("by plugin code", PluginConfigRegistry.invokeCommander(5));
        assertEquals("by plugin code", com.cm.plugins.PluginRegistry.getPluginCommandResult(5));
        assertEquals("by command code", PluginCommandInvoker.invokeCommand(5));
        assertEquals("by command code", CommandDispatcher.invokeCommand(5));
    }

    @Test
    public void failingCommandsGiveEmptyText() {
        // nothing registered for the lib plugin's codes
        assertEquals("", com.cm.plugin.config.PluginRegistry.invokePluginCommand(19));
        assertEquals("", com.cm.pluginregistry.PluginRegistry.invokePluginCommand(19));
        assertEquals("", PluginConfigRegistry.invokeCommander(19));
        assertEquals("", com.cm.plugins.PluginRegistry.getPluginCommandResult(19));
        assertEquals("", PluginCommandInvoker.invokeCommand(19));
        assertEquals("", CommandDispatcher.invokeCommand(19));
        // a result that is not text, and a command that throws
        CommanderManager.registerCommand(2408450, () -> 42);
        assertEquals("", com.cm.plugins.PluginRegistry.getPluginCommandResult(19));
        // A throwing command must also end in "" instead of the exception leaving invokeCommander.
        CommanderManager.registerCommand(2408450, () -> {
            throw new IllegalStateException("plugin not loaded");
        });
        assertEquals("", PluginConfigRegistry.invokeCommander(19));
    }
}
