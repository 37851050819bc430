/*
 * Decides whether to fetch a fallen log for a pitfall trap and, if so, interacts with the nearest
 * matching object. When a trap is found, execute continues only if an animal stands inside the
 * trap's world area; that animal is one interacting with the player or, failing that, an idle NPC.
 * It then stops if the inventory already holds a set item id. Otherwise it searches for the log by
 * name and action. The static initializer builds intTable before stringTable, because string
 * slots, cipher mode and key length are all read from intTable.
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
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Getting a log")
public class GetLogTask extends PitfallTask
{
    /**
     * Holds every number used here: array indices, an item id, the cipher mode and the DES key
     * length. It must be filled before stringTable is built.
     */
    private static int[] intTable;
    /**
     * Object names and actions that execute reads at indices taken from intTable. Any slot that
     * initStringTable does not set, or whose decoding fails, stays null.
     */
    private static String[] stringTable;

    @Inject
    public GetLogTask(final TrapTracker tracker, final SquireHunterConfig config) {
        super(tracker, config);
    }

    @Override
    protected boolean execute()
    {
        final TileObject fallenTrap = findTrap();

        // With no trap the animal check is skipped entirely, and the log search runs straight
        // away.
        if (isNotNull(fallenTrap)) {
            NPC animalInteractingWithMe = getAnimalInteractingWithMe();

            if (isNull(animalInteractingWithMe)) {
                // The idle NPC is the fallback only when no animal is interacting with the player.
                // If neither exists, the task ends.
                animalInteractingWithMe = getIdleNpc();

                if (isNull(animalInteractingWithMe)) {
                    return GetLogTask.intTable[0] != 0;
                }
            }

            // The cast requires the trap to be a GameObject, since only a GameObject gives the
            // world area tested here. The log is fetched only while the animal is inside that
            // area.
            if (!((GameObject)fallenTrap).getWorldArea().contains(animalInteractingWithMe.getWorldLocation())) {
                return GetLogTask.intTable[0] != 0;
            }
        }

        // Already holding the item with this id ends the task before any search.
        if (Inventory.contains(new int[] { GetLogTask.intTable[2] })) {
            return GetLogTask.intTable[0] != 0;
        }

        // The name compare ignores case, and the object must also offer the action stored in the
        // table. The nearest object meeting both tests is chosen.
        final TileObject nearbyFallenLog = TileObjects.getNearest(o -> GetLogTask.stringTable[GetLogTask.intTable[1]].equalsIgnoreCase(o.getName()) && o.hasAction(new String[] { GetLogTask.stringTable[GetLogTask.intTable[3]] }));

        if (isNull(nearbyFallenLog)) {
            return GetLogTask.intTable[0] != 0;
        }

        // This is the only path that issues an interaction, and the only one whose result comes
        // from intTable[1] rather than intTable[0].
        nearbyFallenLog.interact(GetLogTask.stringTable[GetLogTask.intTable[0]]);
        return GetLogTask.intTable[1] != 0;
    }
    
    /**
     * Hashes the key bytes with MessageDigest to form the key and Base64-decodes the input. It
     * then runs the cipher in the mode held in intTable[3]. Any exception is printed and null is
     * returned, leaving that table slot null.
     */
    private static String decryptCipher(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(GetLogTask.intTable[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    /**
     * Works like decryptCipher, but truncates the digest to intTable[5] bytes with Arrays.copyOf
     * to form a DES key.
     */
    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), GetLogTask.intTable[5]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(GetLogTask.intTable[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static void initStringTable() {
        // The array length comes from intTable[4]. Only the slots at intTable[0], [1] and [3] are
        // assigned.
        GetLogTask.stringTable = new String[GetLogTask.intTable[4]];
        GetLogTask.stringTable[GetLogTask.intTable[0]] = decryptCipher("", "");
        GetLogTask.stringTable[GetLogTask.intTable[1]] = decryptDes("", "");
        GetLogTask.stringTable[GetLogTask.intTable[3]] = decryptCipher("", "");
    }
    
    private static void initIntTable() {
        (GetLogTask.intTable = new int[6])[0] = ((88 + 79 - 1 + 63 ^ 61 + 155 - 129 + 89) & (135 + 154 - 141 + 48 ^ 47 + 4 - -25 + 69 ^ -" ".length()));
        GetLogTask.intTable[1] = " ".length();
        GetLogTask.intTable[2] = (~0x7010 & 0x75F7);
        GetLogTask.intTable[3] = "  ".length();
        GetLogTask.intTable[4] = "   ".length();
        GetLogTask.intTable[5] = (0xAD ^ 0xA5);
    }
    
    // The string table is decoded once when the class is loaded
    static {
        // The order matters: initStringTable indexes and sizes its array from intTable.
        initIntTable();
        initStringTable();
    }
}
