/*
 * Map editor whose keys and values are both edited as Strings.
 */
package com.mirebex.customuniverse.gui.editor.type.java;

public class StringStringMapObjectInventory extends MapObjectInventory<String, String> {
    public StringStringMapObjectInventory() {
        super(String.class, String.class);
    }
}
