// Stand-in for the game client, written from this project's calls; not the client's code.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

/**
 * Filters the client's object list by id or by predicate, and returns all matches, the first match
 * on an exact tile, or the match nearest a point or the local player, with null when nothing
 * matches.
 */
public final class TileObjects {
    private TileObjects() {
    }

    public static TileObject getNearest(int... ids) {
        return getNearest(object -> Arrays.stream(ids).anyMatch(id -> id == object.getId()));
    }

    public static TileObject getNearest(Predicate<TileObject> filter) {
        return getNearest(Players.getLocal().getWorldLocation(), filter);
    }

    public static TileObject getNearest(WorldPoint to, Predicate<TileObject> filter) {
        return Static.getClient().objects.stream().filter(filter)
                .min(Comparator.comparingInt(object -> object.getWorldLocation().distanceTo(to)))
                .orElse(null);
    }

    public static List<TileObject> getAll(int... ids) {
        return Static.getClient().objects.stream()
                .filter(object -> Arrays.stream(ids).anyMatch(id -> id == object.getId()))
                .collect(Collectors.toList());
    }

    public static TileObject getFirstAt(WorldPoint point, Predicate<TileObject> filter) {
        return Static.getClient().objects.stream()
                .filter(object -> object.getWorldLocation().equals(point))
                .filter(filter).findFirst().orElse(null);
    }
}
