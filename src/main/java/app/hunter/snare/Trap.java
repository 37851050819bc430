/*
 * Holds one tracked trap: its fixed world location, a mutable object id, a state that starts at
 * OPEN, and the instant it was last opened. Cooldown progress is measured from that instant, so
 * reset must be called whenever the trap is set again for progress to restart.
 */
package app.hunter.snare;

import java.time.Duration;
import java.time.Instant;

import net.runelite.api.GameObject;
import net.runelite.api.coords.WorldPoint;

public class Trap {
    public static final Duration ONE_MINUTE = Duration.ofMinutes(1);

    private TrapState state = TrapState.OPEN;
    private final WorldPoint location;
    private int objectId;
    private Instant openedAt = Instant.now();

    public Trap(GameObject object) {
        this.objectId = object.getId();
        this.location = object.getWorldLocation();
    }

    public void reset()
    {
        openedAt = Instant.now();
    }

    public int getId() {
        return objectId;
    }

    public void setState(TrapState state)
    {
        this.state = state;
    }

    public TrapState getState() {
        return state;
    }

    public WorldPoint getLocation() {
        return location;
    }

    public Instant getOpenedAt() {
        return openedAt;
    }

    public void setId(int id) {
        this.objectId = id;
    }

    /**
     * Returns the time elapsed since openedAt as a fraction of one minute, capped at 1.0; e.g. 30
     * s gives 30000 / 60000 = 0.5, while 90 s skips the division and stays 1.0.
     */
    public double getCooldownProgress() {
        double progress = 1.0d;
        final Duration sinceOpened = Duration.between(openedAt, Instant.now());
        if (isNegative(sinceOpened.compareTo(ONE_MINUTE))) {
            progress = (double) sinceOpened.toMillis() / (double) ONE_MINUTE.toMillis();
        }
        return progress;
    }

    // comparison helper
    private static boolean isNegative(int n) { return n < 0; }
}
