/*
 * Edits a Bukkit Material through chat: the player either types a material name or holds an item
 * and types "set" or "save", and the chosen material is passed to finish. parse turns a stored
 * value back into a Material through three lookups in turn. getItem shows the material itself as
 * the icon.
 */
package com.mirebex.customuniverse.gui.editor.type.minecraft;

import com.mirebex.customuniverse.gui.editor.handler.ObjectChat;
import com.mirebex.customuniverse.gui.editor.handler.inventory.GenericInventory;
import com.cryptomorin.xseries.XMaterial;

import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MaterialObjectHandler extends ObjectChat<Material> {

    @Override
    public void onChat(Player p, String s) {
        // Both keywords are matched ignoring case and skip the name lookup entirely, taking the
        // type of the held item instead.
        if(s.equalsIgnoreCase("set") || s.equalsIgnoreCase("save")) {

            ItemStack is = p.getItemInHand();
            // An empty hand shows up as null or AIR; either way the player is told and prompted
            // again, and AIR is never saved.
            if(is != null && is.getType() != Material.AIR) {
                this.finish(p, is.getType());
            }else {
                p.sendMessage(ChatColor.RED + "Oops! It looks like you aren't holding anything in your hand");
                prompt(p, null);
            }
            return;
        }
        Material m = null;
        try {
            // Any exception from matchMaterial is swallowed and leaves m null, so it ends in the
            // same error-and-reprompt path as an unknown name.
            m = Material.matchMaterial(s);
        } catch(Exception e) {}
        if(m != null) this.finish(p, m);
        else {
            p.sendMessage(ChatColor.RED + "Oops! We couldn't find the Minecraft material " + ChatColor.YELLOW + s + ChatColor.RED + ". You could also hold an item in your hand and type 'set'");
            prompt(p, null);
        }
    }

    @Override
    public Material parse(Object o) {
        // Tries matchMaterial first, then the exact-name getMaterial, then the XMaterial enum name
        // in upper case; the first non-null result wins, and a failure at any step just moves on
        // to the next.
        String s = Objects.toString(o);
        try {
            Material m = Material.matchMaterial(s);
            if(m != null) return m;
        } catch(Exception e) {}
        try {
            Material m = Material.getMaterial(s);
            if(m != null) return m;
        } catch(Exception e) {}
        try {
            // XMaterial.valueOf throws for an unknown name, and that is caught, so null is
            // returned when all three lookups fail.
            return XMaterial.valueOf(s.toUpperCase()).parseMaterial();
        } catch(Exception e) {}
        return null;
    }

    @Override
    public void getItem(GenericInventory.Item item, Material object) {
        // Null shows an iron pickaxe placeholder; otherwise the icon is the material itself, named
        // with its enum name, such as DIAMOND_SWORD.
        if(object == null) {
            item.material(XMaterial.IRON_PICKAXE);
            item.name(ChatColor.GOLD + "Click to Set");
        } else {
            item.material(object);
            item.name(object.name());
        }
    }

    @Override
    public Material emptyInstance() {return null;}

    @Override
    public void prompt(Player p, Material o) {
        // The current value is printed as-is, so an unset material shows "(current value: null)";
        // the reprompts in onChat also pass null.
        p.sendMessage(ChatColor.GREEN + "Type the name of the material, or hold an item in your hand and type 'set' " + ChatColor.GRAY + ChatColor.ITALIC.toString() + "(current value: " + o + ")");
    }
}
