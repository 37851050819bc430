/*
 * Trap kinds to hunt with; the config's method setting holds one of them.
 */
package app.hunter.snare;

public enum ChinMethod {
    BIRDS,
    CHINS,
    SALLIES,
    FALCONRY,
    PITFALL
}
