/*
 * Immutable reel cell whose equality and hash depend only on x and y, so two Slot objects for the
 * same cell find the same map entry.
 */
package com.bralevo.ngm.games.common4.slot.model.common;

/**
 * One cell of the reels window: x is the reel, y the row on that reel. Used as a map key, so equal by value.
 */
public class Slot {

    private final int x;
    private final int y;

    public Slot(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Slot)) {
            return false;
        }
        Slot slot = (Slot) o;
        return x == slot.x && y == slot.y;
    }

    @Override
    public int hashCode() {
        // For example, [1,2] hashes to 33. Distinct cells can share a hash, such as [0,33], and
        // equals then tells them apart.
        return 31 * x + y;
    }

    @Override
    public String toString() {
        return "[" + x + "," + y + "]";
    }
}
