/*
 * An absolute-position panel whose layout factory supplies an AnchorExLayout, so the layout is
 * redone whenever the stage resizes.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.ngm.games.common4.core.ui.layout.AnchorExLayout;
import com.bralevo.ngm.uicore.widget.layouts.Layout;

public class AnchorExPanel extends AbsolutePosPanel {

    @Override
    protected Layout createLayout() {
        return new AnchorExLayout();
    }

}
