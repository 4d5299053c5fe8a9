/*
 * Checks, under Robolectric's application context, that AndroidUtils looks up the resource named
 * colorText and returns its value as an int.
 */
package com.bralevo.unified.commons;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Resource values looked up by name. */
@RunWith(RobolectricTestRunner.class)
public class AndroidUtilsTest {

    @Test
    public void aColorIsFoundByItsPlainName() {
        Context context = RuntimeEnvironment.getApplication();
        // 0xFFFFFFFF is -1 as an int, with alpha, red, green and blue all 0xFF, which is opaque
        // white.
        assertEquals(0xFFFFFFFF, (int) AndroidUtils.INSTANCE.getResourceValueByName(context, "colorText", int.class, 0));
    }
}
