package app.hunter.snare;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Dropping Items", priority = 1)
public class DropItemsTask extends TrapTask {

    private static final String ITEM_ACTION = cipherDecode("", "");
    private static final String BURY_ACTION = xorDecode("", "");
    private static final String BONES_ACTION = xorDecode("", "");

    @Inject
    public DropItemsTask(TrapTracker tracker, SquireHunterConfig config) {
        super(tracker, config, ChinMethod.BIRDS);
    }
    @Override
    protected boolean execute() {
        if (Inventory.contains(9978)) {
            Inventory.getFirst(9978).interact(ITEM_ACTION);
            return true;
        }
        if (Inventory.contains(526)) {
            if (getConfig().buryBones()) {
                Inventory.getFirst(526).interact(BURY_ACTION);
                return true;
            }
            Inventory.getFirst(526).interact(BONES_ACTION);
            return true;
        }
        return false;
    }

    // Base64-decodes the text, then XORs it with the repeated key
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(sb);
    }

    // Base64-decodes the text and decrypts it, keyed by a digest of the key
    private static String cipherDecode(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
