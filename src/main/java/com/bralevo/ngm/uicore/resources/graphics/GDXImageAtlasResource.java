/*
 * Loads an atlas from a text file and then loads the image of each of its pages. prepareResource
 * fetches the text asynchronously, and parse builds the atlas with GDXAtlasParser and publishes
 * it. A batch then loads every page image, and the resource becomes ready once that batch finishes
 * without an exception. Page images are located by an optional images directory and path from the
 * config, falling back to this resource's own directory and source path.
 */
package com.bralevo.ngm.uicore.resources.graphics;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Resources.Dir;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.resources.ResourcesBatch;
import com.bralevo.utils.concurrent.Callback;

import java.util.ArrayList;
import java.util.List;

public class GDXImageAtlasResource extends ImageAtlasResource {

    public interface CFG extends LoadableResource.CFG {
        String DIR_IMAGES = "dir.images";
        String PATH_IMAGES = "path.images";
    }

    private Dir imagesDir;
    private String imagesPath;

    public GDXImageAtlasResource() {
    }

    public GDXImageAtlasResource(String id) {
        super(id);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Each key is read only if present, so a missing key leaves the earlier value, initially
        // null, which the getters with a default then replace.
        if (cfg.contains(CFG.DIR_IMAGES)) setImagesDir(Dir.parse(cfg.getString(CFG.DIR_IMAGES), null));
        if (cfg.contains(CFG.PATH_IMAGES)) setImagesPath(cfg.getString(CFG.PATH_IMAGES));
    }

    public void setImagesDir(Dir imagesDir) {
        this.imagesDir = imagesDir;
    }

    public Dir getImagesDir() {
        return imagesDir;
    }

    /**
     * Returns defValue whenever no directory has been set.
     */
    public Dir getImagesDir(Dir defValue) {
        Dir dir = getImagesDir();
        return dir != null ? dir : defValue;
    }

    public void setImagesPath(String imagesPath) {
        this.imagesPath = imagesPath;
    }

    public String getImagesPath() {
        return imagesPath;
    }

    public String getImagesPath(String defValue) {
        String path = getImagesPath();
        return path != null ? path : defValue;
    }

    @Override
    protected void prepareResource() {
        Resources.loadText(getSourceUrl(), new Callback<String>() {
            @Override
            public void onSuccess(String result) {
                parse(result);
            }

            @Override
            public void onFailure(Throwable throwable) {
                setException(throwable);
            }
        });
    }

    /**
     * The atlas is set before its images load, so getAtlas returns it while page images may still
     * be pending.
     */
    protected void parse(String src) {
        ImageAtlas atlas = new GDXAtlasParser(src).parse();
        setAtlas(atlas);
        ResourcesBatch batch = new ResourcesBatch() {
            @Override
            protected void finish() {
                if (hasException()) {
                    setException(getException());
                } else {
                    setReady();
                }
            }
        };
        List images = new ArrayList();
        Dir dir = getImagesDir(getDir());
        String path = getImagesPath(getSource().getPath());
        for (ImageAtlas.Page page : atlas.getPages()) {
            // Each page's image resource was created from the page name, which is resolved here
            // against dir and path.
            ImageResource img = page.getResource();
            img.setLocation(dir, path);
            images.add(img);
        }
        batch.proceed(images);
    }
}
