package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.ngm.uicore.platform.stub.HeadlessEngineAccess;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SliderTest {

    @BeforeClass
    public static void boot() throws Exception {
        HeadlessEngineAccess.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        HeadlessEngineAccess.stop();
    }

    /** A range above the default maximum, set as setup does (min first, then max), brings the value up to the new minimum. */
    @Test
    public void aRangeAboveTheDefaultMaximumClampsTheValue() {
        Slider slider = new Slider();
        slider.setMin(200);
        slider.setMax(300);
        assertEquals(200f, slider.getValue(), 0f);
    }
}
