/*
 * Checks that a Slice follows its resource when the resource is replaced. On the engine thread it
 * sets one ImageResource, reads getOriginalImage, sets a second resource and reads again. Back on
 * the test thread it compares both images by identity with the ImageStub each resource returns.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.ngm.uicore.platform.stub.HeadlessEngineAccess;
import com.bralevo.ngm.uicore.platform.stub.graphics.ImageStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import playn.core.Image;

import static org.junit.Assert.assertSame;

public class SliceTest {

    @BeforeClass
    public static void boot() throws Exception {
        HeadlessEngineAccess.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        HeadlessEngineAccess.stop();
    }

    /**
     * Wraps an image in an ImageResource whose obtainImage returns that same instance, so
     * assertSame can tell which resource the slice shows.
     */
    private static ImageResource imageResource(final Image image) {
        return new ImageResource() {
            @Override
            protected Image obtainImage() {
                return image;
            }
        };
    }

    /** A slice switched to another image resource shows that resource's image, not the one it showed before. */
    @Test
    public void aSliceSwitchedToAnotherImageShowsThatImage() throws Exception {
        final Image first = new ImageStub(), second = new ImageStub();
        final Slice slice = new Slice();
        // Images read on the engine thread are kept here and checked on the test thread once
        // onEngine has returned.
        final Image[] shown = new Image[2];
        HeadlessEngineAccess.onEngine(new Runnable() {
            @Override
            public void run() {
                slice.setResource(imageResource(first));
                shown[0] = slice.getOriginalImage();
                slice.setResource(imageResource(second));
                shown[1] = slice.getOriginalImage();
            }
        });
        assertSame(first, shown[0]);
        assertSame(second, shown[1]);
    }
}
