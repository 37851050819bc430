// Stand-in for the game client, written from this project's calls; not the client's code.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public final class Skills {
    private Skills() {
    }

    public static int getLevel(Skill skill) {
        return Static.getClient().levels.getOrDefault(skill, 1);
    }
}
