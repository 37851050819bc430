/*
 * Lays a hunter trap on a free tile near the configured chin location as a blocking task with
 * priority 20. The static block fills the constants table first and then two action-name strings
 * read from it, so every later index into constants or actionNames depends on that order. Each
 * execute call looks at the player's animation, a context flag and the stored resumeTick. It then
 * either waits by walking, picks up a matching ground item, lays the item from the inventory, or
 * runs tickManipulation. The boolean it returns tells whether it acted this call.
 */
package app.hunter.snare;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.Tile;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.scene.Tiles;

@TaskDesc(
        name = "Setup Box Trap",
        blocking = true,
        priority = 20
)
public class SetupBoxTrap extends TrapTask {

    /**
     * Filled by initActionNames. Its size and slot indexes come from the constants table, so it
     * can only be built after initConstants has run.
     */
    private static String[] actionNames;

    private final int[] ingredientIds;
    private final int[] toolIds;
    /**
     * Runs during construction, after the super(...) call, so getConfig() must already return the
     * config passed to the superclass constructor.
     */
    private final ChinLocation chinLocation = getConfig().chinLocation();
    /**
     * Tick counter value tied to the last interaction; execute compares it with the context tick
     * counter to decide whether to keep waiting.
     */
    private long resumeTick;
    private static int[] constants;

    private static boolean refEquals(Object o, Object o1) {
        return o == o1;
    }

    /**
     * Returns -1, 0 or 1, like Long.compare; execute only checks for a positive result, which
     * means the first argument is the larger one.
     */
    private static int compareLong(long l, long l1) {
        return l < l1 ? -1 : l == l1 ? 0 : 1;
    }

