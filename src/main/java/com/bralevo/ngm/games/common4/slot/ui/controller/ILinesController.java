/*
 * Contract for pay-line display: laying out and clearing lines and frames, reaching the lines
 * region or a single line, and showing lines by selected count or by winning indices.
 */
package com.bralevo.ngm.games.common4.slot.ui.controller;

import com.bralevo.ngm.games.common4.slot.ui.UIComponent;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

public interface ILinesController extends UIComponent {

    void layout();

    void clear();

    void clearFrames();

    Widget getLinesRegion();

    Line getLine(int index);

    void showLines(int selectedLines, int gameLinesCount);

    void showLines(List<Integer> winLines);

    void showLines(Integer... winLines);

    void hideLines();
}
