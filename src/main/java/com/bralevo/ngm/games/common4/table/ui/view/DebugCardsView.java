/*
 * Declares the debug-cards scene as a view. Each accessor carries the JMM key of the element it
 * returns. The two list accessors use keys starting with @, and the others return single widgets
 * or a label.
 */
package com.bralevo.ngm.games.common4.table.ui.view;

import com.bralevo.ngm.games.common4.table.ui.widget.DebugCard;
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

    @JMM("btn.ok")
    Widget btnOk();

    @JMM("btn.undo")
    Widget btnUndo();

    @JMM("btn.cancel")
    Widget btnCancel();

    @JMM("btn.clear")
    Widget btnClear();

    @JMM("text_field")
    Label textField();

}
