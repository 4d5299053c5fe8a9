/*
 * Loads a set of shader texts described by a JSON file and registers them with Shaders.
 * prepareResource loads the JSON from this resource's directory and collects text resources from
 * its "shaders" object and optional "includes" object. loadTexts then loads all of them as one
 * batch. Includes and shader texts are registered and the resource marked ready only if every text
 * loads; any failure fails the resource instead.
 */
package com.bralevo.ngm.uicore.resources.graphics;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Shaders;
import com.bralevo.ngm.uicore.resources.DataResource;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.resources.ResourcesBatch;
import com.bralevo.utils.collections.apache.CompositeCollection;
import com.bralevo.utils.concurrent.Handler;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShaderSetResource extends LoadableResource {

    /**
     * Linked maps keep insertion order, which is the order json.fields() yields, so registration
     * follows that order.
     */
    private Map<String, DataResource<?>> includes = new LinkedHashMap();
    private Map<String, DataResource<?>> sources = new LinkedHashMap();
    private JMObject<JMNode> config;

    public ShaderSetResource(String id) {
        super(id);
    }

    @Override
    protected void prepareResource() {
        final DataResource setRes = new DataResource(getSourceUrl(), DataResource.DataType.JSON);
        setRes.setDir(getDir());
        setRes.prepare(new Handler<LoadableResource>() {
            @Override
            public void handle(LoadableResource resource) {
                if (!resource.hasException()) {
                    config = ((DataResource<JMObject<JMNode>>) resource).getJSON();
                    if (config.isObject("includes")) {
                        collectResources(JMM.toObject(config.get("includes")), includes);
                    }
                    collectResources(JMM.toObject(config.get("shaders")), sources);
                    loadTexts();
                } else {
                    setException(resource.getException());
                }
            }
        });
    }

    private void loadTexts() {
        new ResourcesBatch(){

            @Override
            protected void finish() {
                // The first failed item in batch order supplies the exception, and nothing is
                // registered.
                if (hasFails()) {
                    for (LoadableResource item : getItems()) {
                        if (item.hasException()) {
                            ShaderSetResource.this.setException(item.getException());
                            return;
                        }
                    }
                }
                registerShaders();
                setReady();
            }
        }.proceed(new CompositeCollection(includes.values(), sources.values()));
    }

    /**
     * Includes are registered before shader texts.
     */
    private void registerShaders() {
        for (String id : includes.keySet()) {
            Shaders.addInclude(id, includes.get(id).getText());
        }
        for (String id : sources.keySet()) {
            Shaders.setShaderText(id, sources.get(id).getText());
        }
    }

    /**
     * Each field maps an id to a path, loaded as plain text relative to this resource: {"blur":
     * "blur.frag"} gives id "blur" the text of blur.frag.
     */
    private void collectResources(JMObject<JMNode> json, Map<String, DataResource<?>> resources) {
        for (String id : json.fields()) {
            DataResource data = new DataResource(json.getString(id), DataResource.DataType.TEXT);
            data.setLocationRelativeTo(this);
            resources.put(id, data);
        }
    }

}
