/*
 * Builds, once per factory, a read-only map from config keys to objects created by reflection from
 * class names in the project config section named by the constructor argument. The constructor
 * calls createMap, which reads the section with getConfigNode and picks a class name per entry
 * through getObjectClassName and getImplClassName, which uses getDeviceKey. It then instantiates
 * each class with newInstance. Because createMap runs inside the constructor, an overriding method
 * in a subclass still sees that subclass's own fields unset. ConfigFactory therefore does its
 * extra setup on map after super returns.
 */
package com.bralevo.ngm.games.common4.table.card.dynamic;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.reflection.Reflection;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DynamicFactory<T> {

    protected final Map<String, T> map;

    public DynamicFactory(String configName) {
        map = createMap(configName);
    }

    protected Map<String, T> createMap(final String configName) {
        JMObject<JMNode> configItemsNode = getConfigNode(configName);
        // A missing section yields an empty map rather than an error, so every get then returns
        // null.
        if (configItemsNode == null) {
            return Collections.emptyMap();
        }
        // HashMap has no defined iteration order, so getAll does not follow the order of the
        // config entries.
        Map<String, T> map = new HashMap<>();
        for (String key : configItemsNode.fields()) {
            // Each field of the section must be an object node for this cast; keys whose class
            // name resolves to null are left out of the map.
            JMObject<JMNode> configItemNode = (JMObject<JMNode>) configItemsNode.get(key);
            String className = getObjectClassName(configItemNode);
            if (className != null) {
                map.put(key, newInstance(className));
            }
        }
        return Collections.unmodifiableMap(map);
    }

    protected JMObject<JMNode> getConfigNode(final String configName) {
        return (JMObject<JMNode>) Project.config().get(configName);
    }

    protected T newInstance(String className) {
        return Reflection.newInstance(className);
    }

    protected String getObjectClassName(JMObject<JMNode> objectNode) {
        // Example: {"enabled": false, "stub": "x.Y"} resolves to x.Y, while an entry without
        // "enabled" reads its "impl" key.
        String key = objectNode.getBoolean("enabled", true) ? "impl" : "stub";
        return getImplClassName(objectNode, key);
    }

    protected String getImplClassName(JMObject<JMNode> configItemNode, String key) {
        if (configItemNode.isValue(key)) {
            return configItemNode.getString(key);
        }
        // An object value holds one class name per device kind, and the entry for the current
        // device is read.
        if (configItemNode.isObject(key)) {
            return ((JMObject) configItemNode.get(key)).getString(getDeviceKey());
        }
        return null;
    }

    protected String getDeviceKey() {
        switch(Device.getInfo().getType()) {
            case PHONE:
                return "phone";
            case TABLET:
                return "tablet";
            // Any device type other than phone or tablet falls back to the desktop entry.
            default:
                return "desktop";
        }
    }

    public <E extends T> E get(String type) {
        // The cast is unchecked, so a wrong E shows up as a ClassCastException where the caller
        // uses the result.
        return (E) map.get(type);
    }

    public <E extends T> E get(String type, Class<E> baseClass) {
        return (E) map.get(type);
    }

    public Collection<T> getAll() {
        return map.values();
    }

    public Map<String, T> getMap() {
        return map;
    }
}
