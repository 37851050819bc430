/*
 * Settings stored under the squirehunter group, the group the harness and the example write keys
 * into; each getter's default applies until a value is set.
 */
package gg.normetro.hunter;

import app.hunter.snare.ChinLocation;
import app.hunter.snare.ChinMethod;
import app.hunter.snare.PitfallAnimal;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squirehunter")
public interface SquireHunterConfig extends Config {

    @ConfigItem(keyName = "method", name = "Method", description = "Which kind of trap to hunt with")
    default ChinMethod method() {
        return ChinMethod.BIRDS;
    }

    /**
     * When true, the pitfall drop task interacts with the matching items instead of dropping them.
     */
    @ConfigItem(keyName = "buryBones", name = "Bury bones", description = "Bury bones instead of dropping them")
    default boolean buryBones() {
        return false;
    }

    /**
     * While true and the laying animation plays, the box trap set-up uses one inventory item on
     * another each tick.
     */
    @ConfigItem(keyName = "tickManipulation", name = "Tick manipulation", description = "Use items on each other while a box trap is laid")
    default boolean tickManipulation() {
        return false;
    }

    @ConfigItem(keyName = "chinLocation", name = "Box trap location", description = "Where to lay box traps")
    default ChinLocation chinLocation() {
        return ChinLocation.PISCATORIS;
    }

    @ConfigItem(keyName = "pitfallAnimal", name = "Pitfall animal", description = "Which animal to catch in pitfalls")
    default PitfallAnimal pitfallAnimal() {
        return PitfallAnimal.SPINED_LARUPIA;
    }
}
