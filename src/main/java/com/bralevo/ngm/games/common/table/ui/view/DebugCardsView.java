/*
 * Declares the widgets of the debug card picker, each accessor keyed by its annotation string
 * within the layout named on the type. Two accessors return lists of cards, four return buttons
 * and one returns the text label.
 */
package com.bralevo.ngm.games.common.table.ui.view;

import com.bralevo.ngm.games.common.table.ui.widget.DebugCard;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;

import java.util.List;

@JMM("debug-cards-scene")
public interface DebugCardsView extends View {

    @JMM("@cards")
    List<DebugCard> cards();

    @JMM("@suit_switch")
    List<DebugCard> suitSwitch();

    @JMM("btn.clear")
    Widget btnClear();

    @JMM("btn.undo")
    Widget btnUndo();

    @JMM("btn.ok")
    Widget btnOk();

    @JMM("btn.cancel")
    Widget btnCancel();

    @JMM("text_field")
    Label textField();
}
