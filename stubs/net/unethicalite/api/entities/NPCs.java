// Stand-in for the game client, written from this project's calls; not the client's code.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.Objects;
import java.util.function.Predicate;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

/**
 * Finds the NPC nearest a point, or nearest the local player, in the client's NPC list, and gives
 * null when no NPC matches.
 */
public final class NPCs {
    private NPCs() {
    }

    public static NPC getNearest(String name) {
        return getNearest(Players.getLocal().getWorldLocation(), npc -> Objects.equals(npc.getName(), name));
    }

    public static NPC getNearest(WorldPoint to, Predicate<NPC> filter) {
        return Static.getClient().npcs.stream().filter(filter)
                .min(Comparator.comparingInt(npc -> npc.getWorldLocation().distanceTo(to)))
                .orElse(null);
    }
}