    /**
     * Each slot is computed from literal arithmetic, and other members read the slots by fixed
     * index, so the indexes must stay stable.
     */
    private static void initConstants() {
        constants = new int[19];
        constants[0] = 0x62 ^ 0x66;
        constants[1] = " ".length() & (" ".length() ^ -" ".length());
        constants[2] = 28 + 150 - 110 + 181;
        constants[3] = "   ".length() ^ "  ".length();
        constants[4] = 68 + 155 - 18 + 46;
        constants[5] = "   ".length() ^ " ".length();
        constants[6] = 172 + 139 - 99 + 41;
        constants[7] = "   ".length();
        constants[8] = 72 + 48 - 71 + 133 + (2 ^ 0x6e) - (0x26 ^ 0x50) + (0xc5 ^ 0x96);
        constants[9] = -(~0x858 & 0x2f59) & (~0x40 & 0x3ffd);
        constants[10] = ~0x643 & 0x1eff;
        constants[11] = ~0x20a0 & 0x34fc;
        constants[12] = -(~0x15fc & 0x1fff) & (~0x4125 & 0x5f7f);
        constants[13] = -(~0x40b & 0x146f) & (~0x4004 & 0x777f);
        constants[14] = ~0x2844 & 0x2bf6;
        constants[15] = ~0x684c & 0x6fdf;
        constants[16] = ~0x2260 & 0x36e1;
        constants[17] = ~0x117 & 0x5f7;
        constants[18] = 0x51 ^ 0x59;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    /**
     * If decrypt fails it returns null, and that null is stored and later passed to interact.
     */
    private static void initActionNames() {
        actionNames = new String[constants[5]];
        actionNames[constants[1]] = decrypt("9JzCa0wld34=", "ehprH");
        actionNames[constants[3]] = decrypt("b1Gi3FwxxLM=", "dJazW");
    }

    private static boolean isPositive(int i) {
        return i > 0;
    }

    static {
        // initActionNames reads constants, so running it first would throw a NullPointerException.
        initConstants();
        initActionNames();
    }

    @Override
    public boolean execute() {
        final Player local = Players.getLocal();
        // The task stops without acting when the context forbids laying a trap and the animation
        // differs from constants[11].
        if (!this.getContext().canLayTrap() && notEquals(local.getAnimation(), constants[11])) {
            return constants[1] != 0;
        }
        if (notEquals(local.getAnimation(), constants[11]) && !equalsInt(local.getAnimation(), constants[12])) {
            // Still waiting for the previous action to finish
            if (isPositive(compareLong(this.resumeTick - 2L, this.getContext().getTickCounter().get()))) {
                Movement.walkTo(this.chinLocation.getWorldPoint());
                return constants[3] != 0;
            }
            // Reference comparison is enough here because method() is compared with an enum
            // constant.
            if (refEquals(this.getConfig().method(), ChinMethod.CHINS)) {
                // Without a free tile there is nowhere to lay a trap this call.
                final WorldPoint point = this.getContext().findFreeTileByCriteria(this.chinLocation);
                if (isNull(point)) {
                    return constants[1] != 0;
                }
                final Tile at = Tiles.getAt(point);
                if (isNotNull(at) && isNotNull(at.getGroundItems())) {
                    // Keeps ground items whose id equals constants[13], the same id that is later
                    // looked up in the inventory.
                    final List<TileItem> items = at.getGroundItems().stream().filter(item -> {
                        int n;
                        if (equalsInt(item.getId(), constants[13])) {
                            n = constants[3];
                            if ("  ".length() <= ((0xc8 ^ 0x87) & ~(0x51 ^ 0x1e))) {
                                return ((0x77 ^ 0x43) & ~(0x2d ^ 0x19) & 1) != 0;
                            }
                        } else {
                            n = constants[1];
                        }
                        return (n & 1) != 0;
                    }).collect(Collectors.toList());
                    if (!items.isEmpty()) {
                        // Picks up the first match, then sets resumeTick to the current tick plus
                        // the distance divided by constants[5], an estimate of the walking time
                        // before the next attempt.
                        items.get(constants[1]).interact(SetupBoxTrap.actionNames[constants[1]]);
                        this.resumeTick = this.getContext().getTickCounter().get() + local.distanceTo(point) / constants[5];
                        return constants[3] != 0;
                    }
                }
                // The player must stand on the chosen tile before laying from the inventory, so it
                // walks there first and returns.
                if (!local.getWorldLocation().equals(point)) {
                    Movement.walkTo(point, constants[1] != 0);
                    return constants[3] != 0;
                }
                // Without that item in the inventory the task reports no action.
                final Item trap = Inventory.getFirst(constants[13]);
                if (isNull(trap)) {
                    return constants[1] != 0;
                }
                trap.interact(SetupBoxTrap.actionNames[constants[3]]);
                this.resumeTick = this.getContext().getTickCounter().get();
                return constants[3] != 0;
            }
            return constants[3] != 0;
        } else {
            // Reached when the animation equals constants[11] or constants[12]; the optional tick
            // step runs only when the config enables it.
            if (this.getConfig().tickManipulation()) {
                this.tickManipulation();
            }
            return constants[3] != 0;
        }
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean notEquals(int i, int j) {
        return i != j;
    }

    // Uses one inventory item on another to spend a game tick
    private boolean tickManipulation() {
        // Tries two pairs in order: the constants[14] item on any tool id, otherwise any
        // ingredient id on the constants[15] item. It returns whether either use was issued.
        final Item usedItem = Inventory.getFirst(constants[14]);
        final Item tool = Inventory.getFirst(this.toolIds);
        if (isNotNull(tool) && isNotNull(usedItem)) {
            usedItem.useOn(tool);
            return constants[3] != 0;
        }
        final Item ingredient = Inventory.getFirst(this.ingredientIds);
        final Item target = Inventory.getFirst(constants[15]);
        if (isNotNull(ingredient) && isNotNull(target)) {
            ingredient.useOn(target);
            return constants[3] != 0;
        }
        return constants[1] != 0;
    }

    private static boolean equalsInt(int i, int j) {
        return i == j;
    }

    // Decodes a Base64 DES string whose key is the MD5 hash of the given key
    private static String decrypt(final String encrypted, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[18]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true when the current animation equals constants[16] or constants[17].
     */
    private boolean isIdle() {
        final int animation = Players.getLocal().getAnimation();
        int n;
        if (notEquals(animation, constants[16]) && !equalsInt(animation, constants[17])) {
            n = constants[1];
        } else {
            n = constants[3];
            if ((74 + 50 - 91 + 160 ^ 99 + 108 - 39 + 29) == 0) {
                return ((0x63 ^ 6 ^ (0x15 ^ 0x74)) & (0x96 ^ 0xb7 ^ (0xba ^ 0x9f) ^ -" ".length()) & 1) != 0;
            }
        }
        return (n & 1) != 0;
    }

    @Inject
    public SetupBoxTrap(final TrapTracker tracker, final SquireHunterConfig config) {
        super(tracker, config, ChinMethod.CHINS);
        this.ingredientIds = new int[] { constants[2], constants[4], constants[6], constants[8] };
        this.toolIds = new int[] { constants[9], constants[10] };
        this.resumeTick = 0L;
    }
}
