/*
 * Binds the platform scene's widgets by JMM key: a user-info label, a balance label, and the
 * confirm and info popups that PlatformScene drives.
 */
package com.bralevo.ngm.games.common4.java.stage;

import com.bralevo.ngm.games.common4.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common4.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.controls.Label;

@JMM("platform-scene")
public interface PlatformView extends View {

    @JMM("info")
    public Label info();

    @JMM("balance")
    public Label balance();

    @JMM("confirm-popup")
    public ConfirmPopup confirm();

    @JMM("info-popup")
    public InfoPopup popup();

}
