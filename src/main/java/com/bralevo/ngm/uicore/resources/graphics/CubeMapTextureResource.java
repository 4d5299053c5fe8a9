/*
 * Builds a cube-map texture from six face images. Setup turns the config into one image resource
 * per face: first from a folder that uses a fixed file name per face, then from an optional
 * per-face object whose entries replace the folder entries. Preparing creates the texture at once
 * and loads the configured images as one batch, copying each loaded image into its face. Each
 * image carries its face in a "side" property, which is how the batch callback knows where to put
 * it.
 */
package com.bralevo.ngm.uicore.resources.graphics;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.gl.enums.GLETextures.CubeMapFace;
import com.bralevo.ngm.uicore.graphic.textures.CubeMapTexture;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.resources.ResourcesBatch;

import java.util.EnumMap;
import java.util.Map;

import static com.bralevo.ngm.uicore.graphic.gl.enums.GLETextures.CubeMapFace.NEG_X;
import static com.bralevo.ngm.uicore.graphic.gl.enums.GLETextures.CubeMapFace.NEG_Y;
import static com.bralevo.ngm.uicore.graphic.gl.enums.GLETextures.CubeMapFace.NEG_Z;
import static com.bralevo.ngm.uicore.graphic.gl.enums.GLETextures.CubeMapFace.POS_X;
import static com.bralevo.ngm.uicore.graphic.gl.enums.GLETextures.CubeMapFace.POS_Y;
import static com.bralevo.ngm.uicore.graphic.gl.enums.GLETextures.CubeMapFace.POS_Z;

public class CubeMapTextureResource extends TextureResource {

    public interface CFG extends LoadableResource.CFG {
        String IMAGES_FOLDER = "images-folder";
        String IMAGES_EXTENSION = "images-extension";
        String IMAGES = "images";
    }

    public static final String DEFAULT_IMAGE_EXTENSION = "jpg";

    /**
     * File base name for each face. It is used both to build folder paths and as the keys of the
     * per-face "images" object.
     */
    public static final EnumMap<CubeMapFace, String> defaultNames =  new EnumMap<CubeMapFace, String>(CubeMapFace.class);
    static {
        defaultNames.put(POS_X, "posx");
        defaultNames.put(NEG_X, "negx");
        defaultNames.put(POS_Y, "posy");
        defaultNames.put(NEG_Y, "negy");
        defaultNames.put(POS_Z, "posz");
        defaultNames.put(NEG_Z, "negz");
    }

    /**
     * Face-to-image map that setup fills and prepareResource loads. Because it is an EnumMap, the
     * batch sees faces in enum order, and a later put for the same face replaces the earlier one.
     */
    private Map<CubeMapFace, ImageResource> images = new EnumMap<CubeMapFace, ImageResource>(CubeMapFace.class);

    @Override
    public CubeMapTexture getTexture() {
        return (CubeMapTexture) super.getTexture();
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // With images-folder "sky" and images-extension "png", the negative Y face becomes
        // "sky/negy.png"; without an extension, "jpg" is used.
        if (cfg.isValue(CFG.IMAGES_FOLDER)) {
            String dir = cfg.getString(CFG.IMAGES_FOLDER);
            String ext = cfg.getString(CFG.IMAGES_EXTENSION, DEFAULT_IMAGE_EXTENSION);
            for (CubeMapFace side : CubeMapFace.values()) {
                ImageResource res = new ImageResource(dir + "/" + defaultNames.get(side) + "." + ext);
                res.setProperty("side", side);
                images.put(side, res);
            }
        }
        // This runs after the folder step, so a face listed here, such as "posx", overrides the
        // folder path for that face only. Faces it omits keep their folder images, or stay absent
        // if no folder was given.
        if (cfg.isObject(CFG.IMAGES)) {
            JMObject<JMNode> imagesObj = JMM.toObject(cfg.get(CFG.IMAGES));
            for (CubeMapFace side : CubeMapFace.values()) {
                if (imagesObj.isValue(defaultNames.get(side))) {
                    ImageResource res = new ImageResource(imagesObj.getString(defaultNames.get(side)));
                    res.setProperty("side", side);
                    images.put(side, res);
                }
            }
        }
    }

    protected void prepareResource() {
        final CubeMapTexture texture = new CubeMapTexture();
        // The texture is published before any image loads, so getTexture returns a texture whose
        // faces fill in as images arrive.
        setTexture(texture);

        new ResourcesBatch() {

            @Override
            protected void onItemProcessed(LoadableResource item) {
                super.onItemProcessed(item);
                // A failed image is skipped, leaving its face unset on the texture.
                if (!item.hasException()) {
                    ImageResource img = (ImageResource) item;
                    CubeMapFace side = (CubeMapFace) img.getProperty("side");
                    texture.setSideImage(side, img.image());
                }
            }

            @Override
            protected void finish() {
                // The texture is flagged for update here too, once every face image has been
                // handed to it.
                if (!CubeMapTextureResource.this.hasException()) {
                    CubeMapTextureResource.this.setReady();
                    texture.setNeedsUpdate();
                } else {
                    CubeMapTextureResource.this.setException(CubeMapTextureResource.this.getException());
                }
            }
        }.proceed(images.values());
    }

}
