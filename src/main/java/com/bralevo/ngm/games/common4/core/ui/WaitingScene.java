/*
 * A wait scene that shows a spinning circle image centred on the root, above a full-screen
 * listener that blocks keyboard input. A private AnimatedTickHandler drives the rotation: it is
 * registered with the project in init, resumed on show, paused on hide and removed on destroy, so
 * the spin advances only while the scene is visible. show(int) swaps in a solid background colour,
 * and onHide restores the earlier background. The root stays at opacity zero except while shown.
 */
package com.bralevo.ngm.games.common4.core.ui;

import com.bralevo.ngm.games.common4.core.utils.AnimatedTickHandler;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.stage.WaitScene;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;

public class WaitingScene extends WaitScene {

	/**
	 * Circle size in pixels; half of each dimension, 141, is also the rotation pivot.
	 */
	private static final int circleWidth = 282;
	private static final int circleHeight = 282;
	private static final String circlePath = "wait.png";
	private static final String CIRCLE_SLICE = "waiting_circle";

	private Background bg;
	private Animation rotationAnimation;
	private ImageRegion circleImage;
	private FullScreenListener fsListener;

	private AnimatedTickHandler aliveTickHandler = new AnimatedTickHandler();

	/**
	 * Starts paused, so the tick handler adds no motion until onShow resumes it.
	 */
	public WaitingScene() {
		aliveTickHandler.getAnimator().pause();
	}

	@Override
    public void init() {
		super.init();

		StackPanel centerPanel = new StackPanel();
		AnchorLayout.setAnchors(centerPanel, 0f);

		Slice slice = Resources.slice(CIRCLE_SLICE);
		// Falls back to cutting a slice from the image file at the fixed size when no named slice
		// is registered.
		if (slice == null) {
			slice = new Slice(Resources.retrieveImage(circlePath), circleWidth, circleHeight);
		}

		circleImage = new ImageRegion(slice);
		circleImage.setMinSize(circleWidth, circleHeight);
		circleImage.setMaxSize(circleWidth, circleHeight);
		centerPanel.addChildren(circleImage);

		root().addChildren(centerPanel);

		fsListener = new FullScreenListener();
		fsListener.setBlockKeyboard(true);
		fsListener.setPropagative(false);
		root().addChildren(fsListener);

		root().setOpacity(0);
    	Project.addTickHandler(aliveTickHandler);
    }

	public void show(int bgColor) {
		// Saves the background only on the first call, so repeated calls before onHide keep the
		// real original rather than an earlier colour.
		if (bg == null) {
			bg = root().getBackground();
		}
		root().setBackground(new Background(bgColor));
		super.show();
    }

    @Override
    public void onShow() {
		super.onShow();
		// One full turn, 0 to 2π radians, every 2000 ms, repeated, pivoting on the circle's
		// centre.
		rotationAnimation = new Animation.Repeat(
				new Animation.One(new Animation.Value() {
					@Override
					public void set(float value) {
						circleImage.transform().setRotation(value, circleWidth / 2f, circleHeight / 2f);
					}
				}).from(0f).to((float) (Math.PI * 2)).in(2000));
		rotationAnimation.start(aliveTickHandler.getAnimator());
		aliveTickHandler.getAnimator().resume();

		if (Project.isPaused()) {
			// make visible on the next frame while the project is paused
			Project.runAfter(0, new Runnable() {
				@Override
				public void run() {
					root().setOpacity(1);
				}
			});
			// Hidden for the current frame; the runnable above raises the opacity to 1 on the next
			// frame.
			root().setOpacity(0);
		} else {
			root().setOpacity(1);
		}
	}

	@Override
	public void onHide() {
		super.onHide();
		if (bg != null) {
			root().setBackground(bg);
			bg = null;
		}
		// The null check covers onHide running without a matching onShow, and clearing the field
		// avoids stopping the same animation twice.
		if(rotationAnimation != null) {
			rotationAnimation.stop();
			rotationAnimation = null;
		}
		aliveTickHandler.getAnimator().pause();
		root().setOpacity(0);
	}

	@Override
	public void destroy() {
		// Unregisters the tick handler before the base teardown, so its animator is no longer
		// driven after destruction.
		Project.removeTickHandler(aliveTickHandler);
		super.destroy();
	}
}
