/*
 * Picks up a box trap item lying near the player when the CHINS method is active. execute looks
 * within distance 3 of the local player's location for tile items with the single id in
 * intConstants[3]. It interacts with the first one found, using the action string decrypted at
 * class load, and returns true; with no match it returns false.
 */
package app.hunter.snare;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;

@TaskDesc(name = "Looting box trap", priority = 1)
public class LootBoxTrapTask extends TrapTask {

    private static String[] strings;
    private static int[] intConstants;

    static {
        initIntConstants();
        initStrings();
    }

    @Inject
    public LootBoxTrapTask(TrapTracker context, SquireHunterConfig config) {
        super(context, config, ChinMethod.CHINS);
    }

    @Override
    public boolean execute() {
        final WorldPoint location = Players.getLocal().getWorldLocation();
        // A one-element id filter: intConstants[1] is 1 for the length, and intConstants[2]
        // computes to 0 for the index.
        final int[] itemIds = new int[LootBoxTrapTask.intConstants[1]];
        itemIds[LootBoxTrapTask.intConstants[2]] = LootBoxTrapTask.intConstants[3];
        final List<TileItem> boxItems = TileItems.getSurrounding(
            location,
            LootBoxTrapTask.intConstants[0],
            itemIds
        );
        
        // Only the first item is used even if several lie in range, and the task reports true
        // after that one interaction attempt.
        if (isNotNull(boxItems) && !boxItems.isEmpty()) {
            boxItems.stream().findFirst().ifPresent(tileItem -> {
                tileItem.interact(LootBoxTrapTask.strings[LootBoxTrapTask.intConstants[2]]);
            });
            return LootBoxTrapTask.intConstants[1] != 0;
        }
        return LootBoxTrapTask.intConstants[2] != 0;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    /**
     * Derives a 16-byte Blowfish key from the MD5 of the key text, Base64-decodes the input and
     * decrypts it (mode 2 is Cipher.DECRYPT_MODE); any failure prints the stack trace and yields
     * null.
     */
    private static String decryptBlowfish(final String string, final String key) {
        try {
            final byte[] digestOfPassword = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec secretKey = new SecretKeySpec(digestOfPassword, "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(LootBoxTrapTask.intConstants[4], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        LootBoxTrapTask.strings = new String[LootBoxTrapTask.intConstants[1]];
        LootBoxTrapTask.strings[LootBoxTrapTask.intConstants[2]] = decryptBlowfish("SduwyUnYnwA=", "UOonL");
    }

    private static void initIntConstants() {
        (LootBoxTrapTask.intConstants = new int[5])[0] = "   ".length();
        LootBoxTrapTask.intConstants[1] = " ".length();
        LootBoxTrapTask.intConstants[2] = (0xB4 ^ 0xAB) & ~(0x2B ^ 0x34);
        LootBoxTrapTask.intConstants[3] = (0x5C80 ^ 0x7B98);
        LootBoxTrapTask.intConstants[4] = "  ".length();
    }
}
