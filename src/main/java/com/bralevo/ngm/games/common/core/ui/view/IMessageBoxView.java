/*
 * Declares accessors by @JMM id for a message box pane, its close widget and a full-screen pane;
 * it extends no View.
 */
package com.bralevo.ngm.games.common.core.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public interface IMessageBoxView {

    @JMM("messageBox")
    Pane messageBoxPanel();

    @JMM("mbCloseButton")
    Widget mbCloseButton();
    
    @JMM("fullScreenPanel")
    Pane fullScreenPanel();
    
}
