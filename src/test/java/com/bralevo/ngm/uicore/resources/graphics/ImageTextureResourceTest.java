/*
 * Checks that an ImageTextureResource records the failure of its image. A resource named missing
 * is registered whose image reports a failure to every callback added. The texture is set up from
 * JSON naming that resource and prepared on the engine thread. An empty engine task then gives the
 * failure a frame to arrive before getException is checked from the test thread.
 */
package com.bralevo.ngm.uicore.resources.graphics;

import com.bralevo.ngm.uicore.platform.stub.HeadlessEngineAccess;
import com.bralevo.ngm.uicore.platform.stub.graphics.ImageStub;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.ImageResource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import playn.core.Image;
import playn.core.util.Callback;

import static org.junit.Assert.assertNotNull;

public class ImageTextureResourceTest {

    @BeforeClass
    public static void boot() throws Exception {
        HeadlessEngineAccess.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        HeadlessEngineAccess.stop();
    }

    /** A texture whose image fails to load fails with the image's error. */
    @Test
    public void aTextureOfAnImageThatFailsToLoadFails() throws Exception {
        // Registered under missing, the same name the setup JSON below gives as the texture's
        // image.
        Resources.addResource(ImageResource.class, "missing", new ImageResource("missing") {
            @Override
            protected Image obtainImage() {
                return new ImageStub() {
                    @Override
                    public void addCallback(Callback<? super Image> callback) {
                        // Fails at once on every addCallback, so anything waiting on this image is
                        // told of an error and never of success.
                        callback.onFailure(new Exception("no such image"));
                    }
                };
            }
        });
        final ImageTextureResource texture = new ImageTextureResource();
        HeadlessEngineAccess.onEngine(new Runnable() {
            @Override
            public void run() {
                texture.setup(JMM.parse("{\"image\": \"missing\"}"));
                texture.prepare(null);
            }
        });
        // the image's failure reaches the texture a frame later
        HeadlessEngineAccess.onEngine(new Runnable() {
            @Override
            public void run() {
            }
        });
        assertNotNull(texture.getException());
    }
}
