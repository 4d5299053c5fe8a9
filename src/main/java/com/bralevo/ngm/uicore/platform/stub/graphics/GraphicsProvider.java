/*
 * Supplies a Graphics for a platform; the nested Stub makes a fresh GraphicsStub on every call,
 * with nothing cached between calls.
 */
package com.bralevo.ngm.uicore.platform.stub.graphics;

import playn.core.Graphics;
import playn.core.Platform;

public interface GraphicsProvider {

    public Graphics getGraphics(Platform platform);

    public class Stub implements GraphicsProvider {

        @Override
        public Graphics getGraphics(Platform platform) {
            return new GraphicsStub(platform);
        }
    }
}
