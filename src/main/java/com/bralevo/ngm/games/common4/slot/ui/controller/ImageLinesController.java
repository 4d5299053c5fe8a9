/*
 * Shows win lines as prebuilt image widgets and per-cell frame widgets instead of drawn vector
 * paths. Initialization takes the cell grid and line container from the view, creates invisible
 * front and back frame widgets inside every cell (or inside optional frame-place panes), maps each
 * line to a child image named after its line number, and installs a render postprocessor on the
 * container. Each update stops all image and frame animations, then, for every visible line,
 * restarts its image and the frames of its framed rectangles, adding each frame's hit mask to the
 * postprocessor at that rectangle's pixel bounds. Cell bounds in cBuf are only filled by layout.
 */
package com.bralevo.ngm.games.common4.slot.ui.controller;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.LinePostprocessor;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.common.HitMask;
import com.bralevo.ngm.uicore.graphic.common.RenderMode;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.HashMap;
import java.util.List;

public class ImageLinesController extends LinesController {

    /**
     * Holds the line images, is the coordinate space for cell bounds, and is the widget whose
     * renderer carries the postprocessor.
     */
    protected Widget linesContainer;
    /**
     * Frame widgets indexed [reel][cell] like their places; null when the configuration has no
     * frames of that kind, which showFrame, hideFrames and getMask all check.
     */
    protected Widget[][] backFrames;
    protected Widget[][] frontFrames;
    protected List<Pane> framesPlacesBack;
    protected List<Pane> framesPlacesFront;
    /**
     * Only lines whose image was found in the container have an entry.
     */
    protected HashMap<Line, Widget> lineImages;
    protected LinePostprocessor linePostprocessor;

    public ImageLinesController() {
    }

    public ImageLinesController(IBaseMainView view) {
        this.initialize(view);
    }

    @Override
    protected void init(IBaseMainView view) {
        // Replaces the base initialization, so linesRegion is never set; the update, layout and
        // getLinesRegion overrides here never read it. initFrames needs slotMatrix, and
        // initLineImages needs both the lines and linesContainer.
        slotMatrix = view.spritePlace();
        linesContainer = view.payLinesPlane();
        initFrames(view);
        initLines();
        initLineImages();
        initPostprocessor();
        initRectangles();
    }

    @Override
    public void layout() {
        // Only recomputes cell bounds; unlike the base layout it does not call update.
        updateCoordinates(linesContainer);
    }

    @Override
    public Widget getLinesRegion() {
        return linesContainer;
    }

    @Override
    protected void initLines() {
        super.initLines();
        // With no paylines the base adds nothing, so one placeholder line without a payline is
        // added; it listens only to visibility and frame changes, the two things update reads.
        if (lines.isEmpty()) {
            Line vl = new Line(null);
            vl.visibleProperty().addListener(lineVisibilityListener);
            vl.framesProperty().addListener(repaintListener);
            lines.add(vl);
        }
    }

    protected void initFrames(View view) {
        // Frame places are optional; when a lookup finds none, the frames go into the reel cells
        // of slotMatrix instead.
        framesPlacesFront = view.root().lookupAll("@framePlace.front");
        framesPlacesBack = view.root().lookupAll("@framePlace.back");
        frontFrames = createFrames(cfg.getFront(),
                (framesPlacesFront != null && !framesPlacesFront.isEmpty()) ? framesPlacesFront : slotMatrix);
        backFrames = createFrames(cfg.getBack(),
                (framesPlacesBack != null && !framesPlacesBack.isEmpty()) ? framesPlacesBack : slotMatrix);
    }

    protected Widget[][] createFrames(JMNode cfg, List<Pane> framesPlaces) {
        if (cfg == null) {
            return null;
        }
        Widget[][] frames = new Widget[framesPlaces.size()][];
        for (int x = 0; x < framesPlaces.size(); x++) {
            // Each child of a place is one cell and must be a Pane, since the frame is added to
            // it.
            frames[x] = new Widget[framesPlaces.get(x).getChildren().size()];
            for (int y = 0; y < frames[x].length; y++) {
                frames[x][y] = createFrame(cfg);
                frames[x][y].setVisible(false);
                ((Pane) framesPlaces.get(x).getChildren().get(y)).addChildren(frames[x][y]);
            }
        }
        return frames;
    }

    protected Widget createFrame(JMNode cfg) {
        // An object node is read as a full widget description; any other node must be a value
        // whose text is passed on to build the widget.
        return cfg.nodeType().isObject() ?
                Widgets.createAndSetupWidget(JMM.toObject(cfg)) :
                Widgets.createAndSetupWidget(((JMValue) cfg).asText());
    }

