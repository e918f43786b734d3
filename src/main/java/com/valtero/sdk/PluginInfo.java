/*
 * Holds one plugin's class name and display title, plus the loader that created it.
 */
package com.valtero.sdk;

public class PluginInfo {
    public String pluginName;
    public String pluginTitle;
    final PluginConfigLoader owner;

    public PluginInfo(final PluginConfigLoader ownerParam) {
        owner = ownerParam;
    }
}
