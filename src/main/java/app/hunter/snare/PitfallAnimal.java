package app.hunter.snare;

import net.unethicalite.api.coords.RectangularArea;

/**
 * Animals caught in pitfall traps, with the fur they drop.
 */
public enum PitfallAnimal {
    SPINED_LARUPIA("Spined larupia", "Larupia fur"),
    HORNED_GRAAHK("Horned graahk", "Graahk fur"),
    SABRE_TOOTHED_KYATT("Sabre-toothed kyatt", "Kyatt fur");

    private final String npcName;
    private final String dropItemName;

    PitfallAnimal(String npcName, String dropItemName) {
        this.npcName = npcName;
        this.dropItemName = dropItemName;
    }

    public String getNpcName() {
        return npcName;
    }

    public String getDropItemName() {
        return dropItemName;
    }

    /**
     * No hunting area is set for any animal, so every location counts.
     */
    public RectangularArea getArea() {
        return null;
    }
}
