/*
 * Drives the GUI editor end to end. Each test pushes a GEObject onto the player's editor stack
 * through GEObjectHandler.push with a handler from ObjectHandlerType. Clicks and chat are fired as
 * real events through the plugin manager, so ObjectHandlerListener routes them just as it would on
 * a running server. Slot numbers follow GenericInventory: raw 0 to 8 is the top row with the back
 * button at 0, and var index n sits at raw slot 9 + n. A PlayerQuitEvent after each test clears
 * the static question and stack maps.
 */
package com.mirebex.customuniverse.gui.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirebex.customuniverse.TestServer;
import com.mirebex.customuniverse.gui.editor.handler.inventory.GEObjectHandler;
import com.mirebex.customuniverse.gui.editor.handler.inventory.GenericInventory;
import com.mirebex.customuniverse.gui.editor.type.GEIntermediateEnum;
import com.mirebex.customuniverse.gui.editor.type.GEIntermediateEnum.IntermediateTuple;
import com.mirebex.customuniverse.gui.editor.type.IntermediateEnumInventory;
import com.mirebex.customuniverse.gui.editor.type.ObjectHandlerType;
import com.mirebex.customuniverse.gui.editor.type.minecraft.ItemIDObjectHandler;
import com.mirebex.customuniverse.gui.editor.type.simple.ChoiceObjectHandler;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.EventPriority;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

@SuppressWarnings("unchecked")
class EditorTest {

    enum Mode { EASY, HARD }

    /**
     * Holds one var of each built-in kind at indexes 0 to 6, so each var n is clicked at slot 9 +
     * n.
     */
    static class Kit implements GEObject<Kit> {
        String name = "Starter";
        Integer amount = 1;
        Boolean enabled = false;
        Mode mode = Mode.EASY;
        Map<String, String> lore = new LinkedHashMap<>();
        Material icon = Material.STONE;
        EventPriority priority = EventPriority.NORMAL;

        @Override
        public Vars<Kit> getVars() {
            Vars<Kit> vars = new Vars<>();
            vars.with(0, String.class, "Name", k -> k.name, (k, v) -> k.name = v);
            vars.with(1, Integer.class, "Amount", k -> k.amount, (k, v) -> k.amount = v);
            vars.with(2, Boolean.class, "Enabled", k -> k.enabled, (k, v) -> k.enabled = v);
            vars.with(3, Mode.class, "Mode", k -> k.mode, (k, v) -> k.mode = v);
            vars.with(4, Map.class, "Lore", k -> k.lore, (k, v) -> k.lore = v);
            vars.with(5, Material.class, "Icon", k -> k.icon, (k, v) -> k.icon = v);
            vars.with(6, EventPriority.class, "Priority", k -> k.priority, (k, v) -> k.priority = v);
            return vars;
        }
    }

    enum Animal implements GEEnum<Animal> { DOG, CAT, EAGLE }

    /**
     * Groups Animal values under kinds, which the two-step picker shows before the animals
     * themselves.
     */
    enum Kind implements GEIntermediateEnum<Kind, Animal> {
        MAMMAL(Animal.DOG, Animal.CAT), BIRD(Animal.EAGLE);

        private final Animal[] animals;

        Kind(Animal... animals) {
            this.animals = animals;
        }

        @Override
        public Animal[] get() {
            return animals;
        }
    }

    /**
     * A class literal cannot carry type arguments, so this casts through Class<?>. The cast is
     * unchecked, which is why the class suppresses that warning.
     */
    static final Class<IntermediateTuple<Kind, Animal>> PAIR = (Class<IntermediateTuple<Kind, Animal>>) (Class<?>) IntermediateTuple.class;

    /**
     * Covers the var kinds Kit lacks: the two-step picker, an action, a top-row var, an item id, a
     * cycling choice and a fixed value list.
     */
    static class Pet implements GEObject<Pet> {
        Kind kind;
        Animal animal;
        int fed;
        String nickname = "";
        String item = "minecraft:dirt";
        String size = "small";
        String colour = "red";

