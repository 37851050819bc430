package app.hunter.snare;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.GameObject;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;

@TaskDesc(name="Teasing Animal", priority=10, blocking=true)
public class TeaseAnimalTask extends PitfallTask {
    public static final int teaseAnimation;

    @Inject
    public TeaseAnimalTask(TrapTracker ctx, SquireHunterConfig cfg) {
        super(ctx, cfg);
    }

    @Override
    protected boolean execute() {
        if (isIntEqual(Players.getLocal().getAnimation(), teaseAnimation)) {
            sleep(87 + 13 - 6 + 64 ^ 112 + 4 - -31 + 7);
            return ints[2] != 0;
        }
        TileObject trap = this.getNearestTrap();
        if (isNull(trap)) {
            return ints[2] != 0;
        }
        if (isNotNull(this.getAnimalInteractingWithMe())) {
            return ints[2] != 0;
        }
        NPC idleNpc = this.getIdleNpc();
        if (isNull(idleNpc)) {
            return ints[2] != 0;
        }
        // Animal already stands on the trap
        if (((GameObject)trap).getWorldArea().contains(idleNpc.getWorldLocation())) {
            return ints[2] != 0;
        }
        idleNpc.interact(strings[ints[2]]);
        return ints[3] != 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    // Base64 text XORed with the repeating key
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[2];
        char[] stringChars = encoded.toCharArray();
        int stringCharLength = stringChars.length;
        int index = ints[2];
        while (isLess(index, stringCharLength)) {
            char currentChar = stringChars[index];
            char keyChar = keyChars[keyIndex % keyChars.length];
            char encodedChar = (char) (currentChar ^ keyChar);
            stringBuilder.append(encodedChar);
            keyIndex++;
            index++;
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isIntEqual(int a, int b) {
        return a == b;
    }
    static {
        TeaseAnimalTask.initInts();
        TeaseAnimalTask.initStrings();
        teaseAnimation = TeaseAnimalTask.ints[0];
    }

    private static String[] strings;
    private static int[] ints;

    private static void initInts() {
        ints = new int[4];
        ints[0] = -(0x3 ^ 0x2) & (0x12B8 ^ 0x1943);
        ints[1] = 0x9E ^ 0x9A;
        ints[2] = "   ".length() & ~"   ".length();
        ints[3] = " ".length();
    }

    private static void initStrings() {
        strings = new String[ints[3]];
        strings[ints[2]] = decodeXor("", "");
    }
}
