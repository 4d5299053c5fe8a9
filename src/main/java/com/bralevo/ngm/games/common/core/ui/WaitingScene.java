/*
 * Shows a waiting indicator: a fixed-size image, centered in a panel that fills the root, that
 * spins while the scene is visible. init() builds the image from a named slice, or from an image
 * file when that slice is missing. onShow() starts a repeating rotation on a private tick handler
 * and registers that handler with the project. onHide() stops the animation and removes the
 * handler on a later run.
 */
package com.bralevo.ngm.games.common.core.ui;

import com.bralevo.ngm.games.common.core.utils.AnimatedTickHandler;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.stage.WaitScene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;

/**
 * Something to show while the engine is waiting for some event. Usually
 * for initial loading of the engine. Can be extended for other purposes.
 */
public class WaitingScene extends WaitScene {

    /**
     * Looked up first; the image file is loaded only when this slice is absent.
     */
    private static final String CIRCLE_SLICE = "waiting_circle";

    /**
     * Also used for the rotation pivot: 282 / 2 = 141 with integer division.
     */
    private static final int circleWidth = 282;
    private static final int circleHeight = 282;
    private static final String circlePath = "wait.png";

    private ImageRegion circleImage;

    private Animation rotationAnimation;

    /**
     * Its animator drives the rotation; it is ticked only while registered between onShow and
     * onHide.
     */
    private AnimatedTickHandler aliveTickHandler = new AnimatedTickHandler();

    @Override
    public void init() {
        super.init();

        StackPanel centerHolder = new StackPanel();
        centerHolder.setPropagative(false);
        // Zero anchors pin the holder to the root's edges.
        AnchorLayout.setAnchors(centerHolder, 0f);

        Slice circleSlice = Resources.slice(CIRCLE_SLICE);
        if (circleSlice == null) {
            //need to get and create slice by ourselves
            //load the image
            circleSlice = new Slice(Resources.retrieveImage(circlePath), circleWidth, circleHeight);
        }
        circleImage = new ImageRegion(circleSlice);
        // Equal min and max sizes fix the image at 282x282 regardless of layout.
        circleImage.setMinSize(circleWidth, circleHeight);
        circleImage.setMaxSize(circleWidth, circleHeight);

        centerHolder.addChildren(circleImage);
        root().addChildren(centerHolder);
    }

    @Override
    public void onShow() {
        super.onShow();

        //start rotation animation
        rotationAnimation = new Animation.Repeat(
                new Animation.One(new Animation.Value() {
                    @Override
                    public void set(float angle) {
                        // Rotates about the image center (141, 141).
                        circleImage.transform().setRotation(angle, circleWidth / 2, circleHeight / 2);
                    }
                })
                .from(0).to((float) (2 * Math.PI))
                .in(2000));
        rotationAnimation.start(aliveTickHandler.getAnimator());
        //activate the UI
        Project.addTickHandler(aliveTickHandler);
    }

    @Override
    public void onHide() {
        super.onHide();

        //stop rotation animation
        if (rotationAnimation != null) {
            // Cleared so that a repeated onHide does nothing; each onShow creates a fresh
            // animation.
            rotationAnimation.stop();
            rotationAnimation = null;
        }
        //disable rendering
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                // Removal is deferred through runLater instead of happening during onHide.
                Project.removeTickHandler(aliveTickHandler);
            }
        });
    }

}
