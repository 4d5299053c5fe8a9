/*
 * Checks how LoadingView.update treats its state: with true it keeps the text, the text's
 * visibility and the progress bar's indeterminate flag as set, and with false it hides and empties
 * the text and turns the indeterminate flag off.
 */
package com.bralevo.unified.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.bralevo.unified.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The loading view many screens show while their content loads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingViewTest {

    @Test
    public void updateKeepsTheStateOnlyWhenAskedTo() {
        // Built from the application context alone, so no attribute set customises the view.
        LoadingView loading = new LoadingView(RuntimeEnvironment.getApplication());
        loading.setText("Loading games");
        loading.getProgressView().setIndeterminate(true);

        // update(true) must leave the text, its visibility and the indeterminate flag exactly as
        // they were before the call.
        loading.update(true);
        TextView text = loading.findViewById(R.id.loading_view_text);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("Loading games", text.getText().toString());
        assertTrue(loading.getProgressView().isIndeterminate());
        assertEquals(3, loading.getChildCount()); // the layout once, not stacked again

        loading.update(false);
        // The text view is looked up again, so the checks still hold if update has rebuilt its
        // children.
        text = loading.findViewById(R.id.loading_view_text);
        assertEquals(View.GONE, text.getVisibility());
        assertEquals("", text.getText().toString());
        assertFalse(loading.getProgressView().isIndeterminate());
    }
}
