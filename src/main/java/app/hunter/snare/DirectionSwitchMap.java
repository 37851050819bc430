package app.hunter.snare;

class DirectionSwitchMap {
    
    // case values used when switching on Direction (SOUTH, WEST)
    private static int[] switchValues;
    
    static {
        initSwitchValues();
    }
    
    private static void initSwitchValues() {
        DirectionSwitchMap.switchValues = new int[2];
        DirectionSwitchMap.switchValues[0] = " ".length();
        DirectionSwitchMap.switchValues[1] = "  ".length();
    }
}
