package app.hunter.snare;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Resetting bird snare", priority = 15, blocking = true)
public class ResetSnareTask extends TrapTask {

    private static final String INTERACT_ACTION = blowfishDecode("", "");

    @Inject
    public ResetSnareTask(TrapTracker tracker, SquireHunterConfig config) {
        super(tracker, config, ChinMethod.BIRDS);
    }

    @Override
    public boolean execute() {
        Map<WorldPoint, Trap> traps = getContext().getTraps();
        if (traps.isEmpty() || Players.getLocal().isAnimating() || Players.getLocal().isMoving()) {
            return false;
        }
        Trap trap = null;
        for (WorldPoint worldPoint : traps.keySet()) {
            Trap t = traps.get(worldPoint);
            if (t.getState() == TrapState.EMPTY) {
                trap = t;
            }
        }
        if (trap == null) {
            return false;
        }
        TileObject obj = TileObjects.getNearest(9344);
        if (obj == null) {
            return false;
        }
        obj.interact(INTERACT_ACTION);
        return true;
    }

    // Base64-decodes the text and decrypts it with Blowfish, keyed by a digest of the key
    private static String blowfishDecode(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
