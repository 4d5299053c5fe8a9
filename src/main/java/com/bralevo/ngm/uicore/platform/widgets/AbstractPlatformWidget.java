/*
 * Base for platform widgets that fixes the owning NativeControl at construction and answers it
 * from getOwner; subclasses provide the rest of PlatformWidget.
 */
package com.bralevo.ngm.uicore.platform.widgets;

import com.bralevo.ngm.uicore.widget.controls.natives.NativeControl;

/** Base of a platform widget: it belongs to the engine control that shows it. */
public abstract class AbstractPlatformWidget implements PlatformWidget {

    private final NativeControl owner;

    protected AbstractPlatformWidget(NativeControl owner) {
        this.owner = owner;
    }

    @Override
    public NativeControl getOwner() {
        return owner;
    }
}
