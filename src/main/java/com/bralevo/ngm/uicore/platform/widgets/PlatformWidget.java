/*
 * Describes a platform-native widget owned by a NativeControl that can be shown, hidden,
 * transformed, resized and destroyed.
 */
package com.bralevo.ngm.uicore.platform.widgets;

import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.widget.controls.natives.NativeControl;

public interface PlatformWidget {

    void show();

    void hide();

    boolean isVisible();

    void setTransform(Transform2D transform);

    void setSize(float width, float height);

    NativeControl getOwner();

    void destroy();

}
