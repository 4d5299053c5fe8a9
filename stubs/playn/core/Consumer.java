/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core;

/** Takes the results of a producer one by one; answers false to stop it. */
public interface Consumer<T> {

    boolean consume(T result);
}
