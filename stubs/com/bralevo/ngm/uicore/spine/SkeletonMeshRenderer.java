// Stand-in for the engine's port of the Spine runtime core (see SkeletonData): the mesh renderer, which draws nothing here.
package com.bralevo.ngm.uicore.spine;

/** Draws a skeleton's attachments as meshes on a surface (the stand-in draws nothing). */
public class SkeletonMeshRenderer extends SkeletonRenderer {
}
