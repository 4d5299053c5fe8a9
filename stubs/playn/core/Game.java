/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core;

/** The game the platform runs: init once, then tick on every frame (the fork ticks without an argument). */
public interface Game {

    void init();

    void tick();
}
