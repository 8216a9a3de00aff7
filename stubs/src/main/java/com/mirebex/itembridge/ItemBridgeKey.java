// Stand-in for the ItemBridge companion plugin: a namespaced item key, written for CustomUniverse's own tests and start.
package com.mirebex.itembridge;

/**
 * A key "namespace:id".
 */
public class ItemBridgeKey {

    private final String namespace;
    private final String id;

    public ItemBridgeKey(String namespace, String id) {
        this.namespace = namespace;
        this.id = id;
    }

    @Override
    public String toString() {
        return namespace + ":" + id;
    }
}
