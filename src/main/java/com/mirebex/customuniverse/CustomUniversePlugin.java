/*
 * Maps each constant to the plugin name it is registered under, and answers presence and version
 * questions by passing that name to CustomUniverse.
 */
package com.mirebex.customuniverse;

import com.mirebex.customuniverse.utils.Version;

public enum CustomUniversePlugin {
    CUI("CustomItems"), CE("CustomEvents"), IB("ItemBridge"), VFE("VisualFileEditor"), MCJ("MCJava");

    private final String pluginName;

    CustomUniversePlugin(String pluginName) {
        this.pluginName = pluginName;
    }

    public String getPluginName() {
        return pluginName;
    }

    public boolean enabled() {
        return CustomUniverse.has(this);
    }

    public Version version() {
        return CustomUniverse.version(this);
    }
}
