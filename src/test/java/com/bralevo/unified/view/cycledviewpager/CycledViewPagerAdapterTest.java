/*
 * Wraps a stub PageAdapter of a given page count in CycledViewPagerAdapter. It then checks how
 * pager positions on either side of FIRST_PAGE_POSITION map back to page indices, and that fewer
 * than two pages switch the cycling off.
 */
package com.bralevo.unified.view.cycledviewpager;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The banner carousel maps its endless pager positions onto the real banners. */
@RunWith(RobolectricTestRunner.class)
public class CycledViewPagerAdapterTest {

    /**
     * The stub only reports a page count: its pages are blank views and the page-shown callback
     * does nothing.
     */
    private static PageAdapter pages(final int count) {
        return new PageAdapter() {
            @Override public View createPage(Context context, ViewGroup root, int position) { return new View(context); }
            @Override public int getPageCount() { return count; }
            @Override public void pageShowed(int position) { }
        };
    }

    @Test
    public void positionsWrapAroundTheBannersBothWays() {
        CycledViewPagerAdapter adapter = new CycledViewPagerAdapter(pages(3));
        // Read through Companion because the constant lives in a Kotlin companion object.
        int first = CycledViewPagerAdapter.Companion.getFIRST_PAGE_POSITION();

        // With 3 pages the offset from the first position wraps modulo 3 and stays non-negative:
        // +3 gives 0, -1 gives 2 and -2 gives 1.
        assertEquals(0, adapter.toRealPosition(first));
        assertEquals(1, adapter.toRealPosition(first + 1));
        assertEquals(0, adapter.toRealPosition(first + 3));
        assertEquals(2, adapter.toRealPosition(first - 1));
        assertEquals(1, adapter.toRealPosition(first - 2));
    }

    @Test
    public void aSingleBannerDoesNotCycle() {
        // One page reports a count of 1 and no pages a count of 0, so the pager has nothing to
        // cycle through; with no pages any position maps to 0 rather than failing on a modulo by
        // zero.
        assertEquals(1, new CycledViewPagerAdapter(pages(1)).getCount());
        assertEquals(0, new CycledViewPagerAdapter(pages(0)).getCount());
        assertEquals(0, new CycledViewPagerAdapter(pages(0)).toRealPosition(5));
    }
}
