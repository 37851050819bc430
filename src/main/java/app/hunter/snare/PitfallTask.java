package app.hunter.snare;

import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

public abstract class PitfallTask extends TrapTask {
    public PitfallTask(TrapTracker ctx, SquireHunterConfig cfg) {
        super(ctx, cfg, ChinMethod.PITFALL);
    }

    // Nearest usable trap first, then a trap without the action, then one with it
    protected TileObject findTrap() {
        TileObject trap = getNearestTrap();
        if (isNotNull(trap)) return trap;
        trap = getTrap(false);
        if (isNotNull(trap)) return trap;
        return getTrap(true);
    }

    protected TileObject getNearestTrap() {
        return TileObjects.getNearest(o -> ((strings[ints[2]].equalsIgnoreCase(o.getName()) && o.hasAction(strings[ints[3]]) ? ints[1] : ints[0]) & 1) != 0);
    }

    protected PitfallAnimal getAnimalConfig() {
        return getConfig().pitfallAnimal();
    }

    // Searches around the trap, or around the player when there is none
    protected NPC getNearestAnimal(Predicate<NPC> filter) {
        TileObject trap = findTrap();
        WorldPoint wp = isNull(trap) ? Players.getLocal().getWorldLocation() : trap.getWorldLocation();
        return NPCs.getNearest(wp, filter.and(npc -> ((getAnimalConfig().getNpcName().equalsIgnoreCase(npc.getName()) && this.inPitfallArea(npc) ? ints[1] : ints[0]) & 1) != 0));
    }

    // Without a configured area every location counts
    private boolean inPitfallArea(NPC npc) {
        RectangularArea area = this.getAnimalConfig().getArea();
        return isNull(area) ? (ints[1] & 1) != 0 : area.contains(npc.getWorldLocation());
    }

    protected NPC getAnimalInteractingWithMe() {
        return this.getNearestAnimal(npc -> ((isSameRef(npc.getInteracting(), Players.getLocal()) ? ints[1] : ints[0]) & 1) != 0);
    }

    protected NPC getIdleNpc() {
        return getNearestAnimal(npc -> ((isNull(npc.getInteracting()) ? ints[1] : ints[0]) & 1) != 0);
    }

    // Trap whose action presence matches the flag
    protected TileObject getTrap(boolean idle) {
        return TileObjects.getNearest(tl -> ((strings[ints[0]].equalsIgnoreCase(tl.getName()) && tl.hasAction(strings[ints[1]]) == idle ? ints[1] : ints[0]) & 1) != 0);
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), ints[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[2], keySpec);
            return new String(cipher.doFinal(
                    Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isSameRef(Object a, Object b) {
        return a == b;
    }
    static {
        PitfallTask.initInts();
        PitfallTask.initStrings();
    }

    private static String[] strings;
    private static int[] ints;

    private static void initInts() {
        ints = new int[6];
        ints[0] = (0x1C ^ 0x2A ^ (0x4 ^ 1)) & (0x52 ^ 0x27 ^ (0x49 ^ 0xF) ^ -" ".length());
        ints[1] = " ".length();
        ints[2] = "  ".length();
        ints[3] = "   ".length();
        ints[4] = 0x2 ^ 0x6;
        ints[5] = "   ".length() ^ (0x7A ^ 0x71);
    }

    private static void initStrings() {
        strings = new String[ints[4]];
        strings[ints[0]] = decryptDes("", "");
        strings[ints[1]] = decryptDes("", "");
        strings[ints[2]] = decryptDes("", "");
        strings[ints[3]] = decryptDes("", "");
    }
}
