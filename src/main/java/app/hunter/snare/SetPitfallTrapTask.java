package app.hunter.snare;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name="Setting Pitfall Trap")
public class SetPitfallTrapTask extends TrapTask {
    @Inject
    public SetPitfallTrapTask(TrapTracker ctx, SquireHunterConfig cfg) {
        super(ctx, cfg, ChinMethod.PITFALL);
    }

    @Override
    protected boolean execute() {
        if (!Inventory.contains(ints[2])) return ints[1] != 0;
        TileObject trap = TileObjects.getNearest(tl -> ((strings[ints[0]].equalsIgnoreCase(tl.getName()) && tl.hasAction(strings[ints[3]]) ? ints[0] : ints[1]) & 1) != 0);
        if (isNull(trap)) return ints[1] != 0;
        trap.interact(strings[ints[1]]);
        return ints[0] != 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[3], keySpec);
            return new String(cipher.doFinal(
                    Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Base64 text XORed with the repeating key
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[1];
        char[] stringChars = encoded.toCharArray();
        int stringCharLength = stringChars.length;
        int index = ints[1];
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
    static {
        SetPitfallTrapTask.initInts();
        SetPitfallTrapTask.initStrings();
    }

    private static String[] strings;
    private static int[] ints;

    private static void initInts() {
        ints = new int[5];
        ints[0] = " ".length();
        ints[1] = (0xB5 ^ 0xA7) & ~(0x55 ^ 0x47);
        ints[2] = -(0x32EB ^ 0x38EA) & (0xA7AB ^ 0xA24C);
        ints[3] = "  ".length();
        ints[4] = "   ".length();
    }

    private static void initStrings() {
        strings = new String[ints[4]];
        strings[ints[1]] = decryptDes("", "");
        strings[ints[0]] = decodeXor("", "");
        strings[ints[3]] = decodeXor("", "");
    }
}
