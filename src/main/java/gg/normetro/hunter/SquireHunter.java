package gg.normetro.hunter;

import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.hunter.overlay.HunterInfoBox;

import app.hunter.snare.CheckSnareTask;
import app.hunter.snare.ResetSnareTask;
import app.hunter.snare.DropItemsTask;
import app.hunter.snare.LootSnareTask;
import app.hunter.snare.WalkToNetTrap;
import app.hunter.snare.TrapTracker;
import app.hunter.snare.ResetBoxTrapTask;
import app.hunter.snare.LootBoxTrapTask;
import app.hunter.snare.SetupBoxTrap;
import app.hunter.snare.KebbitHunterTask;
import app.hunter.snare.NetTrapTask;
import app.hunter.snare.LootFailedTrap;
import app.hunter.snare.SetUpNetTrap;
import app.hunter.snare.DismantlePitfallTrap;
import app.hunter.snare.DropPitfallItemsTask;
import app.hunter.snare.GetLogTask;
import app.hunter.snare.JumpPitfallTrapTask;
import app.hunter.snare.SetPitfallTrapTask;
import app.hunter.snare.TeaseAnimalTask;

import javax.inject.Inject;

import net.runelite.api.Skill;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.ExperienceGained;

@PluginDescriptor(
        name = "Squire Hunter",
        enabledByDefault = false
)
public class SquireHunter extends SquirePlugin {


    private final Class<?>[] taskClasses = new Class<?>[] {

            NetTrapTask.class,
            SetUpNetTrap.class,
            LootFailedTrap.class,
            WalkToNetTrap.class,
            LootSnareTask.class,
            ResetSnareTask.class,
            DropItemsTask.class,
            CheckSnareTask.class,
            SetupBoxTrap.class,
            ResetBoxTrapTask.class,
            LootBoxTrapTask.class,
            KebbitHunterTask.class,
            GetLogTask.class,
            SetPitfallTrapTask.class,
            DropPitfallItemsTask.class,
            TeaseAnimalTask.class,
            JumpPitfallTrapTask.class,
            DismantlePitfallTrap.class

    };

    @Provides
    SquireHunterConfig provideConfig(ConfigManager configManager)
    {
        return configManager.getConfig(SquireHunterConfig.class);
    }

    @Inject
    private HunterInfoBox infoBox;


    @Inject
    private EventBus eventBus;


    @Inject
    private TrapTracker trapTracker;


    @Inject
    private OverlayManager overlayManager;

    public SquireHunter() {
        this.experienceCount = 0;
    }

    private int experienceCount = 0;

    @Override
    protected void onStart() {
        this.experienceCount = 0;
        overlayManager.add(infoBox);
        eventBus.register(trapTracker);
    }

    @Subscribe
    public void onExperienceGained(ExperienceGained e) {
        if (e.getSkill() == Skill.HUNTER)
            experienceCount += 1;
    }

    @Override
    protected void onStop() {
        overlayManager.remove(infoBox);
        eventBus.unregister(trapTracker);
    }

    public int getExperienceCount() {
        return this.experienceCount;
    }

    @Override
    protected Class<?>[] tasks() {
        return this.taskClasses;
    }

}
