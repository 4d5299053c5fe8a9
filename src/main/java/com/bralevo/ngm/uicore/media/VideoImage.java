package com.bralevo.ngm.uicore.media;

import playn.core.Image;

/**
 * The renderable video representation.
 */
public interface VideoImage extends Image {

}
