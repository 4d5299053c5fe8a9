/*
 * Video control that works out a source URL from JSON config and hands playback to the media
 * player of a lazily created platform video widget. The URL may be given as a plain string or as
 * an object keyed by video format. The widget is created on the first platformWidget call, which
 * also registers its player with Video. Every playback method reaches the player through
 * getMediaPlayer. prepare reads the stored url, so setUrl or setup must come first.
 */
package com.bralevo.ngm.uicore.widget.controls.natives;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.media.MediaPlayer;
import com.bralevo.ngm.uicore.platform.device.features.Media;
import com.bralevo.ngm.uicore.platform.widgets.PlatformVideo;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Video;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.utils.log.Logger;

/**
 * Native video widget.
 */
public class VideoView extends NativeControl {

    /**
     * Assigned on the first platformWidget call. NativeControl's constructor makes that call, so
     * the field is set from construction onward.
     */
    private PlatformVideo platformVideo;
    private String url;

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        // Goes through the media player, so this creates the platform widget if it does not exist
        // yet.
        if (config.contains("autoplay")) {
            setAutoplay(config.getBoolean("autoplay"));
        }
        if (config.contains("url")) {
            setupURL(config.get("url"));
        }
    }

    /**
     * Load and set url from json.
     *
     * @param json json object to load value from (the object or string url)
     */
    protected void setupURL(JMNode json) {
        // For an object, the lookup order is the device's preferred format type, then "default",
        // then the first field. For example, {"x": "a.mp4", "default": "b.mp4"} yields "b.mp4"
        // unless the preferred type is "x". Without "default", it yields "a.mp4", provided "x" is
        // the first field.
        String url;
        switch (json.nodeType()) {
            case OBJECT:
                JMObject jsonObject = JMM.toObject(json);
                if (jsonObject.isEmpty()) {
                    // An empty object is rejected here, before the first-key fallback would call
                    // next() on an empty iterator.
                    throw new IllegalArgumentException("Can't setup url from empty object");
                }
                String videoFormat = Device.getFeature(Media.class).preferredVideoFormat().type();
                url = jsonObject.getString(videoFormat);
                if (url == null) {
                    url = jsonObject.getString("default");
                }
                if (url == null) {
                    // Which key counts as first depends on JMObject's field order.
                    Object firstKey = jsonObject.fields().iterator().next();
                    url = jsonObject.getString((String) firstKey);
                }
                if (url == null) {
                    // Reached only when all three lookups return null.
                    throw new IllegalArgumentException("Can't setup source using object: " + jsonObject.toString());
                }
                break;
            case VALUE:
                url = JMHelper.asValue(json).asText();
                break;
            // Other node types produce null, which is logged below rather than thrown.
            default:
                url = null;
        }
        if (url != null) {
            setUrl(url);
        } else {
            // Unlike the object case, this failure is only logged, and url keeps its previous
            // value.
            Logger.error("Can't setup url from config: '" + json + "'");
        }
    }

    /**
     * @return video url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url url of the video
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public PlatformVideo platformWidget() {
        if (platformVideo == null) {
            platformVideo = Widgets.platform().createVideo(this);
            // Registration happens once per created widget, because creation is guarded by the
            // null check.
            Video.register(platformVideo.getMediaPlayer());
        }
        return platformVideo;
    }

    /**
     * Loads video content by previously defined url.
     */
    public void prepare() {
        // Resolves the stored url as a media resource path before handing it to the player.
        getMediaPlayer().prepare(Resources.mediaPath(getUrl()));
    }

    /**
     * @return internal media player
     */
    public MediaPlayer getMediaPlayer() {
        return platformWidget().getMediaPlayer();
    }

    /**
     * Proxy for {@link com.bralevo.ngm.uicore.media.MediaPlayer#play()}
     */
    public void play() {
        getMediaPlayer().play();
    }

    /**
     * Proxy for {@link com.bralevo.ngm.uicore.media.MediaPlayer#pause()}
     */
    public void pause() {
        getMediaPlayer().pause();
    }

    /**
     * Proxy for {@link com.bralevo.ngm.uicore.media.MediaPlayer#stop()}
     */
    public void stop() {
        getMediaPlayer().stop();
    }

    /**
     * Proxy for {@link com.bralevo.ngm.uicore.media.MediaPlayer#setAutoplay(boolean)}
     *
     * @param autoplay whether playing video should start immediately
     */
    public void setAutoplay(boolean autoplay) {
        getMediaPlayer().setAutoplay(autoplay);
    }

}
