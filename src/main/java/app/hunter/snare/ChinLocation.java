package app.hunter.snare;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.coords.WorldPoint;

/**
 * Box trap hunting spots. Every spot lays its traps on the same pattern around its world point,
 * nearest first, with room for the six traps that maxTrapCount can allow at most.
 */
public enum ChinLocation {
    PISCATORIS(new WorldPoint(2335, 3585, 0)),
    FELDIP_HILLS(new WorldPoint(2556, 2935, 0)),
    WILDERNESS(new WorldPoint(3142, 3771, 0));

    private static final int[][] TRAP_OFFSETS = {
            {0, 0}, {1, 1}, {-1, 1}, {1, -1}, {-1, -1}, {0, 2}
    };

    private final WorldPoint worldPoint;

    ChinLocation(WorldPoint worldPoint) {
        this.worldPoint = worldPoint;
    }

    public WorldPoint getWorldPoint() {
        return worldPoint;
    }

    public List<WorldPoint> getTrapTiles(int count) {
        List<WorldPoint> tiles = new ArrayList<>();
        for (int i = 0; i < count && i < TRAP_OFFSETS.length; i++) {
            tiles.add(worldPoint.dx(TRAP_OFFSETS[i][0]).dy(TRAP_OFFSETS[i][1]));
        }
        return tiles;
    }
}
