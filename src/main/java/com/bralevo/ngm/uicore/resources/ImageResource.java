/*
 * Loadable image resource whose preparation fetches an image through Resources and stores it at
 * once. It becomes ready only when the image's callback succeeds, after first creating the texture
 * if preloading is on. Setup can also register a Slice bound to this image under the same id.
 * Accessors obtain the image lazily, and unload releases it from Resources before the base unload
 * runs.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.concurrent.Handler;

import playn.core.Image;
import playn.core.util.Callback;

public class ImageResource extends LoadableResource {

    /**
     * Shared placeholder with id NULL whose image() returns G2D's empty image instead of loading
     * from a source.
     */
    public static final ImageResource EMPTY = new ImageResource("NULL") {

        @Override
        public Image image() {
            return G2D.emptyImage();
        }
    };

    public interface CFG extends LoadableResource.CFG {
        String PRELOAD_TEXTURE = "preload.texture";
        String SLICE = "slice";
    }

    private Image image;

    /**
     * Boxed so that null means unset; isPreloadTexture fills it from the PACKLOAD_PRELOAD_TEXTURE
     * flag on first read.
     */
    private Boolean preloadTexture;

    public ImageResource() {
    }

    public ImageResource(String id) {
        super(id);
    }

    public ImageResource(JMObject<JMNode> source) {
        super(source);
    }

    @Override
    public Type getResourceType() {
        return Type.IMAGE;
    }

    @Override
    public void setup(JMObject<JMNode> jm) {
        super.setup(jm);
        if (jm.contains(CFG.PRELOAD_TEXTURE)) {
            setPreloadTexture(jm.getBoolean(CFG.PRELOAD_TEXTURE, true));
        }
        if (jm.contains(CFG.SLICE)) {
            JMObject<JMNode> sliceJM = JMM.toObject(jm.get(CFG.SLICE));
            // The slice is registered under this image's id, so an image without an id cannot
            // expose its slice.
            String sliceId = getId();
            if (sliceId != null) {
                Slice slice = new Slice();
                slice.setResource(this);
                slice.setup(sliceJM);
                Resources.addResource(Slice.class, sliceId, slice);
            } else {
                warn("Can't register Slice, image has no id");
            }
        }
    }

    @Override
    protected Resources.Dir getDefaultDir() {
        return Resources.Dir.IMAGES;
    }

    @Override
    protected void prepareResource() {
        Image image = obtainImage();
        // Stored before the callback is attached, so an image() call during loading returns this
        // same instance instead of requesting another.
        setImage(image);
        image.addCallback(new Callback<Image>() {

            @Override
            public void onSuccess(Image image) {
                if (isPreloadTexture()) {
                    image().ensureTexture();
                }
                setReady();
            }

            @Override
            public void onFailure(Throwable cause) {
                setException(cause);
            }
        });
    }

    protected void setImage(Image image) {
        this.image = image;
    }

    protected Image obtainImage() {
        return Resources.loadImage(getSourceUrl(), null);
    }

    @Override
    public void unload(Handler<LoadableResource> listener) {
        // Releases the pooled image for this source URL and drops the local reference, so a later
        // image() call obtains it again.
        Resources.releaseImage(getSourceUrl(), true);
        image = null;
        super.unload(listener);
    }

    public Image image() {
        if (image == null) {
            image = obtainImage();
        }
        return image;
    }

    public boolean isImageReady() {
        if (image == null) {
            // With no cached image, reports false unless Resources already has the source loaded,
            // so checking readiness never starts a new load.
            if (!Resources.isImageLoaded(getSourceUrl())) {
                return false;
            }
            image = obtainImage();
        }
        return image.isReady();
    }

    public void setPreloadTexture(boolean preload) {
        preloadTexture = preload;
    }

    public boolean isPreloadTexture() {
        if (preloadTexture == null) {
            setPreloadTexture(Flag.PACKLOAD_PRELOAD_TEXTURE.isActive());
        }
        return preloadTexture;
    }

    /**
     * @deprecated Use {@link #isPreloadTexture()} instead.
     */
    @Deprecated
    public boolean needPreloadTexture() {
        return isPreloadTexture();
    }
}
