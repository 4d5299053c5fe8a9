/*
 * Async image whose setError and setImage discard what they receive, so it keeps ImageStub's
 * zero-sized, never-ready behavior.
 */
package com.bralevo.ngm.uicore.platform.stub.graphics;

import playn.core.AsyncImage;
import playn.core.gl.Scale;

public class AsyncImageStub extends ImageStub implements AsyncImage {

    @Override
    public void setError(Throwable cause) {
    }

    @Override
    public void setImage(Object image, Scale scale) {
    }

}
