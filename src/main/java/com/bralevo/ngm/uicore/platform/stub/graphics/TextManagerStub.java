package com.bralevo.ngm.uicore.platform.stub.graphics;

import com.bralevo.ngm.uicore.common.FontStyle;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.graphic.text.Font;
import com.bralevo.ngm.uicore.graphic.text.FontMetrics;
import com.bralevo.ngm.uicore.graphic.text.SystemFont;
import com.bralevo.ngm.uicore.graphic.text.SystemTextLine;
import com.bralevo.ngm.uicore.graphic.text.TextManager;
import com.bralevo.ngm.uicore.graphic.text.TextWrap;
import com.bralevo.ngm.uicore.resources.TextFormat;

import playn.core.Consumer;
import playn.core.util.Callback;

/**
 * Text manager whose fonts measure every string as 0 wide and whose lines (and fonts' metrics)
 * have ascent 1 and no descent or leading.
 */
public class TextManagerStub extends TextManager {

    static class StubFont extends SystemFont {

        protected StubFont(TextManager manager, String fontSpec, FontStyle style, float size) {
            super(manager, fontSpec, style, size);
            // the metrics of its lines: height and ascent 1, no descent or leading, no width
            setMetrics(new FontMetrics.Direct(1, 1, 0, 0, 0, 0));
        }

        @Override
        public float measureText(String text, boolean bold) {
            return 0f;
        }

    }


    /**
     * Ascent 1 gives each line a height of 1 rather than 0, so code dividing by line height does
     * not hit zero.
     */
    static class StubTextLine extends SystemTextLine {

        protected StubTextLine(String text, TextFormat format, Rectangle bounds) {
            super(text, format, bounds);
        }

        @Override
        public float ascent() {
            return 1;
        }

        @Override
        public float descent() {
            return 0;
        }

        @Override
        public float leading() {
            return 0;
        }

    }


    @Override
    public Font createFont(String name, FontStyle style, float size) {
        return new StubFont(this, name, style, size);
    }

    /**
     * Registration never calls the callback, so code waiting on it never continues.
     */
    @Override
    public void registerFont(Callback<String> callback, String name, String mediaUrl) {

    }

    @Override
    public void registerFont(Callback<String> callback, String name, FontStyle style, String... urls) {

    }

    @Override
    public SystemTextLine layoutText(String text, TextFormat format) {
        // The line is built with empty bounds: the stub measures no text.
        return new StubTextLine(text, format, new Rectangle());
    }

    @Override
    public void layoutText(Consumer<SystemTextLine> callback, String text, TextFormat format, TextWrap wrap) {
        // The callback runs at once on the calling thread; wrap is ignored.
        callback.consume(new StubTextLine(text, format, new Rectangle()));
    }

}
