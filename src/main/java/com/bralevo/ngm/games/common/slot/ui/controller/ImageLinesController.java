/*
 * Draws win frames as widgets placed inside each slot cell instead of as painted paths. One hidden
 * front widget and one hidden back widget are built per cell from the symbol-frame animation
 * config and added to that cell's pane. update() then shows only the widgets under the frame
 * rectangles of visible lines. The class is built through the slot-matrix-only base constructor,
 * so it has no lines region or cell bounds and never calls setLines.
 */
package com.bralevo.ngm.games.common.slot.ui.controller;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.List;

public class ImageLinesController extends LinesController {

    /**
     * Indexed [column][row] like slotMatrix; null when the matching symbol-frame config entry is
     * null.
     */
    protected Widget[][] frontFrames;
    protected Widget[][] backFrames;

    public ImageLinesController(List<Pane> slotMatrix) {
        super(slotMatrix);
        // The base constructor used here does not call initLines, so it is called here, after the
        // frame widgets are attached.
        initFrames();
        initLines();
    }

    @Override
    protected void initLines() {
        super.initLines();
        // With no configured paylines the base adds nothing, so a single line with a null payline
        // is added to carry frames; it gets no color listener.
        if (lines.isEmpty()) {
            Line line = new Line(null);
            line.visibleProperty().addListener(lineVisibilityListener);
            line.framesProperty().addListener(repaintListener);
            lines.add(line);
        }
    }

    protected void initFrames() {
        SlotGameConfiguration.Animations.SymbolFrame symbolFrame = SlotGame.config().getAnimationsConfig().getSymbolFrame();

        frontFrames = createFrames(symbolFrame.getFront());
        backFrames = createFrames(symbolFrame.getBack());
    }

    protected Widget[][] createFrames(JMNode frame) {
        if (frame == null) {
            return null;
        }
        Widget[][] frames = new Widget[slotMatrix.size()][];
        for (int i = 0; i < slotMatrix.size(); i++) {
            frames[i] = new Widget[slotMatrix.get(i).getChildren().size()];
            for (int j = 0; j < frames[i].length; j++) {
                frames[i][j] = createFrame(frame);
                // Hidden until update() shows it, and added to its cell pane as an extra child.
                frames[i][j].setVisible(false);
                ((Pane) slotMatrix.get(i).getChildren().get(j)).addChildren(frames[i][j]);
            }
        }
        return frames;
    }

    protected Widget createFrame(JMNode frame) {
        // An object node is read as a full widget description; any other node is cast to a value
        // and its text is passed to createAndSetupWidget.
        if (frame.nodeType().isObject()) {
            return Widgets.createAndSetupWidget(JMM.toObject(frame));
        } else {
            return Widgets.createAndSetupWidget(
                    ((JMValue)frame).asText()
            );
        }
    }

    /**
     * Left empty because the base layout fills cBuf, which is never allocated on this constructor
     * path.
     */
    @Override
    public void layout() {
        // do nothing
    }

    protected void hideFrames(Widget[][] frames) {
        if (frames == null) {
            return;
        }
        for (Widget[] row : frames) {
            Widgets.setVisible(false, row);
        }
    }

    protected void showFrame(Widget[][] frames, int x, int y, boolean front) {
        // Out-of-range cells are ignored, for example x = 5 with five columns, and so is a null
        // frames array.
        if (frames == null || x < 0 || x >= frames.length || y < 0 || y >= frames[x].length || frames[x][y] == null) {
            return;
        }
        if (front) {
            frames[x][y].bringToFront();
        } else {
            frames[x][y].sendToBack();
        }
        frames[x][y].setVisible(true);
    }

    @Override
    protected void update() {
        if (isBatchOperation) {
            return;
        }

        // Every frame is hidden first, so a cell stays lit only if a visible line still frames it.
        hideFrames(frontFrames);
        hideFrames(backFrames);

        for (int idx = 0; idx < lines.size(); idx++) {
            if (!lines.get(idx).isVisible() || lines.get(idx).getFrames() == null) {
                continue;
            }
            List<Rectangle> frames = lines.get(idx).getFrames();
            for (Rectangle rect : frames) {
                // Only the rectangle's x and y pick the cell; its width and height are not used
                // here.
                showFrame(frontFrames, rect.getX(), rect.getY(), true);
                showFrame(backFrames, rect.getX(), rect.getY(), false);
            }
        }
    }

    public Widget[][] getFrames(boolean front) {
        return front ? frontFrames : backFrames;
    }
}
