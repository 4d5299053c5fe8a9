package com.bralevo.unified.main.categories.table;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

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
        view.updateFrom(page);
        assertEquals(6, view.getChildCount());
    }
}