    protected void initLineImages() {
        lineImages = new HashMap<>();
        Widget lineImage;
        for (Line vl: lines) {
            // Images are children named "line." plus the line number, e.g. "line.3" for payline 3;
            // the container must be a ParentWidget.
            lineImage = ((ParentWidget) (linesContainer)).lookup("line." + vl.getLineNumber());
            if (lineImage != null) {
                lineImages.put(vl, lineImage);
            }
        }
    }

    protected void initPostprocessor() {
        linePostprocessor = new LinePostprocessor();
        linesContainer.getRenderer().setCacheBranch(RenderMode.AUTO);
        linesContainer.getRenderer().setPostProcessor(linePostprocessor);
    }

    protected void initRectangles() {
        // The same [reel][cell] buffer the base init would build, needed because the base init is
        // not called here.
        cBuf = new Rectangle[slotMatrix.size()][];
        for (int i = 0; i < cBuf.length; i++) {
            cBuf[i] = new Rectangle[slotMatrix.get(i).getChildren().size()];
            for (int j = 0; j < cBuf[i].length; j++) {
                cBuf[i][j] = new Rectangle();
            }
        }
    }

    @Override
    protected void update() {
        if (isBatchOperation) {
            return;
        }
        // Everything is reset first, so a line hidden since the last update loses its image and
        // frames; then only visible lines are restored.
        linePostprocessor.clearMask();
        hideLineImages();
        hideFrames(frontFrames);
        hideFrames(backFrames);
        Line line;
        for (int i = 0; i < lines.size(); i++) {
            line = lines.get(i);
            if (line.isVisible()) {
                if (line.getFrames() != null) {
                    for (Rectangle r : line.getFrames()) {
                        // Both sets are shown for the same cell, the front frame raised above its
                        // siblings and the back one lowered below them; the mask is read after
                        // showFrame so a MultistatePanel already has the state for this rectangle.
                        showFrame(frontFrames, r, true);
                        showFrame(backFrames, r, false);
                        updateRectangleMask(r);
                    }
                }
                showLineImages(i);
            }
        }
    }

    protected void showFrame(Widget[][] frames, Rectangle r, boolean atFront) {
        // The rectangle's x and y are reel and cell indices; only the frame in its top-left cell
        // is used, and out-of-range or missing frames are skipped silently.
        final int x = (int) r.getX(), y = (int) r.getY();
        if (frames != null && x >= 0 && x < frames.length && y >= 0 && y < frames[x].length && frames[x][y] != null) {
            if (frames[x][y] instanceof MultistatePanel) {
                // Without a frame id the state is named by the rectangle's size in cells, e.g.
                // width 2 and height 3 give "2x3".
                if (r.getFrameId() != null) {
                    ((MultistatePanel) frames[x][y]).setState(r.getFrameId());
                } else {
                    ((MultistatePanel) frames[x][y]).setState(String.valueOf((int) r.getWidth()).concat("x").concat(
                            String.valueOf((int) r.getHeight()))
                    );
                }
            }
            if (atFront) {
                frames[x][y].bringToFront();
            } else {
                frames[x][y].sendToBack();
            }
            SymbolAnimator.startAnimations(frames[x][y]);
        }
    }

    protected void hideFrames(Widget[][] frames) {
        if (frames == null) {
            return;
        }
        for (Widget[] ws : frames) {
            SymbolAnimator.stopAnimations(ws);
        }
    }

    protected void showLineImages(int i) {
        Widget lineImage = lineImages.get(lines.get(i));
        if (lineImage != null) {
            SymbolAnimator.startAnimations(lineImage);
        }
    }

    protected void hideLineImages() {
        for (Line vl: lines) {
            if (lineImages.get(vl) != null) {
                SymbolAnimator.stopAnimations(lineImages.get(vl));
            }
        }
    }

    /**
     * The front frame's mask is used when front frames exist, otherwise the back frame's. There is
     * no range check here: x and y must be valid cells. With no frame sets there is no mask.
     */
    protected Slice getMask(int x, int y) {
        Widget w = (frontFrames != null ? frontFrames[x][y] : backFrames != null ? backFrames[x][y] : null);
        if (w == null) {
            return null;
        }
        // For a MultistatePanel the mask of its current state is used, matching the state
        // showFrame just set.
        HitMask hitMask = (w instanceof MultistatePanel) ? ((MultistatePanel) w).getCurrent().getHitMask() : w.getHitMask();
        return (hitMask != null) ? hitMask.getSlice() : null;
    }

    protected void updateRectangleMask(Rectangle r) {
        Slice mask = getMask((int) r.getX(), (int) r.getY());
        if (mask != null) {
            // The mask is placed at the rectangle's pixel bounds in the container, covering every
            // cell the rectangle spans.
            linePostprocessor.addMask(getLocalCoordinates(r), mask);
        }
    }

}