        @Override
        public Vars<Pet> getVars() {
            Vars<Pet> vars = new Vars<>();
            vars.withIntermediate(0, Kind.class, Animal.class, PAIR, "Animal", p -> new IntermediateTuple<>(p.kind, p.animal),
                    (p, k, a) -> { p.kind = k; p.animal = a; }, new IntermediateEnumInventory<>(Animal.class, PAIR, Kind::values));
            // The lambda captures this Pet, so each click increments the fed of the Pet being
            // edited.
            vars.withAction(1, "Feed", new GenericInventory.Item().name("Feed").material(Material.DIAMOND), () -> fed++);
            vars.with(2, String.class, "Nickname", p -> p.nickname, (p, v) -> p.nickname = v).topRow(true);
            vars.with(3, String.class, "Item", p -> p.item, (p, v) -> p.item = v, new ItemIDObjectHandler());
            vars.with(4, String.class, "Size", p -> p.size, (p, v) -> p.size = v,
                    new ChoiceObjectHandler().with("small", new ItemStack(Material.STONE)).with("LARGE", new ItemStack(Material.DIRT)));
            vars.with(5, String.class, "Colour", p -> p.colour, (p, v) -> p.colour = v,
                    new ObjectHandlerType<>(String.class, new String[] {"red", "green"}).getHandler());
            return vars;
        }
    }

    /**
     * Its vars come from its fields, named after them and expected in declaration order: label at
     * slot 9, size at 10.
     */
    static class Plain implements GEObject<Plain> {
        String label = "plain";
        Integer size = 3;

        @Override
        public Vars<Plain> getVars() {
            return new Vars<Plain>().withAll(Plain.class);
        }
    }

    @TempDir
    File folder;
    Server server;
    Player player = new Player("Steve");
    AtomicReference<Object> result = new AtomicReference<>();

    @BeforeEach
    void start() {
        server = TestServer.start(folder);
    }

    @AfterEach
    void stop() {
        // ObjectHandlerListener.onQuit forgets any pending question and drops the stack. Both maps
        // are static, so without this a test would inherit the previous test's state.
        server.getPluginManager().callEvent(new PlayerQuitEvent(player));
        server.shutdown();
    }

    private <T extends GEObject<T>> T edit(T object, Class<T> clazz) {
        // push calls handle straight away, so the editor is open when this returns. The callback
        // stores the value passed back when the bottom frame is popped.
        GEObjectHandler.push(player, object, new ObjectHandlerType<>(clazz, () -> null).getHandler(), (beneath, value) -> result.set(value));
        return object;
    }

    private boolean click(int slot) {
        // The slot is used as the raw slot. onClick cancels every click in an editor inventory, so
        // the flag returned shows whether an editor held it.
        InventoryClickEvent e = new InventoryClickEvent(player, player.getOpenInventory(), slot);
        server.getPluginManager().callEvent(e);
        return e.isCancelled();
    }

    private boolean chat(String line) {
        AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(player, line);
        server.getPluginManager().callEvent(e);
        // The listener only schedules the answer with runTask, so one tick is needed before its
        // effects can be checked.
        TestServer.ticks(server, 1);
        return e.isCancelled();
    }

    private String title() {
        // A chat-edited value closes the inventory, so a null title means the player is being
        // asked in chat.
        return player.getOpenInventory() == null ? null : player.getOpenInventory().getTitle();
    }

    private String name(int slot) {
        return ChatColor.stripColor(player.getOpenInventory().getItem(slot).getItemMeta().getDisplayName());
    }

    private String lore(int slot) {
        List<String> lore = player.getOpenInventory().getItem(slot).getItemMeta().getLore();
        return ChatColor.stripColor(String.join("\n", lore));
    }

    /**
     * A message the player got: 1 is the last, 2 the one before it.
     */
    private String message(int back) {
        return ChatColor.stripColor(player.getMessages().get(player.getMessages().size() - back));
    }

