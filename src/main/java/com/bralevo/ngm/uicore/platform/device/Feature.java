package com.bralevo.ngm.uicore.platform.device;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Device feature.
 * <p/>
 * It's better to avoid direct dependency on implementation details like class name
 * and instead use features and its functionality on top of it,
 * e.g. check {@link #isActive()} of the feature obtained from the device handler.
 */
public abstract class Feature {

    /**
     * Created lazily on the first setFlag; until then reads give defaults.
     */
    private Map<Object, Object> flags;

    /**
     * @return True if feature enabled and supported.
     */
    public boolean isActive() {
        return isEnabled() && isSupported();
    }

    /**
     * @return True by default.
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * @return True if feature implementation supported.
     */
    public abstract boolean isSupported();

    /**
     * @return Feature title and id for logs and reports
     */
    public abstract String getTitle();

    public Set<Object> getFlags() {
        if (flags == null) {
            return Collections.emptySet();
        }
        return flags.keySet();
    }

    /**
     * A missing key and a stored null are treated alike, since null values are never kept; both
     * return defaultValue. The cast is unchecked.
     */
    public <T> T getFlag(Object key, T defaultValue) {
        if (flags != null) {
            Object result = flags.get(key);
            if (result != null) {
                defaultValue = (T) result;
            }
        }
        return defaultValue;
    }

    public <T> T getFlag(Object flag) {
        return getFlag(flag, null);
    }

    protected void setFlag(Object flag, Object value) {
        if (flags == null) {
            flags = new HashMap<>();
        }
        // Setting null removes the flag, so getFlags never lists a key whose value is null.
        if (value == null) {
            flags.remove(flag);
        } else {
            flags.put(flag, value);
        }
    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onExit() {

    }

    /**
     * A new object is built on each call, and subclasses fill it through featureInfo; toString
     * relies on this.
     */
    public JMObject<JMNode> getFeatureInfo() {
        JMObject<JMNode> info = new JMBasicObject<>();
        featureInfo(info);
        return info;
    }

    @Override
    public String toString() {
        return String.valueOf(getFeatureInfo());
    }

    /**
     * Override this method if You want feature to display extra information for this feature.
     *
     * @param info object
     */
    protected void featureInfo(JMObject<JMNode> info) {

    }

}
