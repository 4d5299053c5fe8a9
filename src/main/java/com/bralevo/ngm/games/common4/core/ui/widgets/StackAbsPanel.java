/*
 * An absolute-position panel whose createLayout returns a plain StackLayout.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;

public class StackAbsPanel extends AbsolutePosPanel {

    @Override
    protected Layout createLayout() {
        return new StackLayout();
    }

}
