/*
 * Builds an IndicatorView from a Style with a white background and a red pressed colour, then sets
 * a banner count and a selection. Each dot's GradientDrawable fill is read back to check that only
 * the selected dot takes the pressed colour and that moving the selection repaints the old dot.
 */
package com.bralevo.unified.view.bannerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.bralevo.middle.model.config.lobby.style.Style;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The banner carousel's indicator: one dot a banner, the current one in the style's pressed colour. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IndicatorViewTest {

    /**
     * Reads the fill the dot's GradientDrawable reports for its default state; the cast fails if
     * the dot's drawable is of another type.
     */
    private static int colorOf(BannerIndicatorDotView dot) {
        return ((GradientDrawable) dot.getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void theCurrentBannersDotAloneIsMarked() {
        Style style = new Style();
        style.setBackgroundColor("#FFFFFFFF");
        style.setBackgroundPressedColor("#FFFF0000");
        IndicatorView indicator = new IndicatorView(RuntimeEnvironment.getApplication());
        indicator.setStyle(style);

        // Three banners give three dots; dot 1, once selected, is filled with #FFFF0000, which
        // equals Color.RED, while the others keep #FFFFFFFF, Color.WHITE.
        indicator.setBannersCount(3);
        indicator.setSelected(1);

        assertEquals(3, indicator.getChildCount());
        assertFalse(indicator.getChildAt(0).isSelected());
        assertTrue(indicator.getChildAt(1).isSelected());
        assertEquals(Color.RED, colorOf((BannerIndicatorDotView) indicator.getChildAt(1)));
        assertEquals(Color.WHITE, colorOf((BannerIndicatorDotView) indicator.getChildAt(2)));

        // Moving the selection from 1 to 2 must repaint both dots, not only the newly selected
        // one.
        indicator.setSelected(2);
        assertEquals(Color.WHITE, colorOf((BannerIndicatorDotView) indicator.getChildAt(1)));
        assertEquals(Color.RED, colorOf((BannerIndicatorDotView) indicator.getChildAt(2)));
    }
}
