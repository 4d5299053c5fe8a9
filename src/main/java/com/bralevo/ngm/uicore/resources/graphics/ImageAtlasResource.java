/*
 * Base for resources that produce an ImageAtlas. It stores the atlas and places sources in the
 * images directory by default; unless a subclass overrides prepareResource, it becomes ready at
 * once with no atlas set.
 */
package com.bralevo.ngm.uicore.resources.graphics;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.LoadableResource;

public abstract class ImageAtlasResource extends LoadableResource {

    protected Resources.Dir getDefaultDir() {
        return Resources.Dir.IMAGES;
    }

    private ImageAtlas atlas;

    public ImageAtlasResource() {
    }

    public ImageAtlasResource(String id) {
        super(id);
    }

    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
    }

    protected void setAtlas(ImageAtlas atlas) {
        this.atlas = atlas;
    }

    /**
     * Null until a subclass calls setAtlas.
     */
    public ImageAtlas getAtlas() {
        return atlas;
    }

    protected void prepareResource() {
        setReady();
    }

    @Override
    public Type getResourceType() {
        return LoadableResource.Type.OTHER;
    }
}
