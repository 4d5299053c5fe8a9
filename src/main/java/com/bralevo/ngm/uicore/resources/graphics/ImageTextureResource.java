/*
 * Wraps one image resource as a texture. Setup finds the image from the "image" config entry and,
 * if that image is already loaded, builds the texture at once. Otherwise prepareResource waits for
 * the image to finish preparing and then builds it. Either way, imageReady creates the
 * ImageTexture and marks this resource ready.
 */
package com.bralevo.ngm.uicore.resources.graphics;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.textures.ImageTexture;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import playn.core.Image;

public class ImageTextureResource extends TextureResource {

    private static final Log log = Logger.getLogger(ImageTextureResource.class);

    public interface CFG extends LoadableResource.CFG {
        String IMAGE = "image";
        String LINK = "link";
    }

    private ImageResource imageRes;
    private Image image;

    /**
     * "image" may be a plain string used as a link, or an object with an optional "link". An
     * object without a link describes a new image resource that the factory creates. A missing
     * entry is logged and setup stops with no image resource.
     */
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        String link = null;
        JMObject<JMNode> imageObj = null;
        JMNode node = cfg.get(CFG.IMAGE);
        if (node == null) {
            log.error("image is not specified");
            return;
        } else {
            if (JMHelper.isValue(node)) {
                link = JMHelper.asValue(node).asText();
            } else if (JMHelper.isObject(node)) {
                imageObj = JMHelper.asObject(node);
                link = imageObj.getString(CFG.LINK, null);
            }
        }
        // A link takes precedence, so an object that holds a link is used only for that link and
        // its other fields are ignored.
        if (link != null) {
            imageRes = Resources.getResource(ImageResource.class, link);
        } else if (imageObj != null) {
            imageRes = Resources.getFactory(ImageResource.class).createAndSetupResource(imageObj);
        }

        // If the image is already loaded, the texture is built and marked ready during setup. A
        // failed image is left to prepareResource, which reports the failure.
        if (imageRes.isReady() && !imageRes.hasException()) {
            imageReady(imageRes.image());
        }
    }

    @Override
    protected void prepareResource() {
        if (image == null) {
            if (imageRes.isReady() && !imageRes.hasException()) {
                imageReady(imageRes.image());
            } else {
                // Otherwise the texture is built only once the image resource reports it has
                // finished preparing; a failed image fails this resource too.
                imageRes.prepare(new Handler<LoadableResource>() {
                    @Override
                    public void handle(LoadableResource resource) {
                        if (resource.hasException()) {
                            setException(resource.getException());
                        } else {
                            imageReady(imageRes.image());
                        }
                    }
                });
            }
        }
    }

    /**
     * Replaces any texture set earlier and marks the resource ready; both paths to readiness go
     * through here.
     */
    private void imageReady(Image image) {
        setTexture(new ImageTexture(image));
        setReady();
    }
}
