// Stand-in for the Bukkit API: the display name and lore of an item, written for CustomUniverse's own tests and start.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * The display name and lore of an item stack.
 */
public class ItemMeta implements Cloneable {

    private String displayName;
    /** The lore lines, or null when there is none. */
    private List<String> lore;

    public String getDisplayName() {
        return displayName;
    }

    /** Sets the display name; null clears it. */
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    /** @return a copy of the lore lines, or null when there is none */
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<String>(lore);
    }

    /** Sets the lore lines (copied); null or an empty list clears them. */
    public void setLore(List<String> lines) {
        this.lore = lines == null || lines.isEmpty() ? null : new ArrayList<String>(lines);
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.lore = lore == null ? null : new ArrayList<String>(lore);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
