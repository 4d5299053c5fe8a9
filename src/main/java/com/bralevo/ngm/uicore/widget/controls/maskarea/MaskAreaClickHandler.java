/*
 * Handler type accepted by MaskAreaWidget for its mask click events.
 */
package com.bralevo.ngm.uicore.widget.controls.maskarea;

import com.bralevo.utils.concurrent.Handler;

public abstract class MaskAreaClickHandler implements Handler<MaskAreaClickEvent> {
}
