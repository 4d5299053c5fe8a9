/*
 * Checks the hbox layout arithmetic on fixed-size children: positions under spacing, one child
 * growing into the leftover width, and spare room spread evenly within padding. The engine is
 * booted once for the class so that widgets can be built.
 */
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.Region;

import com.bralevo.ngm.uicore.platform.stub.HeadlessEngineAccess;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HBoxLayoutTest {

    @BeforeClass
    public static void boot() throws Exception {
        HeadlessEngineAccess.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        HeadlessEngineAccess.stop();
    }

    /**
     * A fixed child: an empty HBox given a preferred size and barred from growing, so its width
     * stays at that size.
     */
    private static Region box(float w, float h) {
        Region r = new HBox();
        r.setPrefSize(w, h);
        HBox.setHgrow(r, Priority.NEVER);
        return r;
    }

    /** An hbox places its children left to right, spacing apart, at their preferred widths; a child that always grows takes the rest. */
    @Test
    public void placesChildrenInARow() {
        HBox row = new HBox();
        row.setSpacing(10);
        Region a = box(50, 20), b = box(30, 20), c = box(40, 20);
        row.addChildren(a, b, c);
        row.resize(300, 40);
        row.layout();
        assertEquals(0f, a.x(), 0f);
        // b's x is a's width plus the spacing, 50 + 10 = 60; c's x is 60 + 30 + 10 = 100.
        assertEquals(60f, b.x(), 0f);
        assertEquals(100f, c.x(), 0f);
        assertEquals(30f, b.width(), 0f);

        HBox.setHgrow(b, Priority.ALWAYS);
        row.layout();
        assertEquals(60f, b.x(), 0f);
        // The leftover width is 300 - (50 + 30 + 40) - 2 * 10 = 160, and all of it goes to b: 30 +
        // 160 = 190, so c moves to 60 + 190 + 10 = 260.
        assertEquals(190f, b.width(), 0f);
        assertEquals(260f, c.x(), 0f);
    }

    /** A distributing hbox spreads the room left inside its padding into the gaps, so the last child ends at the padding. */
    @Test
    public void distributesWithinPadding() {
        HBox row = new HBox();
        row.setPadding(new Insets(10));
        row.setDistribute(true);
        Region a = box(50, 20), b = box(30, 20), c = box(40, 20);
        row.addChildren(a, b, c);
        row.resize(300, 40);
        row.layout();
        assertEquals(10f, a.x(), 0f);
        // Inside 10 px padding the content width is 280 and the children take 120, so each of the
        // two gaps gets 80: b sits at 10 + 50 + 80 = 140 and c at 140 + 30 + 80 = 250, ending at
        // 290.
        assertEquals(140f, b.x(), 0f);
        assertEquals(250f, c.x(), 0f);
    }
}
