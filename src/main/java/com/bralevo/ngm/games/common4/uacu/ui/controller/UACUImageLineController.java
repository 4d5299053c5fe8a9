/*
 * Draws winlines as images placed over the reel slots rather than as stroked paths. For each game
 * state key ("regular" and "free-spins") it builds a hidden grid of front and back frame widgets
 * inside the slot panes. On each update it shows the frames at the rectangles that visible lines
 * list, raising the front copy and lowering the back copy. Line segments are replaced by empty
 * MultiLines, and their rectangles are recorded in a LinePostprocessor that the lines region
 * renderer runs. The constructor must build the frames before the postprocessor, because getMask
 * reads the current state's first front frame.
 */
package com.bralevo.ngm.games.common4.uacu.ui.controller;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.widgets.sidebuttons.AbstractSideButton;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.MultiLine;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Winlines;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.LinePostprocessor;
import com.bralevo.ngm.uicore.common.HitMask;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Defines payline controller behavior for winlines represented with images.
 */
public class UACUImageLineController extends UACULinesController {

    /**
     * Maps a state key to a frame grid indexed [reel][slot]; these frames are brought to front
     * when shown, and backFrames are sent to back.
     */
    protected Map<String, Widget[][]> frontFrames;
    protected Map<String, Widget[][]> backFrames;

    protected LinePostprocessor linePostprocessor;

    public UACUImageLineController(Winlines lines, List<Pane> slotReels, List<AbstractSideButton> sideButtons) {
        super(lines, slotReels, sideButtons);
        // Must run before initPostprocessor, since getMask reads frontFrames.
        initFrames(SlotGame.config().getAnimationsConfig().getSymbolFrame());
        initPostprocessor();
    }

    private void initPostprocessor() {
        linePostprocessor = new LinePostprocessor(getMask());
        getLinesRegion().getRenderer().setCacheBranch(); //prevent from clear screen while rendering linesRegion
        // The postprocessor receives the rectangles that rectToMultiLine records.
        getLinesRegion().getRenderer().setPostProcessor(linePostprocessor);
    }

    protected Slice getMask() {
        // Uses the hit mask of the top-left front frame of the current state; a frame without a
        // hit mask gives Slice.EMPTY.
        HitMask mask = frontFrames.get(getStateKey())[0][0].getHitMask();
        return mask != null ? mask.getSlice() : Slice.EMPTY;
    }


    @SuppressWarnings("unchecked")
    protected void initFrames(SlotGameConfiguration.Animations.SymbolFrame symbolFrame) {
        frontFrames = new HashMap<>();
        backFrames = new HashMap<>();
        // Both states read the same config node, and createStatedFrames picks the state's child,
        // so one state can be configured without the other.
        createStatedFrames("regular", frontFrames, symbolFrame.getFront());
        createStatedFrames("free-spins", frontFrames, symbolFrame.getFront());
        createStatedFrames("regular", backFrames, symbolFrame.getBack());
        createStatedFrames("free-spins", backFrames, symbolFrame.getBack());
    }

    protected void createStatedFrames(String stateKey, Map<String, Widget[][]> frames, JMNode frameConst) {
        JMObject<JMNode> frameConstant = castJMObject(frameConst);
        // Without an object node holding this key, nothing is put in the map, so lookups for that
        // state return null; showFrame and hideFrames accept null.
        if (frameConstant == null || (!frameConstant.isObject(stateKey) && !frameConstant.isValue(stateKey))) return;
        // The outer size is the number of reel panes and each inner size is that pane's child
        // count; each frame becomes a hidden child of its slot pane.
        Widget[][] backFramesArray = new Widget[slotMatrix.size()][];
        for (int i = 0; i < slotMatrix.size(); i++) {
            backFramesArray[i] = new Widget[slotMatrix.get(i).getChildren().size()];
            for (int j = 0; j < backFramesArray[i].length; j++) {
                backFramesArray[i][j] = createFrame(frameConstant.get(stateKey));
                backFramesArray[i][j].setVisible(false);
                ((Pane) slotMatrix.get(i).getChildren().get(j)).addChildren(backFramesArray[i][j]);
            }
        }
        frames.put(stateKey, backFramesArray);
    }


    protected Widget createFrame(JMNode frame) {
        // An object node is built as a widget definition; any other node is read as a value and
        // its text is passed.
        return frame.nodeType().isObject() ? Widgets.createAndSetupWidget(JMM.toObject(frame)) :
                Widgets.createAndSetupWidget(((JMValue) frame).asText());
    }

    @SuppressWarnings("unchecked")
    protected JMObject<JMNode> castJMObject(JMNode frame) {
        // Gives null for a null node or any non-object node.
        return frame != null && frame.nodeType() == JMNode.Type.OBJECT ? JMM.toObject(frame) : null;
    }

    @Override
    protected void update() {
        if (isBatchOperation) return;
        // Clears the rectangles recorded by rectToMultiLine before the base update runs.
        linePostprocessor.clearMask();
        super.update();
        hideFrames(frontFrames.get(getStateKey()));
        hideFrames(backFrames.get(getStateKey()));
        // Frame X is used as the reel column and Y as the row, truncated to int, so a rectangle at
        // (2.0, 1.0) shows frames[2][1]; showFrame ignores positions outside the grid.
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).isVisible() && lines.get(i).getFrames() != null)
                for (Rectangle frame : lines.get(i).getFrames()) {
                    showFrame(frontFrames.get(getStateKey()), (int) frame.getX(), (int) frame.getY(), true);
                    showFrame(backFrames.get(getStateKey()), (int) frame.getX(), (int) frame.getY(), false);
                }
        }
    }

    @Override
    protected MultiLine rectToMultiLine(Rectangle rect, Line line) {
        // Only the mask gets the rectangle, and the empty path means no segment is stroked for it.
        linePostprocessor.addMaskPosition(rect);
        return new MultiLine(new Path(), 0, 0, false);
    }

    @Override
    protected void createPath(List<Path> paths, float x0, float y0, float x1, float y1, Iterator<Rectangle> frames) {
        // Passes null in place of the frames iterator, so the base createPath receives no frames.
        super.createPath(paths, x0, y0, x1, y1, null);
    }

    protected String getStateKey() {
        // Only two keys exist, matching the keys built in initFrames.
        return SlotGame.state().isFreeSpins() ? "free-spins" : "regular";
    }


    protected void showFrame(Widget[][] frames, int col, int row, boolean toFront) {
        // Null grids, out-of-range cells and empty cells are skipped without error.
        if (frames != null &&
                col >= 0 && col < frames.length &&
                row >= 0 && row < frames[col].length &&
                frames[col][row] != null) {

            if (toFront) {
                frames[col][row].bringToFront();
            } else {
                frames[col][row].sendToBack();
            }

            frames[col][row].setVisible(true);
        }
    }

    protected void hideFrames(Widget[][] frames) {
        if (frames != null) {
            for (Widget[] frame : frames) {
                // Hides every frame of one reel column at a time.
                Widgets.setVisible(false, frame);
            }
        }
    }

}
