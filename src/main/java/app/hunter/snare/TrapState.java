/*
 * States a tracked trap takes as objects spawning on its tile change it.
 */
package app.hunter.snare;

public enum TrapState {
    OPEN,
    FULL,
    TRANSITION,
    EMPTY
}
