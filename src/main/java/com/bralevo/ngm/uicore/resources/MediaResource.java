/*
 * Base for audio and video resources that adds a muted setting read from the "muted" config key
 * and defaults to the MEDIA directory. Muting is kept in a plain field, wrapped on demand by a
 * bindable property; every change reaches the subclass through invalidateMute.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Resources.Dir;
import com.bralevo.utils.binding.properties.BooleanProperty;

public abstract class MediaResource extends LoadableResource {

    public interface CFG extends LoadableResource.CFG {
        String MUTED = "muted";
    }

    private BooleanProperty muted;
    /**
     * Always holds the current value; isMuted reads it whether or not the property exists.
     */
    private boolean _muted = false;

    public MediaResource() {
    }

    public MediaResource(JMObject<JMNode> cfg) {
        super(cfg);
    }

    public MediaResource(String url) {
        super(url);
    }

    @Override
    public void setup(JMObject<JMNode> c) {
        super.setup(c);
        if (c.contains(CFG.MUTED)) {
            setMuted(c.getBoolean(CFG.MUTED));
        }
    }

    @Override
    protected Dir getDefaultDir() {
        return Dir.MEDIA;
    }

    /**
     * Created on first call; its invalidate copies the new value into _muted first, so
     * invalidateMute sees the updated state.
     */
    public BooleanProperty mutedProperty() {
        if (muted == null) {
            muted = new BooleanProperty(_muted) {
                @Override
                protected void invalidate() {
                    _muted = getValue();
                    super.invalidate();
                    invalidateMute();
                }
            };
        }
        return muted;
    }

    /**
     * Without a property, an unchanged value returns early and a changed one calls invalidateMute
     * directly; once the property exists, changes go through it.
     */
    public void setMuted(boolean value) {
        if (muted == null) {
            if (_muted == value) {
                return;
            }
            _muted = value;
            invalidateMute();
        } else {
            muted.setValue(value);
        }
    }

    public boolean isMuted() {
        return _muted;
    }

    abstract protected void invalidateMute();

}
