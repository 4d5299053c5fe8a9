/*
 * Both tests build a CategoryPageView in a bare activity and update it twice from the same page of
 * 2 rows by 3 columns with no items. One test checks that the child count stays at rows times
 * columns. The other checks the cell width after a measure.
 */
package com.bralevo.unified.main.categories.table;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.bralevo.unified.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** A page of the categories table lays out its grid of rows by columns. */
@RunWith(RobolectricTestRunner.class)
public class CategoryPageViewTest {

    @Test
    public void aPageUpdatedAgainKeepsOneGridOfItsSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CategoryPageView view = new CategoryPageView(activity);
        CategoryPage page = new CategoryPage(2, 3, Collections.emptyList());
        view.updateFrom(page);
        // The second update with the same page must not add cells beside the first ones, so 2 x 3
        // gives 6 children.
        view.updateFrom(page);
        assertEquals(6, view.getChildCount());
    }

    @Test
    public void aPageUpdatedAfterItsFirstMeasureSharesTheWidthAmongItsNewCells() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CategoryPageView view = new CategoryPageView(activity);
        CategoryPage page = new CategoryPage(2, 3, Collections.emptyList());
        int spec = View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY);
        view.updateFrom(page);
        view.measure(spec, spec);
        // This update comes after a measure, so the new cells must take their widths from the
        // width already measured.
        view.updateFrom(page);
        view.measure(spec, spec);
        int margin = 2 * activity.getResources().getDimensionPixelOffset(R.dimen.main_screen_category_margin_right);
        // Each of the three cells gets 600 px minus three double margins, divided by three. For a
        // margin of 8 px, that is (600 - 48) / 3 = 184.
        assertEquals((600 - margin * 3) / 3, view.getChildAt(0).getLayoutParams().width);
    }
}
