package app.hunter.snare;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;

public final class NpcLocator {

    private NpcLocator() {
    }

    /**
     * The kebbit nearest the player that nothing is chasing yet, or null when there is none.
     */
    public static NPC findTarget() {
        return NPCs.getNearest(Players.getLocal().getWorldLocation(), npc -> npc.getName() != null
                && npc.getName().toLowerCase().contains("kebbit")
                && npc.getInteracting() == null);
    }
}
