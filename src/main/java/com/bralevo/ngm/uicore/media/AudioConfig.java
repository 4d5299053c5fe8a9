/*
 * Builds audio pools and sounds from a JMObject config. Each field of "pools" becomes an AudioPool
 * set up from its definition and keyed by the field name. Each field of "sounds" becomes a Sound
 * created by Audio.createAndSetupSound, with its id set to the key. A second setup call adds to
 * the same maps, and a repeated id replaces the earlier entry.
 */
package com.bralevo.ngm.uicore.media;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Audio configurator: audio pools and sounds
 */
public class AudioConfig {

    static final Log logger = Logger.getLogger(AudioConfig.class);

    Map<String, AudioPool> poolMap = new HashMap<String, AudioPool>();
    Map<String, Sound> soundMap = new HashMap<String, Sound>();

    public void setup(JMObject<JMNode> config) {
        // Without a pools object, the method returns before reading sounds, so sounds are skipped
        // as well.
        if (!config.isObject("pools")) {
            logger.warn("No audiopools defined, audio will be disabled");
            return;
        }

        JMObject<JMNode> poolsDefs = (JMObject<JMNode>) config.get("pools");
        for (String poolId : poolsDefs.fields()) {
            JMObject<JMNode> poolDef = (JMObject<JMNode>) poolsDefs.get(poolId);
            AudioPool pool = new AudioPool();
            pool.setup(poolDef);
            poolMap.put(poolId, pool);
            logger.info("Register '" + poolId + "': " + pool);
        }

        // Without a sounds object only the pools are registered.
        if (!config.isObject("sounds")) {
            return;
        }
        JMObject<JMNode> soundsDefs = (JMObject<JMNode>) config.get("sounds");
        for (String id : soundsDefs.fields()) {
            Sound sound = Audio.createAndSetupSound(soundsDefs.get(id));
            sound.setId(id);
            soundMap.put(id, sound);
        }
        soundMap = soundMap;
    }

    public Collection<AudioPool> getPools() {
        // Returns a live view of the map, so later setup calls show through it; the same holds for
        // getIds.
        return poolMap.values();
    }

    public Collection<String> getIds() {
        return poolMap.keySet();
    }

    public AudioPool getPool(String id) {
        return poolMap.get(id);
    }

    public Sound getSound(String id) {
        return soundMap.get(id);
    }

    public Map<String, Sound> getSoundMap() {
        return soundMap;
    }
}
