/*
 * Base for trap tasks: run checks that the configured method matches the target given at
 * construction, and only then calls the subclass's execute; otherwise it reports false. Subclasses
 * reach the shared tracker and config through the getters.
 */
package app.hunter.snare;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.hunter.SquireHunterConfig;

public abstract class TrapTask extends Task {

    private final TrapTracker context;
    private final SquireHunterConfig config;
    private ChinMethod target;

    private static int[] flags;

    static {
        initFlags();
    }

    public TrapTask(TrapTracker context, SquireHunterConfig config, ChinMethod target) {
        this.context = context;
        this.config = config;
        this.target = target;
    }

    protected abstract boolean execute();

    @Override
    public boolean run() {
        // Identity comparison, which is sufficient for enum constants; flags[0] computes to 0, so
        // a mismatch returns false.
        if (isNotSame(config.method(), target)) {
            return flags[0] != 0;
        }
        else {
            return execute();
        }
    }

    public TrapTracker getContext() {
        return context;
    }

    public SquireHunterConfig getConfig() {
        return config;
    }

    // comparison helper
    private static boolean isNotSame(Object a, Object b) {
        return a != b;
    }
    
    private static void initFlags() {
        TrapTask.flags = new int[1];
        TrapTask.flags[0] = (0xBB ^ 0x8C ^ (0xD6 ^ 0xBA)) & (0x2D ^ 0x51 ^ (0x96 ^ 0xB1) ^ -" ".length());
    }
}
