package app.hunter.snare;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Checking Snare", priority = 1)
public class CheckSnareTask extends TrapTask {

    private static final String INTERACT_ACTION = xorDecode("", "");

    @Inject
    public CheckSnareTask(TrapTracker manager, SquireHunterConfig config) {
        super(manager, config, ChinMethod.BIRDS);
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
            if (t.getState() == TrapState.FULL) {
                trap = t;
            }
        }
        if (trap == null) {
            return false;
        }

        // Nearest snare object with one of these ids
        TileObject obj = TileObjects.getNearest(object -> object.getId() == 9348 ||
                object.getId() == 9373 ||
                object.getId() == 9379);

        if (obj == null) {
            return false;
        }

        obj.interact(INTERACT_ACTION);
        return true;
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

}
