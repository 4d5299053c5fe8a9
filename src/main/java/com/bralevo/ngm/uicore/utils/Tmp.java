/*
 * Small pools of reusable scratch holders for insets, points and a single int, each backed by its
 * own static TinyPool. A caller takes a holder, optionally seeding it, and works with its public
 * value. It then hands the holder back with release or getValueAndRelease. All three classes
 * follow the same take, use and release pattern, so a change to one usually belongs in the others
 * too.
 */
package com.bralevo.ngm.uicore.utils;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.utils.collections.TinyPool;

public interface Tmp {

    class MutableInsets {

        /**
         * The anonymous subclass supplies the typed array and the no-argument construction, which
         * the generic pool code cannot create by itself.
         */
        private static final TinyPool<MutableInsets> pool = new TinyPool<MutableInsets>() {
            @Override
            protected MutableInsets[] createBuffer(int capacity) {
                return new MutableInsets[capacity];
            }

            @Override
            protected MutableInsets createNew() {
                return new MutableInsets();
            }
        };

        public static MutableInsets take() {
            return pool.take();
        }

        public static MutableInsets take(Insets initial) {
            // Seeds the taken holder through val.set(initial) and returns the holder, so take and
            // seed fit in one expression.
            return take().setValue(initial);
        }

        public Insets.Mutable val = new Insets.Mutable();

        public void release() {
            pool.release(this);
        }

        public Insets.Mutable getValue() {
            return val;
        }

        /**
         * The result is this holder's own val, not a copy. Once the holder is released and taken
         * again, its contents may be overwritten, so read or copy the value before that happens.
         */
        public Insets.Mutable getValueAndRelease() {
            Insets.Mutable result = getValue();
            release();
            return result;
        }

        public MutableInsets setValue(Insets initial) {
            val.set(initial);
            return this;
        }

    }


    class Point2D {

        private static final TinyPool<Point2D> pool = new TinyPool<Point2D>() {
            @Override
            protected Point2D[] createBuffer(int capacity) {
                return new Point2D[capacity];
            }

            @Override
            protected Point2D createNew() {
                return new Point2D();
            }
        };

        public static Point2D take() {
            return pool.take();
        }

        public static Point2D take(com.bralevo.ngm.uicore.common.Point2D initial) {
            return take().setValue(initial);
        }

        /**
         * The name is fully qualified because this nested class shares the simple name Point2D
         * with the common point type it wraps.
         */
        public com.bralevo.ngm.uicore.common.Point2D val = new com.bralevo.ngm.uicore.common.Point2D();

        public void release() {
            pool.release(this);
        }

        public com.bralevo.ngm.uicore.common.Point2D getValue() {
            return val;
        }

        public com.bralevo.ngm.uicore.common.Point2D getValueAndRelease() {
            com.bralevo.ngm.uicore.common.Point2D res = getValue();
            release();
            return res;
        }

        public Point2D setValue(com.bralevo.ngm.uicore.common.Point2D initial) {
            val.set(initial);
            return this;
        }

    }


    class OneIntArray {

        private static final TinyPool<OneIntArray> pool = new TinyPool<OneIntArray>() {
            @Override
            protected OneIntArray[] createBuffer(int capacity) {
                return new OneIntArray[capacity];
            }

            @Override
            protected OneIntArray createNew() {
                return new OneIntArray();
            }
        };

        public static OneIntArray take() {
            return pool.take();
        }

        public static OneIntArray take(int initial) {
            return take().setValue(initial);
        }

        /**
         * A one-slot array, so the value can be handed to code that takes an int[]. getValue and
         * setValue both work on index 0.
         */
        public int[] array = new int[1];

        public void release() {
            pool.release(this);
        }

        public int[] getArray() {
            return array;
        }

        public int getValue() {
            return array[0];
        }

        /**
         * Unlike the other two holders, this returns the int itself, so the value stays valid
         * after release.
         */
        public int getValueAndRelease() {
            int res = getValue();
            release();
            return res;
        }

        public OneIntArray setValue(int initial) {
            array[0] = initial;
            return this;
        }

    }

}
