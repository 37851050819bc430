/*
 * Re-sets box traps for the CHINS method. execute does nothing while the local player shows the
 * animation id in intConstants[0]. Otherwise it picks, among tracked traps in the FULL or EMPTY
 * state, the one with the highest cooldown progress, and finds an object at its location offering
 * the action in strings[2]. It then interacts with strings[0] for a full trap or strings[1]
 * otherwise; the three strings are decrypted once at class load by the DES and Blowfish helpers.
 */
package app.hunter.snare;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Resetting box trap", priority = 15)
public class ResetBoxTrapTask extends TrapTask {

    private static String[] strings;
    private static int[] intConstants;

    static {
        initIntConstants();
        initStrings();
    }

    private static String decryptDes(final String string, final String key) {
        try {
            final MessageDigest md5 = MessageDigest.getInstance("MD5");
            final byte[] digestOfPassword = md5.digest(key.getBytes(StandardCharsets.UTF_8));
            // DES needs an 8-byte key, so the 16-byte MD5 digest is truncated to intConstants[5]
            // bytes, which is 8.
            final byte[] keyBytes = Arrays.copyOf(digestOfPassword, ResetBoxTrapTask.intConstants[5]);
            final SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ResetBoxTrapTask.intConstants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Inject
    public ResetBoxTrapTask(final TrapTracker context, final SquireHunterConfig config) {
        super(context, config, ChinMethod.CHINS);
    }

    @Override
    public boolean execute() {
        // While that animation plays, this returns false without acting (intConstants[1] computes
        // to 0), so no new interaction starts mid-action.
        if (intEquals(Players.getLocal().getAnimation(), ResetBoxTrapTask.intConstants[0])) {
            return ResetBoxTrapTask.intConstants[1] != 0;
        }
        // The ternary keeps only FULL or EMPTY traps; sorting on negated progress makes min return
        // the trap with the highest progress, e.g. 0.9 beats 0.4.
        final Trap trap = this.getContext().getTraps().values().stream().filter(tracked -> (isNotSame(tracked.getState(), TrapState.FULL) && !isSame(tracked.getState(), TrapState.EMPTY)) ? (ResetBoxTrapTask.intConstants[1] != 0) : (ResetBoxTrapTask.intConstants[2] != 0)).min(Comparator.comparing(tracked -> -tracked.getCooldownProgress())).orElse(null);
        if (isNull(trap)) {
            return ResetBoxTrapTask.intConstants[1] != 0;
        }
        // Builds a one-element action array (length intConstants[2] is 1, index intConstants[1] is
        // 0) so only objects offering strings[2] match.
        final TileObject object = TileObjects.getFirstAt(trap.getLocation(), tileObject -> {
            final String[] array = new String[ResetBoxTrapTask.intConstants[2]];
            array[ResetBoxTrapTask.intConstants[1]] = ResetBoxTrapTask.strings[ResetBoxTrapTask.intConstants[3]];
            return tileObject.hasAction(array);
        });
        if (isNull(object)) {
            return ResetBoxTrapTask.intConstants[1] != 0;
        }
        String action;
        // States are compared by identity, so an EMPTY trap falls to the else branch and uses
        // strings[1].
        if (isSame(trap.getState(), TrapState.FULL)) {
            action = ResetBoxTrapTask.strings[ResetBoxTrapTask.intConstants[1]];
        }
        else {
            action = ResetBoxTrapTask.strings[ResetBoxTrapTask.intConstants[2]];
        }
        object.interact(action);
        // True only after an interaction was sent; every early exit above returns false.
        return ResetBoxTrapTask.intConstants[2] != 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNotSame(final Object o, final Object o2) {
        return o != o2;
    }

    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }

    private static String decryptBlowfish(final String string, final String key) {
        try {
            final byte[] digestOfPassword = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec secretKey = new SecretKeySpec(digestOfPassword, "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ResetBoxTrapTask.intConstants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Fills a three-slot array: slots 0 and 2 come from DES and slot 1 from Blowfish; a failed
     * decryption leaves null in that slot.
     */
    private static void initStrings() {
        (ResetBoxTrapTask.strings = new String[ResetBoxTrapTask.intConstants[4]])[ResetBoxTrapTask.intConstants[1]] = decryptDes("SSXZ5XUPv98=", "OXQce");
        ResetBoxTrapTask.strings[ResetBoxTrapTask.intConstants[2]] = decryptBlowfish("NMX8IwD3V6ZILcucW5jIzg==", "wvtTO");
        ResetBoxTrapTask.strings[ResetBoxTrapTask.intConstants[3]] = decryptDes("sT0Ux9BZ96E=", "HSNVG");
    }

    private static void initIntConstants() {
        (ResetBoxTrapTask.intConstants = new int[6])[0] = (0x77D2 ^ 0x638E);
        ResetBoxTrapTask.intConstants[1] = (0x59 ^ 0x17) & ~(0x20 ^ 0x6E);
        ResetBoxTrapTask.intConstants[2] = " ".length();
        ResetBoxTrapTask.intConstants[3] = "  ".length();
        ResetBoxTrapTask.intConstants[4] = "   ".length();
        // Addition binds tighter than XOR, so this is (189+82-157+66) ^ (72+119-103+100) = 180 ^
        // 188 = 8, the DES key length.
        ResetBoxTrapTask.intConstants[5] = (189 + 82 - 157 + 66 ^ 72 + 119 - 103 + 100);
    }

    private static boolean intEquals(final int n, final int n2) {
        return n == n2;
    }
}
