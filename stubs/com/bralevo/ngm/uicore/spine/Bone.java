// Stand-in for the engine's port of the Spine runtime core (see SkeletonData): a bone with its pose and world transform.
package com.bralevo.ngm.uicore.spine;

import com.bralevo.ngm.uicore.common.IPoint2D;

/**
 * A bone of a skeleton: its local pose (position, rotation in degrees, scale) relative to its
 * parent, and the world transform the skeleton computes from it.
 */
public class Bone {

    final SkeletonData.BoneData data;
    private final Bone parent;
    float x, y, rotation, scaleX, scaleY;
    /** World transform: the 2x2 part a b / c d and the position. */
    float a, b, c, d, worldX, worldY;

    Bone(SkeletonData.BoneData data, Bone parent) {
        this.data = data;
        this.parent = parent;
        setToSetupPose();
    }

    void setToSetupPose() {
        x = data.x;
        y = data.y;
        rotation = data.rotation;
        scaleX = data.scaleX;
        scaleY = data.scaleY;
    }

    /** The parent's world transform (or the skeleton's flip for a root bone) times the local pose. */
    void updateWorldTransform(boolean flipY) {
        // Shear and the bone's transform mode are not applied here, as they are in Spine's
        // runtime.
        float rad = (float) Math.toRadians(rotation);
        float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
        float la = cos * scaleX, lb = -sin * scaleY, lc = sin * scaleX, ld = cos * scaleY;
        float pa, pb, pc, pd, px, py;
        // Spine's runtime offsets a root bone by the skeleton's x and y; this stub always keeps it
        // at the origin.
        if (parent == null) {
            pa = 1;
            pb = 0;
            pc = 0;
            pd = flipY ? -1 : 1;
            px = 0;
            py = 0;
        } else {
            pa = parent.a;
            pb = parent.b;
            pc = parent.c;
            pd = parent.d;
            px = parent.worldX;
            py = parent.worldY;
        }
        a = pa * la + pb * lc;
        b = pa * lb + pb * ld;
        c = pc * la + pd * lc;
        d = pc * lb + pd * ld;
        worldX = pa * x + pb * y + px;
        worldY = pc * x + pd * y + py;
    }

    public Bone getParent() {
        return parent;
    }

    public float getWorldX() {
        return worldX;
    }

    public float getWorldY() {
        return worldY;
    }

    /** Moves the bone in its parent's space. */
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Turns a world position into this bone's space (where its children's positions are); the point is changed and returned. */
    public IPoint2D worldToLocal(IPoint2D world) {
        float dx = world.x() - worldX, dy = world.y() - worldY;
        float det = a * d - b * c;
        return world.set((d * dx - b * dy) / det, (a * dy - c * dx) / det);
    }
}
