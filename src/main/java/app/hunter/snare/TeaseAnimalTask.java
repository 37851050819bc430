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
        if (isIntEqual2(Players.getLocal().getAnimation(), teaseAnimation)) {
            sleep(87 + 13 - 6 + 64 ^ 112 + 4 - -31 + 7);
            return ints2[2] != 0;
        }
        TileObject trap = this.getNearestTrap();
        if (isNull5(trap)) {
            return ints2[2] != 0;
        }
        if (isNotNull4(this.getAnimalInteractingWithMe())) {
            return ints2[2] != 0;
        }
        NPC idleNpc = this.getIdleNpc();
        if (isNull5(idleNpc)) {
            return ints2[2] != 0;
        }
        // Animal already stands on the trap
        if (isNonZero2(((GameObject)trap).getWorldArea().contains(idleNpc.getWorldLocation()) ? 1 : 0)) {
            return ints2[2] != 0;
        }
        idleNpc.interact(strings2[ints2[2]]);
        return ints2[3] != 0;
    }

    private static boolean isNull5(Object o) {
        return o == null;
    }

    private static boolean isNonZero2(int value) {
        return value != 0;
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    // Base64 text XORed with the repeating key
    private static String decodeXor(String s, String key) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyInt = ints2[2];
        char[] stringChars = s.toCharArray();
        int stringCharLength = stringChars.length;
        int stringCharSum = ints2[2];
        while (isLess(stringCharSum, stringCharLength)) {
            char currentChar = stringChars[stringCharSum];
            char keyChar = keyChars[keyInt % keyChars.length];
            char encodedChar = (char) (currentChar ^ keyChar);
            stringBuilder.append(encodedChar);
            keyInt++;
            stringCharSum++;
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isNotNull4(Object o) {
        return o != null;
    }

    private static boolean isIntEqual2(int a, int b) {
        return a == b;
    }
    static {
        TeaseAnimalTask.initInts2();
        TeaseAnimalTask.initStrings2();
        teaseAnimation = TeaseAnimalTask.ints2[0];
    }

    private static String[] strings2;
    private static int[] ints2;

    private static void initInts2() {
        ints2 = new int[4];
        ints2[0] = -(0x3 ^ 0x2) & (0x12B8 ^ 0x1943);
        ints2[1] = 0x9E ^ 0x9A;
        ints2[2] = "   ".length() & ~"   ".length();
        ints2[3] = " ".length();
    }

    private static void initStrings2() {
        strings2 = new String[ints2[3]];
        strings2[ints2[2]] = decodeXor("", "");
    }
}
