package app.hunter.snare;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Hunting kebbits",
        register = true
)
public class KebbitHunterTask extends TrapTask
{

    private static final WorldPoint walkTarget;

    private int targetCount;

    private static final RectangularArea huntArea;
    private int runThreshold = 20;
    private boolean interrupted;


    @Subscribe
    public void onChatMessage(ChatMessage event)
    {
        if (event.getType() != ChatMessageType.PUBLICCHAT && event.getMessage().contains(stringConstants[intConstants[12]]))
        {
            interrupted = true;
        }

        if (event.getType() != ChatMessageType.PUBLICCHAT && event.getMessage().contains(stringConstants[intConstants[7]]))
        {
            interrupted = true;
        }
    }

    @Inject
    public KebbitHunterTask(TrapTracker trapTracker, SquireHunterConfig config)
    {
        super(trapTracker, config, ChinMethod.FALCONRY);
        targetCount = 2;
    }



    @Override
    protected boolean execute()
    {
        if (getConfig().method() != ChinMethod.FALCONRY)
        {
            return false;
        }

        if (interrupted)
        {
            return catchKebbit();
        }

        if (manageRunEnergy())
        {
            return true;
        }

        if (getConfig().buryBones())
        {
            Item first = Inventory.getFirst(stringConstants[intConstants[2]]);
            if (first != null)
            {
                first.interact(stringConstants[intConstants[3]]);
            }
        }

        List<Item> items = Inventory.getAll(item -> item.getName().contains(stringConstants[intConstants[15]]));
        if (!getConfig().buryBones())
        {
            items.addAll(Inventory.getAll(stringConstants[intConstants[1]]));
        }

        if (items.size() > targetCount)
        {
            targetCount = Rand.nextInt(1, 5);
            items.forEach(k -> k.interact(stringConstants[intConstants[14]]));
        }

        NPC hintArrowNpc = Static.getClient().getHintArrowNpc();

        if (hintArrowNpc != null && hintArrowNpc.hasAction(stringConstants[intConstants[5]]))
        {
            hintArrowNpc.interact(stringConstants[intConstants[6]]);
            return true;
        }

        if (huntArea.getCenter().distanceTo(Players.getLocal()) > 10)
        {
            Movement.setDestination(huntArea.getCenter());
            return true;
        }

        NPC target = NpcLocator.findTarget();
        if (target != null)
        {
            target.interact(stringConstants[intConstants[4]]);
            return true;
        }

        return true;
    }


    private boolean catchKebbit()
    {
        if (Dialog.getText() != null && (Dialog.getText()
                .contains(stringConstants[intConstants[9]]))
        )
        {
            interrupted = false;
            return true;
        }

        if (Dialog.canContinue())
        {
            Dialog.continueSpace();
            return true;
        }

        if (Dialog.isViewingOptions())
        {
            Dialog.chooseOption(s -> s.contains(stringConstants[intConstants[13]]));
            return true;
        }

        NPC npc = NPCs.getNearest(stringConstants[intConstants[10]]);
        if (npc != null)
        {
            npc.interact(stringConstants[intConstants[11]]);
            return true;
        }
        else if (walkTarget.distanceTo(Players.getLocal()) > 10)
        {
            Movement.walkTo(walkTarget);
            return true;
        }
        return true;
    }

    private boolean manageRunEnergy()
    {
        if (!Movement.isRunEnabled() && Movement.getRunEnergy() > runThreshold)
        {
            runThreshold = Rand.nextInt(5, 25);
            Movement.toggleRun();
            return true;
        }
        return false;
    }


    private static String[] stringConstants;
    private static int[] intConstants;

    static
    {
        initIntConstants();
        initStringConstants();
        huntArea = new RectangularArea(new WorldPoint(intConstants[16], intConstants[17], intConstants[2]),
                new WorldPoint(intConstants[18], intConstants[19], intConstants[2]));
        walkTarget = new WorldPoint(intConstants[20], intConstants[21], intConstants[2]);
    }

    private static void initStringConstants()
    {
        stringConstants = new String[intConstants[22]];
        stringConstants[0] = decryptWithKey("", "");
        stringConstants[intConstants[3]] = xorDecode("", "");
        stringConstants[intConstants[1]] = decryptDes("", "");
        stringConstants[intConstants[5]] = decryptWithKey("", "");
        stringConstants[intConstants[6]] = decryptWithKey("", "");
        stringConstants[intConstants[4]] = decryptWithKey("", "");
        stringConstants[intConstants[9]] = decryptWithKey("", "");
        stringConstants[intConstants[10]] = decryptWithKey("", "");
        stringConstants[intConstants[11]] = decryptDes("", "");
        stringConstants[intConstants[12]] = decryptDes("", "");
        stringConstants[intConstants[7]] = decryptDes("", "");
        stringConstants[intConstants[13]] = decryptWithKey("", "");
        stringConstants[intConstants[14]] = decryptDes("", "");
        stringConstants[intConstants[15]] = xorDecode("", "");
    }

    private static void initIntConstants()
    {
        intConstants = new int[23];
        intConstants[0] = 0x52 ^ 0x46;
        intConstants[1] = "  ".length();
        intConstants[2] = (0x13 ^ 0x7e ^ (0xb3 ^ 0x85)) & (0xec ^ 0xaf ^ (0x7e ^ 0x66) ^ -" ".length());
        intConstants[3] = " ".length();
        intConstants[4] = 0x4B ^ 0x3F ^ (0x61 ^ 0x10);
        intConstants[5] = "   ".length();
        intConstants[6] = 0xAF ^ 0xAB;
        intConstants[7] = 0xD2 ^ 0x81 ^ (0xD1 ^ 0x88);
        intConstants[8] = 0x55 ^ 0x4C;
        intConstants[9] = 27 + 56 - 37 + 146 ^ 67 + 153 - 87 + 65;
        intConstants[10] = 0x18 ^ 0x1F;
        intConstants[11] = 0x3F ^ 0x37;
        intConstants[12] = 0xB0 ^ 0xB9;
        intConstants[13] = 0xA8 ^ 0xA3;
        intConstants[14] = 13 + 137 - 9 + 7 ^ 119 + 32 - 143 + 144;
        intConstants[15] = 0x3D ^ 0x30;
        intConstants[16] = -(~0x2128 & 0x67ea) & (~0x2000 & 0x6fff);
        intConstants[17] = -(~0x2e02 & 0x7ff7) & (~0x0 & 0x5ffe);
        intConstants[18] = ~0x6221 & 0x6b67;
        intConstants[19] = ~0x1096 & 0x1e97;
        intConstants[20] = ~0x608 & 0xf4d;
        intConstants[21] = -(~0x4401 & 0x45ab) & (~0x5044 & 0x5fff);
        intConstants[22] = 0x24 ^ 0x2A;
    }

    // Decrypts a Base64 constant with a key digested from the second argument
    private static String decryptWithKey(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(
                            key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    // Base64-decodes the first argument and XORs it with the repeating second argument
    private static String xorDecode(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        for (int i = intConstants[2], j = 0, length = encoded.length(); i < length; i++, j++)
        {
            j %= keyChars.length;
            sb.append((char) (encoded.charAt(i) ^ keyChars[j]));
        }
        return String.valueOf(sb);
    }

    // Decrypts a Base64 constant with DES, keyed by the first 8 digest bytes of the second argument
    private static String decryptDes(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

}
