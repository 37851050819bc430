package app.hunter.snare;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;

@TaskDesc(name = "Looting bird snare", priority = 1)
public class LootSnareTask extends TrapTask {

    private static final String INTERACT_ACTION = xorDecode("", "");

    @Inject
    public LootSnareTask(TrapTracker manager, SquireHunterConfig config) {
        super(manager, config, ChinMethod.BIRDS);
    }

    @Override
    public boolean execute() {
        WorldPoint myLoc = Players.getLocal().getWorldLocation();
        List<TileItem> items = TileItems.getSurrounding(myLoc, 3, 10006);
        if (items == null || items.isEmpty()) {
            return false;
        }
        if (Players.getLocal().isAnimating()) {
            return false;
        }
        items.stream().findFirst().ifPresent(loot -> loot.interact(INTERACT_ACTION));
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
