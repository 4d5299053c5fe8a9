/*
 * Loads a video as a media resource: setup records the xhr flag and a source URL, then
 * prepareResource gets a MediaPlayer, links its ready and failure callbacks to the resource state,
 * applies the mute setting and starts preparing the source. player() creates the player on demand
 * and keeps it until unload disposes it, so getVideoImage, invalidateMute and prepareResource
 * share one instance. A player that cannot be created is recorded as the resource exception
 * instead of being thrown.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.media.MediaException;
import com.bralevo.ngm.uicore.media.MediaPlayer;
import com.bralevo.ngm.uicore.media.VideoImage;
import com.bralevo.ngm.uicore.platform.device.features.Media;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Video;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

public class VideoResource extends MediaResource {

    private MediaPlayer player;
    private boolean xhr;

    public VideoResource() {
    }

    public VideoResource(String url) {
        super(url);
    }

    public VideoResource(JMObject<JMNode> config) {
        super(config);
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        // Only the presence of the key matters; its value is not read.
        if (config.contains(CFG.XHR)) {
            xhr = true;
        }
        // xhr is stored before delegating, so a player created during the superclass setup already
        // sees the flag.
        super.setup(config);
    }

    @Override
    protected void setupURL(JMNode config) {
        String url = null;
        switch (config.nodeType()) {
            case OBJECT:
                JMObject<JMNode> object = JMM.toObject(config);
                if (object.isEmpty()) {
                    throw new IllegalArgumentException("Can't setup url from empty object");
                }
                // Lookup order: the key named after the device's preferred video format, then
                // 'default', then the first field in iteration order.
                url = object.getString(Device.getFeature(Media.class).preferredVideoFormat().type());
                if (url == null) {
                    url = object.getString("default");
                }
                if (url == null) {
                    // The object is known to be non-empty here, so the iterator has an element.
                    url = object.getString(object.fields().iterator().next());
                }
                if (url == null) {
                    throw new IllegalArgumentException("Can't setup source using object: " + object.toString());
                }
                break;
            case VALUE:
                url = JMHelper.asValue(config).asText();
                break;
        }
        // Node types other than object and value leave url null, which is logged instead of
        // thrown.
        if (url != null) {
            setUrl(url);
        } else {
            Logger.error("Can't setup url from config: '" + config + "'");
        }
    }

    @Override
    public Type getResourceType() {
        return Type.VIDEO;
    }

    @Override
    protected void prepareResource() {
        MediaPlayer video = player();
        // Null when creation failed; the resource is marked failed and preparation stops.
        if (video == null) {
            setException(new MediaException("Can't create video player"));
            return;
        }
        video.setOnReady(new Callback<MediaPlayer>() {
            @Override
            public void onSuccess(MediaPlayer result) {
                // Ignored once the resource is ready, so a repeated ready signal or a late error
                // does not change a ready resource.
                if (!isReady()) {
                    setReady();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (!isReady()) {
                    setException(error);
                }
            }
        });

        // Applied before prepare, so the player already carries the current mute setting when the
        // source loads.
        invalidateMute();

        video.prepare(getSourceUrl());
    }

    public MediaPlayer player() {
        try {
            if (player == null) {
                // The experimental player is chosen only when xhr is set and the device is not
                // mobile.
                player = !isXhr() || Device.isMobile() ? Video.createPlayer() : Video.createExperimentalPlayer();
            }
            return player;
        } catch (UnsupportedOperationException e) {
            setException(e);
        }
        return null;
    }

    @Override
    public void unload(Handler<LoadableResource> callback) {
        if (player != null) {
            // Nulling the field lets the next player() call create a new player.
            player.dispose();
            player = null;
        }
        super.unload(callback);
    }

    public VideoImage getVideoImage() {
        MediaPlayer video = player();
        return video == null ? G2D.emptyVideoImage() : video.getVideoImage();
    }

    @Override
    public boolean isPreloadSuspendable() {
        return Video.isPreloadSuspendable();
    }

    @Override
    protected void invalidateMute() {
        MediaPlayer _player = player();
        if (_player != null) {
            _player.setMuted(isMuted());
        }
    }

    /**
     *
     * @return value of xhr parameter
     */
    public boolean isXhr() {
        return xhr;
    }

    public interface CFG extends MediaResource.CFG {

        String XHR = "xhr";
    }

}
