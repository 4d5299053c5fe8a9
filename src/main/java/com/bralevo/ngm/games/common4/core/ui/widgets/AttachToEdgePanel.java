/*
 * An absolute-position panel whose layout factory supplies an AttachToEdgeLayout, so the layout is
 * redone whenever the stage resizes.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.ngm.games.common4.core.ui.layout.AttachToEdgeLayout;
import com.bralevo.ngm.uicore.widget.layouts.Layout;

public class AttachToEdgePanel extends AbsolutePosPanel {

    @Override
    protected Layout createLayout() {
        return new AttachToEdgeLayout();
    }

}
