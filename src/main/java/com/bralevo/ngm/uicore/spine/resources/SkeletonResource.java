/*
 * Loads a skeleton's JSON config from the source url when the resource is prepared and turns it
 * into skeleton data. The load ends asynchronously in a callback that either sets the data or
 * records an exception on the resource.
 */
package com.bralevo.ngm.uicore.spine.resources;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.DataLoadableResource;
import com.bralevo.ngm.uicore.spine.SkeletonData;
import com.bralevo.utils.concurrent.Callback;

/**
 * A skeleton of the project's "skeletons" resources: the skeleton file (Spine's JSON export) at its
 * url, loaded when the resource is prepared; its data is the skeleton's setup and animations,
 * named by the url.
 */
public class SkeletonResource extends DataLoadableResource<SkeletonData> {

    @Override
    protected void prepareResource() {
        Resources.loadConfig(getSourceUrl(), new Callback<JMObject<JMNode>>() {
            @Override
            public void onSuccess(JMObject<JMNode> json) {
                // A JSON that loads but cannot be built into skeleton data fails the resource just
                // as a failed load does, instead of throwing out of the callback.
                try {
                    setData(new SkeletonData(getUrl(), json));
                } catch (RuntimeException e) {
                    setException(e);
                }
            }

            @Override
            public void onFailure(Throwable cause) {
                setException(cause);
            }
        });
    }
}
