/*
 * Checks ItemBridgeHandler's item lookups with and without the ItemBridge plugin. Without it,
 * names and ids follow vanilla rules; with it, ItemBridge's answer is used, including its
 * refusals.
 */
package com.mirebex.customuniverse.gui.dependency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mirebex.customuniverse.TestServer;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ItemBridgeHandlerTest {

    @TempDir
    File folder;

    @Test
    void withoutItemBridgeVanillaNamesAndIdsAreUsed() {
        Server server = TestServer.start(folder);
        // A vanilla name is accepted with or without the "Minecraft:" prefix, with spaces and in
        // any case, and an unknown id gives null.
        assertEquals(Material.STONE, ItemBridgeHandler.get("Minecraft: Stone").getType());
        assertEquals(Material.DIAMOND_SWORD, ItemBridgeHandler.get("diamond sword").getType());
        assertEquals(Material.STONE_BUTTON, ItemBridgeHandler.get("Minecraft: Stone Button").getType());
        assertNull(ItemBridgeHandler.get("minecraft:no_such_item"));
        // Without ItemBridge the id is "minecraft:" followed by the material's enum name, and a
        // null stack gives a null id.
        assertEquals("minecraft:STONE", ItemBridgeHandler.id(new ItemStack(Material.STONE)));
        assertNull(ItemBridgeHandler.id(null));
        server.shutdown();
    }

    @Test
    void withItemBridgeItsAnswerIsUsed() {
        Server server = TestServer.start(folder, "ItemBridge");
        assertEquals(Material.STONE, ItemBridgeHandler.get("minecraft:stone").getType());
        // ItemBridge wants a namespace, which the vanilla lookup does without.
        assertNull(ItemBridgeHandler.get("stone"));
        // With ItemBridge the id comes back in lower case.
        assertEquals("minecraft:stone", ItemBridgeHandler.id(new ItemStack(Material.STONE)));
        server.shutdown();
    }
}
