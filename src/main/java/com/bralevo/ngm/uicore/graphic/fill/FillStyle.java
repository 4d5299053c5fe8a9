/*
 * Describes how a canvas or surface is painted. parse builds one from a config node: object nodes
 * go through G2D's factory, text values through a string parser, and other node types give null.
 * Texture is a concrete style that makes a repeat pattern from an image once and reuses it on
 * every applyTo.
 */
package com.bralevo.ngm.uicore.graphic.fill;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.reflection.Dynamic;

import playn.core.Canvas;
import playn.core.Image;
import playn.core.Pattern;
import playn.core.Surface;

@Dynamic(Dynamic.Type.INHERITORS)
public abstract class FillStyle implements Configurable<JMObject<JMNode>> {

    public static FillStyle parse(JMNode src) {
        switch (src.nodeType()) {
            case OBJECT:
                return G2D.createAndSetupFillStyle(JMM.toObject(src));
            case VALUE:
                return parse(JMHelper.asValue(src).asText());
        }
        return null;
    }

    private static FillStyle parse(String src) {
        return null;
    }

    public abstract void applyTo(Canvas g, float x, float y);

    public abstract void applyTo(Surface g);

    /**
     * The base returns this same style for any start and end coordinates.
     */
    public FillStyle derive(float sx, float sy, float ex, float ey) {
        return this;
    }

    public static class Texture extends FillStyle {

        private Image image;
        private Repetition.XY repeat = Repetition.XY.ONE;
        /**
         * Built lazily by getCache and then kept for the life of this style.
         */
        private Pattern cache;

        public Texture(Image image, Repetition.XY repeat) {
            this.image = image;
            this.repeat = repeat;
        }

        /**
         * Only REPEAT or ONE is derived per axis from the image's own flags, and all four such
         * pairs exist in Repetition.XY, so valueOf finds a match here.
         */
        public Texture(Image image) {
            this(image, Repetition.XY.valueOf(
                    image.repeatX() ? Repetition.REPEAT : Repetition.ONE,
                    image.repeatY() ? Repetition.REPEAT : Repetition.ONE));
        }

        public boolean isReady() {
            return image.isReady();
        }

        @Override
        public void applyTo(Canvas g, float x, float y) {
            // A style whose image is not loaded leaves the canvas fill untouched, so the pattern
            // is built only from a ready image.
            if (isReady()) {
                g.setFillPattern(getCache());
            }
        }

        @Override
        public void applyTo(Surface g) {
            if (isReady()) {
                g.setFillPattern(getCache());
            }
        }

        private Pattern getCache() {
            if (cache == null) {
                boolean ox = image.repeatX();
                boolean oy = image.repeatY();
                // Only REPEAT turns on image repetition. STRETCH, SPACE, ROUND and ONE all turn it
                // off. The image's previous flags are restored after the pattern is taken, so
                // other users of the image keep their settings.
                image.setRepeat(repeat.x() == Repetition.REPEAT, repeat.y() == Repetition.REPEAT);
                cache = image.toPattern();
                image.setRepeat(ox, oy);
            }
            return cache;
        }

        @Override
        public void setup(JMObject<JMNode> configuration) {

        }
    }
}
