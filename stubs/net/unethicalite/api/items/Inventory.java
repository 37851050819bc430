// Stand-in for the game client, written from this project's calls; not the client's code.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

/**
 * Looks up items in the client's inventory list by id, name or predicate, taking the first match
 * or all of them; interacting does nothing when no item matches, and dropping only records one
 * client action per matching item.
 */
public final class Inventory {
    private Inventory() {
    }

    public static boolean contains(int... ids) {
        return getFirst(ids) != null;
    }

    public static Item getFirst(int... ids) {
        return getFirst(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()));
    }

    public static Item getFirst(String... names) {
        return getFirst(named(names));
    }

    public static Item getFirst(Predicate<Item> filter) {
        return Static.getClient().inventory.stream().filter(filter).findFirst().orElse(null);
    }

    public static List<Item> getAll(String... names) {
        return getAll(named(names));
    }

    public static List<Item> getAll(Predicate<Item> filter) {
        return Static.getClient().inventory.stream().filter(filter).collect(Collectors.toList());
    }

    /** Interacts with the first matching item. */
    public static void interact(Predicate<Item> filter, String action) {
        Item item = getFirst(filter);
        if (item != null) {
            item.interact(action);
        }
    }

    public static void dropAll(Predicate<Item> filter) {
        getAll(filter).forEach(item -> Static.getClient().act("drop " + item));
    }

    private static Predicate<Item> named(String... names) {
        return item -> Arrays.stream(names).anyMatch(name -> Objects.equals(name, item.getName()));
    }
}
