/*
 * Replaces resource paths per directory: each Dir owns a table from a path to its substitute.
 * setup and put add entries, remove deletes one, reset drops all of them, and resolve looks a path
 * up.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Resources.Dir;

import java.util.HashMap;
import java.util.Map;

public class PathMapper {

    private Map<Dir, Map<String, String>> mapping = new HashMap<Dir, Map<String, String>>();

    public void reset() {
        mapping = new HashMap<Dir, Map<String, String>>();
    }

    /**
     * Reads one nested object for each Dir, keyed by the lowercase string form of the Dir; e.g.
     * {"media": {"a.mp3": "b.mp3"}} maps a.mp3 to b.mp3 under MEDIA. Entries merge into existing
     * tables rather than replacing them.
     */
    public void setup(JMObject<JMNode> c) {
        for (Dir d : Dir.values()) {
            String dk = String.valueOf(d).toLowerCase();
            if (c.contains(dk)) {
                Map<String, String> map = mapping.get(d);
                if (map == null) {
                    map = new HashMap<String, String>();
                    mapping.put(d, map);
                }
                // The nested value is cast to an object, so a non-object value for a directory key
                // fails here.
                JMObject<JMNode> man = (JMObject<JMNode>) c.get(dk);
                for (String key : man.fields()) {
                    map.put(key, man.getString(key));
                }
            }
        }
    }

    public void put(Dir dir, String path, String value) {
        Map<String, String> map = mapping.get(dir);
        if (map == null) {
            map = new HashMap<String, String>();
            mapping.put(dir, map);
        }
        map.put(path, value);
    }

    public void remove(Dir dir, String path) {
        Map<String, String> map = mapping.get(dir);
        if (map == null) {
            return;
        }
        map.remove(path);
    }

    /**
     * Returns the path unchanged when the directory has no table or the path has no entry.
     */
    public String resolve(String path, Dir dir) {
        Map<String, String> map = mapping.get(dir);
        if (map == null) {
            return path;
        }
        String result = map.get(path);
        return result != null ? result : path;
    }

}
