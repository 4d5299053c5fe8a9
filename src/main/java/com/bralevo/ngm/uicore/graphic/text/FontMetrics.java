/*
 * Describes a font's vertical measures (height, ascent, descent, leading) and its em and space
 * widths. It can also widen a measured width for a style. Direct holds these as fixed values
 * supplied at construction.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.ngm.uicore.common.FontStyle;

public interface FontMetrics {

    float scWidth();

    float emWidth();

    float height();

    float ascent();

    float descent();

    float leading();

    float adjustWidth(FontStyle style, float width);

    class Direct implements FontMetrics {

        private float height, ascent, descent, leading, emwidth, scwidth;

        /**
         * Leaves every measurement at zero.
         */
        protected Direct() {
        }

        public Direct(float height, float ascent, float descent, float leading, float emwidth, float scwidth) {
            this.height = height;
            this.ascent = ascent;
            this.descent = descent;
            this.leading = leading;
            this.emwidth = emwidth;
            this.scwidth = scwidth;
        }

        @Override
        public float scWidth() {
            return scwidth;
        }

        @Override
        public float emWidth() {
            return emwidth;
        }

        @Override
        public float height() {
            return height;
        }

        @Override
        public float ascent() {
            return ascent;
        }

        @Override
        public float descent() {
            return descent;
        }

        @Override
        public float leading() {
            return leading;
        }

        /**
         * Widens text drawn in a slanted style: ITALIC adds an eighth of emWidth and BOLD_ITALIC a
         * sixth. With an emWidth of 16 that is 2 and about 2.67. Every other style returns the
         * width unchanged.
         */
        @Override
        public float adjustWidth(FontStyle fontStyle, float width) {
            float result = width;
            switch (fontStyle) {
                case ITALIC: result += emWidth() / 8; break;
                case BOLD_ITALIC: result += emWidth() / 6; break;
            }
            return result;
        }

        @Override
        public String toString() {
            return "FontMetrics{" +
                    "height=" + height +
                    ", ascent=" + ascent +
                    ", descent=" + descent +
                    ", leading=" + leading +
                    ", emwidth=" + emwidth +
                    ", scwidth=" + scwidth +
                    '}';
        }
    }
}