    @Test
    void aGEObjectIsEditedThroughClicksAndChat() {
        Kit kit = edit(new Kit(), Kit.class);
        assertEquals("Kit", title());
        assertEquals("Name", name(9));
        assertEquals("Starter", lore(9));

        // Clicking the String var closes the inventory and waits for chat, and the chat line is
        // cancelled before it reaches anyone.
        assertTrue(click(9));
        assertNull(title());
        assertTrue(chat("&6Deluxe"));
        assertEquals("&6Deluxe", kit.name);
        assertEquals("Kit", title());
        // The raw "&6Deluxe" is stored, yet the stripped lore reads "Deluxe". stripColor removes
        // only real colour codes, so the lore must show the & code turned into a colour.
        assertEquals("Deluxe", lore(9));

        click(10);
        chat("5");
        assertEquals(5, kit.amount);

        // A Boolean flips on the click itself and opens no further editor.
        click(11);
        assertTrue(kit.enabled);
        assertTrue(lore(11).startsWith("True"));

        click(12);
        assertEquals("Mode", title());
        // The Mode editor lists EASY at slot 9 and HARD at 10; clicking 10 pops HARD back to the
        // Kit.
        click(10);
        assertEquals(Mode.HARD, kit.mode);

        click(13);
        assertEquals("Map", title());
        // Top-row slot 1 adds an entry, asking first for the key and then for the value. The new
        // entry appears at slot 9, and back at 0 hands the whole map to the Kit's setter.
        click(1);
        chat("greeting");
        chat("hello");
        assertEquals("Map", title());
        assertEquals("greeting", name(9));
        click(0);
        assertEquals(Collections.singletonMap("greeting", "hello"), kit.lore);
        assertTrue(lore(13).startsWith("Elements (1)"));

        click(14);
        chat("diamond");
        assertEquals(Material.DIAMOND, kit.icon);
        assertEquals("DIAMOND", lore(14).split("\n")[0]);

        click(15);
        assertEquals("Enum", title());
        // EventPriority's constants run LOWEST, LOW, NORMAL, HIGH, so index 3 is HIGH and sits at
        // slot 12.
        click(9 + 3);
        assertEquals(EventPriority.HIGH, kit.priority);

        // Back on the bottom frame pops with nothing beneath it, so the callback gets the Kit and
        // the inventory closes.
        click(0);
        assertSame(kit, result.get());
        assertNull(title());
    }

    @Test
    void aBadNumberIsRefusedAndAskedAgain() {
        Kit kit = edit(new Kit(), Kit.class);
        click(10);
        // "lots" is refused and asked again with the value left alone. "2.9" is then taken as 2,
        // so a fraction is cut off rather than rounded.
        chat("lots");
        assertEquals("It looks like the number 'lots' isn't valid! Type 'cancel' to cancel", message(1));
        assertEquals(1, kit.amount);
        chat("2.9");
        assertEquals(2, kit.amount);
    }

    @Test
    void cancelKeepsTheValueAndGoesBack() {
        Kit kit = edit(new Kit(), Kit.class);
        click(9);
        // "cancel" finishes with the current value, so the Kit editor reopens unchanged.
        chat("cancel");
        assertEquals("Starter", kit.name);
        assertEquals("Kit", title());
    }

    @Test
    void aMapEntryIsDeleted() {
        Kit kit = new Kit();
        kit.lore.put("old", "line");
        edit(kit, Kit.class);
        click(13);
        click(9);
        chat("delete");
        assertEquals("Map", title());
        // With no entries left, the largest body key is -1, which makes the body 0, so the size is
        // 9 + 0 = 9: the top row alone. A single entry at key 0 would give 9 + 9 = 18.
        assertEquals(9, player.getOpenInventory().getSize());
        click(0);
        assertTrue(kit.lore.isEmpty());
    }

