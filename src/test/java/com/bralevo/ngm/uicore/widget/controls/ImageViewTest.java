/*
 * Lays out an hbox that holds an image view with no image and a fixed 30x20 region. The headless
 * engine is booted once before the class's tests and stopped after them.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.platform.stub.HeadlessEngineAccess;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.Region;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ImageViewTest {

    @BeforeClass
    public static void boot() throws Exception {
        HeadlessEngineAccess.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        HeadlessEngineAccess.stop();
    }

    /** An image view with no image yet is laid out as empty, and its row places the next child right at the start. */
    @Test
    public void anImageViewWithoutAnImageIsLaidOutEmpty() {
        HBox row = new HBox();
        ImageView view = new ImageView();
        Region next = new HBox();
        next.setPrefSize(30, 20);
        // Neither child may grow, so the view's width comes only from its own preferred size,
        // which is zero without an image.
        HBox.setHgrow(view, Priority.NEVER);
        HBox.setHgrow(next, Priority.NEVER);
        row.addChildren(view, next);
        row.resize(300, 40);
        row.layout();
        assertEquals(0f, view.width(), 0f);
        // No spacing is set here, so with a zero-wide view the next child starts at x = 0.
        assertEquals(0f, next.x(), 0f);
    }
}
