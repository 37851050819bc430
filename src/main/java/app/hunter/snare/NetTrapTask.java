package app.hunter.snare;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Checking net trap",
        priority = 20,
        blocking = true
)
public class NetTrapTask extends TrapTask
{
    @Inject
    public NetTrapTask(TrapTracker trapTracker, SquireHunterConfig config)
    {
        super(trapTracker, config, ChinMethod.SALLIES);
    }

    @Override
    public boolean execute()
    {
        Map<WorldPoint, Trap> traps = getContext().getTraps();

        if (traps.isEmpty() && !Movement.shouldWalk())
        {
            return false;
        }

        if (getContext().trapInRangeHasAction())
        {
            return false;
        }

        Trap full = null;
        for (WorldPoint point : traps.keySet())
        {
            Trap trap = traps.get(point);
            if (trap.getState() == TrapState.FULL)
            {
                full = trap;
            }
        }

        if (full == null)
        {
            return false;
        }

        TileObject trap = TileObjects.getNearest(intConstants[2],intConstants[4],intConstants[6],
                intConstants[8], intConstants[10]);
        if (trap == null)
        {
            return false;
        }

        trap.interact(stringConstants[intConstants[0]]);
        sleep(intConstants[3]);
        return true;
    }
    private static String[] stringConstants;
    private static int[] intConstants;

    static
    {
        initIntConstants();
        initStringConstants();
    }

    private static void initStringConstants()
    {
        stringConstants = new String[intConstants[3]];
        stringConstants[intConstants[0]] = decryptDes("", "");
    }
    private static void initIntConstants()
    {
        intConstants = new int[12];
        intConstants[0] = (0x17 ^ 0x5C) & ~(0xCF ^ 0x84);
        intConstants[1] = 0x4E ^ 0x4B;
        intConstants[2] = -(~0x2128 & 0x7d7b) & (~0x1 & 0x7f7f);
        intConstants[3] = " ".length();
        intConstants[4] = ~0x5061 & 0x737b;
        intConstants[5] = "  ".length();
        intConstants[6] = -(~0x4370 & 0x5b71) & (~0x140 & 0x3b5e);
        intConstants[7] = "   ".length();
        intConstants[8] = -(~0x53 & 0x50df) & (~0x400 & 0x77af);
        intConstants[9] = 0x66 ^ 0x62;
        intConstants[10] = -(~0x2264 & 0x3ae7) & (~0x20 & 0xdebf);
        intConstants[11] = 60 + 7 - -23 + 43 ^ 112 + 102 - 97 + 24;
    }

    // Decrypts a Base64 constant with DES, keyed by the first 8 digest bytes of the second argument
    private static String decryptDes(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

}