    @Test
    void theTwoStepPickerSetsTheIntermediateAndTheValue() {
        Pet pet = edit(new Pet(), Pet.class);
        click(9);
        assertEquals("Intermediate Inventory", title());
        // The kinds are listed from slot 9, so MAMMAL is at 9 and BIRD at 10. BIRD's only animal,
        // EAGLE, then appears at 9.
        click(10);
        assertEquals("EAGLE", name(9));
        // Picking the animal sets both the kind and the animal through the three-argument setter,
        // then shows the Pet again.
        click(9);
        assertEquals(Kind.BIRD, pet.kind);
        assertEquals(Animal.EAGLE, pet.animal);
        assertEquals("Pet", title());
    }

    @Test
    void anActionRunsOnEachClick() {
        Pet pet = edit(new Pet(), Pet.class);
        // An action runs in place, so the Pet editor stays open after each click.
        click(10);
        click(10);
        assertEquals(2, pet.fed);
        assertEquals("Pet", title());
    }

    @Test
    void aChoiceCyclesThroughItsOptions() {
        Pet pet = edit(new Pet(), Pet.class);
        click(13);
        assertEquals("LARGE", pet.size);
        // The choice steps from "small" to "LARGE" and then wraps back to "small".
        click(13);
        assertEquals("small", pet.size);
    }

    @Test
    void aValueListPicksOneOfItsValues() {
        Pet pet = edit(new Pet(), Pet.class);
        click(14);
        assertEquals("String", title());
        // The listed values fill slots from 9, so "red" is at 9 and "green" at 10.
        assertEquals("green", name(10));
        click(10);
        assertEquals("green", pet.colour);
    }

    @Test
    void aTopRowVarStandsInTheTopRow() {
        Pet pet = edit(new Pet(), Pet.class);
        // A top-row var with index 2 sits at raw slot 2, not at 11.
        assertEquals("Nickname", name(2));
        click(2);
        chat("Rex");
        assertEquals("Rex", pet.nickname);
    }

    @Test
    void varsWithoutAnIndexFollowEachOther() {
        Plain plain = edit(new Plain(), Plain.class);
        assertEquals("label", name(9));
        assertEquals("size", name(10));
        click(10);
        chat("4");
        assertEquals(4, plain.size);
    }

    @Test
    void aVarOfATypeWithoutAHandlerGivesItsNullValue() {
        // A type that has no handler still builds a Var, and reading it gives null.
        assertNull(new GEObject.Vars.Var<Kit, Thread>(Thread.class, "Thread", k -> null, (k, v) -> {}).get(new Kit()));
    }

    @Test
    void onlyNamesThatResolveAreTaken() {
        Kit kit = edit(new Kit(), Kit.class);
        click(14);
        chat("blorp");
        // message(2) reads the message before the last one, where the error for an unknown
        // material is expected.
        assertTrue(message(2).startsWith("Oops! We couldn't find the Minecraft material blorp"));
        // "set" takes the material from the item in hand; with an empty hand it is refused.
        chat("set");
        assertEquals("Oops! It looks like you aren't holding anything in your hand", message(2));
        player.setItemInHand(new ItemStack(Material.DIAMOND_SWORD));
        chat("set");
        assertEquals(Material.DIAMOND_SWORD, kit.icon);

        // The Pet is pushed on top of the still-open Kit frame. The item id is checked by lookup,
        // and the accepted name is stored exactly as typed.
        Pet pet = edit(new Pet(), Pet.class);
        click(12);
        chat("minecraft:nope");
        assertEquals("Oops! We couldn't find the item minecraft:nope", message(2));
        chat("Minecraft: Stone");
        assertEquals("Minecraft: Stone", pet.item);
    }

    @Test
    void aPlayerWhoLeavesIsNoLongerAsked() {
        edit(new Kit(), Kit.class);
        click(9);
        server.getPluginManager().callEvent(new PlayerQuitEvent(player));
        // After leaving, the player is no longer being asked, so the chat line goes through
        // uncancelled.
        assertFalse(chat("hello"));
    }
}
