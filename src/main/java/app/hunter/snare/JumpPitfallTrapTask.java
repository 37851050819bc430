/*
 * Jumps across the nearest pitfall trap while the animal chasing the player is outside the trap's
 * area. execute stops early if there is no trap, no interacting animal, or the animal is already
 * inside the trap. Otherwise it sends the table-held action to the trap and sleeps. The sleep
 * length depends on whether both the trap and the animal are close to the local player. The task
 * has priority 20 and is blocking, and intTable is filled before stringTable.
 */
package app.hunter.snare;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.GameObject;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Jumping Pitfall Trap", priority = 20, blocking = true)
public class JumpPitfallTrapTask extends PitfallTask
{
    /**
     * Supplies indices, distance limits, sleep lengths, the cipher mode and the key length. It is
     * read everywhere, so it must be built first.
     */
    private static int[] intTable;
    /**
     * Holds one action string at index intTable[0]. It is null if decoding failed.
     */
    private static String[] stringTable;

    @Inject
    public JumpPitfallTrapTask(final TrapTracker tracker, final SquireHunterConfig config) {
        super(tracker, config);
    }

    @Override
    protected boolean execute()
    {
        final TileObject pitfallTrap = getNearestTrap();
        if (isNull(pitfallTrap)) {
            return JumpPitfallTrapTask.intTable[0] != 0;
        }
        
        final NPC animalInteractingWithMe = getAnimalInteractingWithMe();
        if (isNull(animalInteractingWithMe)) {
            return JumpPitfallTrapTask.intTable[0] != 0;
        }
        
        // An animal already inside the trap's world area needs no jump, so the task ends here. The
        // cast requires the trap to be a GameObject.
        if (((GameObject)pitfallTrap).getWorldArea().contains(animalInteractingWithMe.getWorldLocation())) {
            return JumpPitfallTrapTask.intTable[0] != 0;
        }
        
        pitfallTrap.interact(JumpPitfallTrapTask.stringTable[JumpPitfallTrapTask.intTable[0]]);
        // Both distances must be below intTable[1] to choose the intTable[2] sleep. If either is
        // at or past that limit, it sleeps intTable[1] instead.
        if (lessThan(pitfallTrap.distanceTo(Players.getLocal()), JumpPitfallTrapTask.intTable[1]) && lessThan(animalInteractingWithMe.distanceTo(Players.getLocal()), JumpPitfallTrapTask.intTable[1])) {
            this.sleep(JumpPitfallTrapTask.intTable[2]);
        }
        else {
            this.sleep(JumpPitfallTrapTask.intTable[1]);
        }
        return JumpPitfallTrapTask.intTable[3] != 0;
    }
    
    /**
     * Derives a DES key from the first intTable[4] bytes of the key's digest and runs the cipher
     * in mode intTable[1]. It returns null after printing any exception.
     */
    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), JumpPitfallTrapTask.intTable[4]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(JumpPitfallTrapTask.intTable[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static void initStringTable() {
        // The length comes from intTable[3], and only the slot at intTable[0] is filled.
        JumpPitfallTrapTask.stringTable = new String[JumpPitfallTrapTask.intTable[3]];
        JumpPitfallTrapTask.stringTable[JumpPitfallTrapTask.intTable[0]] = decryptDes("", "");
    }
    
    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }
    
    private static void initIntTable() {
        (JumpPitfallTrapTask.intTable = new int[5])[0] = ((0x87 ^ 0xC5) & ~(0x4D ^ 0xF));
        JumpPitfallTrapTask.intTable[1] = "  ".length();
        JumpPitfallTrapTask.intTable[2] = (0xBA ^ 0xBC);
        JumpPitfallTrapTask.intTable[3] = " ".length();
        JumpPitfallTrapTask.intTable[4] = (0x72 ^ 0x11 ^ (0x4A ^ 0x21));
    }
    
    // The string table is decoded once when the class is loaded
    static {
        // intTable must exist before initStringTable reads its length, index and cipher
        // parameters.
        initIntTable();
        initStringTable();
    }
}
