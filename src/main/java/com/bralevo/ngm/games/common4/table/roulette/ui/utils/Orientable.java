/*
 * Holds one value per screen orientation, landscape and portrait, and picks between them from an
 * Orientation. Either value may be null; equals, hashCode and toString all handle null values.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.utils;

import com.bralevo.ui.device.Orientation;

public class Orientable<T> {

    private T landscape;
    private T portrait;

    public Orientable() {}

    public Orientable(T landscape, T portrait) {
        this.landscape = landscape;
        this.portrait = portrait;
    }

    public void set(Orientation orientation, T value) {
        // Any orientation for which isLandscape is false goes to the portrait slot, in set and in
        // get alike.
        if (orientation.isLandscape()) {
            this.landscape = value;
        } else {
            this.portrait = value;
        }
    }

    public void setLandscape(T landscape) {
        this.landscape = landscape;
    }

    public void setPortrait(T portrait) {
        this.portrait = portrait;
    }

    public T get(Orientation orientation) {
        return orientation.isLandscape() ? landscape : portrait;
    }

    public T getLandscape() {
        return landscape;
    }

    public T getPortrait() {
        return portrait;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a subclass instance never equals a plain Orientable, even with
        // the same values.
        if (o == null || getClass() != o.getClass()) return false;

        final Orientable<?> that = (Orientable<?>) o;

        if (landscape != null ? !landscape.equals(that.landscape) : that.landscape != null) return false;
        return portrait != null ? portrait.equals(that.portrait) : that.portrait == null;
    }

    @Override
    public int hashCode() {
        // Null values count as 0, and the 31 multiplier makes swapped landscape and portrait
        // values usually hash differently.
        int result = landscape != null ? landscape.hashCode() : 0;
        result = 31 * result + (portrait != null ? portrait.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Orientable{" +
                "landscape=" + landscape +
                ", portrait=" + portrait +
                '}';
    }
}
