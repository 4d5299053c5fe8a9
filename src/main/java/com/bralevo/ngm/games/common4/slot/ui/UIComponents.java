/*
 * Declares the shared set of slot UI parts that UIStateHandler.init receives. Handlers reach the
 * view, controllers, panels, sound and serializer through this one object instead of holding each
 * part separately.
 */
package com.bralevo.ngm.games.common4.slot.ui;

import com.bralevo.ngm.games.common4.core.model.Serializer;
import com.bralevo.ngm.games.common4.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common4.slot.audio.SoundHelper;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.controller.ILinesController;
import com.bralevo.ngm.games.common4.slot.ui.controller.IReelsController;
import com.bralevo.ngm.games.common4.slot.ui.controller.LinesSliderController;
import com.bralevo.ngm.games.common4.slot.ui.controller.SideButtonsController;
import com.bralevo.ngm.games.common4.slot.ui.controller.SymbolsTransformation;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.AbstractWinPanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.MessagePanel;

/**
 * The parts of the slot UI (main view, controllers, panels) that the UI state handlers reach.
 */
public interface UIComponents {

    /**
     * This is the only member that takes input, and it is given the main view; every other member
     * is a getter that returns one part.
     */
    void init(IBaseMainView view);

    IBaseMainView getView();

    ConfirmPopup getConfirmPopup();

    SoundHelper getSoundHelper();

    ILinesController getLinesController();

    SideButtonsController getSideButtons();

    LinesSliderController getLinesSliders();

    SymbolAnimator getSymbolAnimator();

    IReelsController getReelsController();

    SymbolsTransformation getSymbolsTransformation();

    Serializer getSerializer();

    MessagePanel getMessages();

    AbstractWinPanel getWinPanel();
}
