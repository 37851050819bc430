/*
 * Clears the inventory during a pitfall hunt. Based on the bury-bones setting, it either interacts
 * with or drops items named by entries of a static string table, then drops every item whose name
 * contains the configured animal's fur name. The string table is filled once at class load, each
 * entry by a different one of three decoding helpers. Its size and the indexes into it come from a
 * static int table, which is why the int table is built first.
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

import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Dropping items", priority = 100)
public class DropPitfallItemsTask extends PitfallTask
{
    private static String[] stringTable;
    private static int[] intTable;

    @Inject
    public DropPitfallItemsTask(final TrapTracker tracker, final SquireHunterConfig config) {
        super(tracker, config);
    }

    @Override
    protected boolean execute()
    {
        // With bury bones on, items whose lowercase name contains string-table entry 2 get the
        // action held at index intTable[0]; otherwise items containing entry 1 are dropped.
        // Matching is a substring test on the lowercased name, so an entry only matches if it is
        // lowercase itself.
        if (toBoolean(getConfig().buryBones() ? 1 : 0)) {
            Inventory.interact(item ->
                    item.getName()
                        .toLowerCase()
                        .contains(DropPitfallItemsTask.stringTable[DropPitfallItemsTask.intTable[2]]), DropPitfallItemsTask.stringTable[DropPitfallItemsTask.intTable[0]]);
        }
        else {
            Inventory.dropAll(item ->
                    item.getName()
                        .toLowerCase()
                        .contains(DropPitfallItemsTask.stringTable[DropPitfallItemsTask.intTable[1]]));
        }
        // The fur name is lowercased as well, so this match ignores case on both sides, and it
        // runs whichever branch above was taken.
        Inventory.dropAll(item ->
                item.getName()
                    .toLowerCase()
                    .contains(getAnimalConfig().getDropItemName().toLowerCase()));
        // The result comes from the int table's first entry, not from whether anything was found
        // or dropped.
        return DropPitfallItemsTask.intTable[0] != 0;
    }
    
    /**
     * Base64-decodes the text and decrypts it with DES in mode intTable[2], which is 2,
     * Cipher.DECRYPT_MODE. The key is a digest of the key text, cut or zero-padded to intTable[4]
     * bytes by Arrays.copyOf. Any failure prints the stack trace and yields null, and that null is
     * what lands in the string table.
     */
    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), DropPitfallItemsTask.intTable[4]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(DropPitfallItemsTask.intTable[2], keySpec);
            final String s3 = new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return s3;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Same decode-and-decrypt steps as decryptDes, except the whole digest is used as the key with
     * no length cut; failures likewise give null.
     */
    private static String decryptCipher(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(DropPitfallItemsTask.intTable[2], keySpec);
            final String s3 = new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return s3;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }
    
    /**
     * Base64-decodes the text, then XORs each character with the key character at i modulo the key
     * length, so the key repeats over longer text; with a two-character key, text characters 0, 1
     * and 2 pair with key characters 0, 1 and 0.
     */
    private static String xorDecode(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        int i = DropPitfallItemsTask.intTable[0];
        final char[] charArray2 = encoded.toCharArray();
        final int length = charArray2.length;
        int j = DropPitfallItemsTask.intTable[0];
        while (lessThan(j, length)) {
            final char c = charArray2[j];
            sb.append((char)(c ^ charArray[i % charArray.length]));
            ++i;
            ++j;
            if (" ".length() <= 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    /**
     * The table is sized by intTable[3], which is 3, so only indexes 0 to 2 exist; since it reads
     * intTable, it has to run after initIntTable.
     */
    private static void initStringTable() {
        DropPitfallItemsTask.stringTable = new String[DropPitfallItemsTask.intTable[3]];
        DropPitfallItemsTask.stringTable[DropPitfallItemsTask.intTable[0]] = xorDecode("", "");
        DropPitfallItemsTask.stringTable[DropPitfallItemsTask.intTable[1]] = decryptDes("", "");
        DropPitfallItemsTask.stringTable[DropPitfallItemsTask.intTable[2]] = decryptCipher("", "");
    }
    
    /**
     * Entries 1 to 3 are the lengths of one, two and three spaces, so 1, 2 and 3; elsewhere they
     * serve as table indexes and as the cipher mode.
     */
    private static void initIntTable() {
        (DropPitfallItemsTask.intTable = new int[5])[0] = ((0xA5 ^ 0x89) & ~(0x38 ^ 0x14));
        DropPitfallItemsTask.intTable[1] = " ".length();
        DropPitfallItemsTask.intTable[2] = "  ".length();
        DropPitfallItemsTask.intTable[3] = "   ".length();
        DropPitfallItemsTask.intTable[4] = 196 + 172 - 216 + 48 ^ 157 + 0 - 117 + 152;
    }
    
    // The string table is decoded once when the class is loaded
    static {
        initIntTable();
        initStringTable();
    }
    
    private static boolean toBoolean(final int n) {
        return n != 0;
    }
}
