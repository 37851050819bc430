// Stand-in for the game client, written from this project's calls; not the client's code.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public final class TileItems {
    private TileItems() {
    }

    /** Ground items with one of the ids, at most radius tiles from the point. */
    public static List<TileItem> getSurrounding(WorldPoint point, int radius, int... ids) {
        return Static.getClient().groundItems.stream()
                .filter(item -> item.getWorldLocation().distanceTo(point) <= radius)
                .filter(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()))
                .collect(Collectors.toList());
    }
}
