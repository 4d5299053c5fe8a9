// Stand-in for the engine's port of the Spine runtime core (see SkeletonData): a posed instance of a skeleton.
package com.bralevo.ngm.uicore.spine;

import java.util.ArrayList;
import java.util.List;

/** One instance of a skeleton's setup: its bones and slots, their pose, and the skin it wears. */
public class Skeleton {

    private final SkeletonData data;
    final List<Bone> bones = new ArrayList<>();
    final List<Slot> slots = new ArrayList<>();
    private String skin;
    private boolean flipY;

    public Skeleton(SkeletonData data) {
        this.data = data;
        for (SkeletonData.BoneData boneData : data.bones) {
            bones.add(new Bone(boneData, boneData.parent == null ? null : bones.get(data.bones.indexOf(boneData.parent))));
        }
        for (SkeletonData.SlotData slotData : data.slots) {
            slots.add(new Slot(slotData));
        }
    }

    public SkeletonData getData() {
        return data;
    }

    public Bone findBone(String name) {
        for (Bone bone : bones) {
            if (bone.data.name.equals(name)) {
                return bone;
            }
        }
        return null;
    }

    public Slot findSlot(String name) {
        for (Slot slot : slots) {
            if (slot.data.name.equals(name)) {
                return slot;
            }
        }
        return null;
    }

    /** The skin by name; null wears none. */
    public void setSkin(String skin) {
        // Only the name is kept; Spine's runtime looks the skin up and throws for an unknown name.
        this.skin = skin;
    }

    public void setFlipY(boolean flipY) {
        this.flipY = flipY;
    }

    /**
     * Only bones are reset here; Spine's runtime also resets each slot's attachment and colour.
     */
    public void setToSetupPose() {
        for (Bone bone : bones) {
            bone.setToSetupPose();
        }
    }

    /** Parents come before their children, so each bone's parent is up to date when it is reached. */
    public void updateWorldTransform() {
        for (Bone bone : bones) {
            bone.updateWorldTransform(flipY);
        }
    }
}
