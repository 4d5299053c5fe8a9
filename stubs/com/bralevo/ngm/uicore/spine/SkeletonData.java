// Stand-in for the engine's port of the Spine runtime core (com.bralevo.ngm.uicore.spine), which is not in the tree and
// which no registry serves in this form: written from the engine's callers (SkeletonWidget, SkeletonResource), with no
// Spine source. It reads a skeleton's bones, slots, skin names and animations from Spine's JSON export; an animation
// moves bones by their "rotate" and "translate" keys, linearly between keys. Meshes, constraints and events are not read.
package com.bralevo.ngm.uicore.spine;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A skeleton's setup: its bones (parents first), slots and animations, read from Spine's JSON. */
public class SkeletonData {

    private final String name;
    final List<BoneData> bones = new ArrayList<>();
    final List<SlotData> slots = new ArrayList<>();
    final Map<String, Animation> animations = new LinkedHashMap<>();

    public SkeletonData(String name, JMObject<JMNode> json) {
        this.name = name;
        if (json.isArray("bones")) {
            for (JMNode node : (JMArray<JMNode>) json.get("bones")) {
                JMObject<JMNode> bone = JMM.toObject(node);
                String parent = bone.getString("parent");
                BoneData data = new BoneData(bone.getString("name"), parent == null ? null : findBone(parent));
                if (parent != null && data.parent == null) {
                    throw new IllegalArgumentException("Parent bone not found: " + parent);
                }
                // A bone's shear and transform mode are not read, unlike in Spine's SkeletonJson.
                data.x = bone.getFloat("x", 0f);
                data.y = bone.getFloat("y", 0f);
                data.rotation = bone.getFloat("rotation", 0f);
                data.scaleX = bone.getFloat("scaleX", 1f);
                data.scaleY = bone.getFloat("scaleY", 1f);
                bones.add(data);
            }
        }
        if (json.isArray("slots")) {
            for (JMNode node : (JMArray<JMNode>) json.get("slots")) {
                JMObject<JMNode> slot = JMM.toObject(node);
                BoneData bone = findBone(slot.getString("bone"));
                if (bone == null) {
                    throw new IllegalArgumentException("Slot bone not found: " + slot.getString("bone"));
                }
                // A slot's setup attachment and colour are not read, unlike in Spine's
                // SkeletonJson, so each slot starts empty.
                slots.add(new SlotData(slot.getString("name"), bone));
            }
        }
        if (json.isObject("animations")) {
            JMObject<JMNode> all = JMM.toObject(json.get("animations"));
            for (String animation : all.fields()) {
                animations.put(animation, new Animation(JMM.toObject(all.get(animation))));
            }
        }
    }

    public String getName() {
        return name;
    }

    /**
     * A null name gives null here, where Spine's SkeletonData.findBone throws
     * IllegalArgumentException.
     */
    BoneData findBone(String name) {
        for (BoneData bone : bones) {
            if (bone.name.equals(name)) {
                return bone;
            }
        }
        return null;
    }

    static class BoneData {
        final String name;
        final BoneData parent;
        float x, y, rotation, scaleX = 1, scaleY = 1;

        BoneData(String name, BoneData parent) {
            this.name = name;
            this.parent = parent;
        }
    }

    static class SlotData {
        final String name;
        final BoneData bone;

        SlotData(String name, BoneData bone) {
            this.name = name;
            this.bone = bone;
        }
    }

    /** One animation: per bone, "rotate" keys (angle) and "translate" keys (x, y), added to the setup pose. */
    static class Animation {
        final List<Timeline> timelines = new ArrayList<>();
        float duration;

        Animation(JMObject<JMNode> json) {
            if (!json.isObject("bones")) {
                return;
            }
            JMObject<JMNode> bones = JMM.toObject(json.get("bones"));
            for (String bone : bones.fields()) {
                JMObject<JMNode> kinds = JMM.toObject(bones.get(bone));
                for (String kind : kinds.fields()) {
                    if (kind.equals("rotate") || kind.equals("translate")) {
                        Timeline timeline = new Timeline(bone, kind.equals("rotate"), (JMArray<JMNode>) kinds.get(kind));
                        timelines.add(timeline);
                        // Only rotate and translate keys count toward the duration; Spine's
                        // SkeletonJson takes the last key of every timeline, so an animation whose
                        // last key is, say, a scale key is shorter here.
                        duration = Math.max(duration, timeline.times[timeline.times.length - 1]);
                    }
                }
            }
        }

        void apply(Skeleton skeleton, float time) {
            for (Timeline timeline : timelines) {
                Bone bone = skeleton.findBone(timeline.bone);
                if (bone != null) {
                    timeline.apply(bone, time);
                }
            }
        }
    }

    static class Timeline {
        final String bone;
        final boolean rotate;
        final float[] times;
        final float[][] values;

        Timeline(String bone, boolean rotate, JMArray<JMNode> keys) {
            this.bone = bone;
            this.rotate = rotate;
            times = new float[keys.size()];
            values = new float[keys.size()][];
            for (int i = 0; i < keys.size(); i++) {
                JMObject<JMNode> key = JMM.toObject(keys.get(i));
                times[i] = key.getFloat("time", 0f);
                values[i] = rotate ? new float[]{key.getFloat("angle", 0f)} : new float[]{key.getFloat("x", 0f), key.getFloat("y", 0f)};
            }
        }

        void apply(Bone bone, float time) {
            float[] value = valueAt(time);
            BoneData data = bone.data;
            if (rotate) {
                bone.rotation = data.rotation + value[0];
            } else {
                bone.x = data.x + value[0];
                bone.y = data.y + value[1];
            }
        }

        private float[] valueAt(float time) {
            if (time <= times[0]) {
                return values[0];
            }
            int last = times.length - 1;
            if (time >= times[last]) {
                return values[last];
            }
            int i = 1;
            while (times[i] < time) {
                i++;
            }
            float share = (time - times[i - 1]) / (times[i] - times[i - 1]);
            float[] a = values[i - 1], b = values[i], result = new float[a.length];
            for (int j = 0; j < a.length; j++) {
                result[j] = a[j] + (b[j] - a[j]) * share;
            }
            return result;
        }
    }
}
