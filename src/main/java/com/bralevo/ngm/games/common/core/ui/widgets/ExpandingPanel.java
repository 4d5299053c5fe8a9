/*
 * Slides the panel between expanded and minimized positions, using the toggle's selected state as
 * its single state. A click on the toggle's parent flips the selection, and the selection listener
 * then calls toggle(). That call stops any running slide, starts a bounce translate from the
 * current transform to getCurrentPos() and blocks content input until the slide ends.
 * getCurrentPos and getHiddenPos read isExpanded, so the target follows the new selection. The
 * localUpdate flag lets hide() change the selection without starting a slide.
 */
package com.bralevo.ngm.games.common.core.ui.widgets;

import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.games.common.core.ui.animation.BounceOnce;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;

/**
 * Panel that can be expanded/minimized by clicking a specific 'toggle' button.
 * Extends {@link ReversePanel} to become reverse ordered when needed.
 * 
 * Resource configuration:
 * {@code
 *  <exp-panel>
 *  	<widget1 />
 *  	<widget2if id="toggle" />
 *  </exp-panel>
 * }
 */
public class ExpandingPanel extends ReversePanel {

	/**
	 * When true, selection changes start no slide; hide sets it only around its own minimize call.
	 */
	protected boolean localUpdate;
	protected Toggle toggle;
	/**
	 * Slide duration, passed to the animation on every selection change made through the listener.
	 */
	protected int duration = 1000;

	/**
	 * Starts as a no-op so that stop() and isAnimating() work before the first slide.
	 */
	protected Animation animation = new Animation.Noop();
	protected AnimationHandler animHandler;
	
	@Override
	protected void init() {
		super.init();
		setPropagative(false);
		toggle = (Toggle)lookup("toggle");
		// This expects a child with id "toggle" that has a parent. Clicks are taken on that
		// parent, and the toggle itself is made non-propagative below.
		Widget parent = ((Widget) toggle).getParent();
		parent.setOnClick(new Handler<ClickEvent>() {
			@Override
			public void handle(ClickEvent value) {
				toggle.setSelected(! toggle.isSelected());
			}
		});
		((Widget) toggle).setPropagative(false);
		toggle.selectedProperty().addListener(new InvalidationListener<BooleanProperty>() {
			@Override
			public void invalidated(BooleanProperty property) {
				if(! localUpdate) {
					toggle(property.getValue(), getDuration());
				}
			}
		});
	}
	
	public int getDuration() {
		return duration;
	}
	
	public BooleanProperty expandedProperty() {
		return toggle.selectedProperty();
	}
	
	public boolean isExpanded() {
		return toggle.isSelected();
	}
	
	public void expand() {
		toggle.setSelected(true);
	}
	
	public void minimize() {
		toggle.setSelected(false);
	}
	
	protected void toggle(boolean expand, int duration){
		animation.stop();
		final Animation toggleAnim = getToggleAnimation(expand, duration);
		toggleAnim.setAnimationHandler(new AnimationHandler() {
			@Override
			public void onStart() {
	            Audio.stop(SoundSet.SlideOut, SoundSet.SlideIn);
	            (isExpanded() ? SoundSet.SlideIn : SoundSet.SlideOut).play();
				// The toggleAnim == animation check ignores callbacks from a slide that a newer
				// toggle call has already replaced.
				if(animHandler != null && toggleAnim == animation){
					animHandler.onStart();
				}
			}
			@Override
			public void onEnd() {
				// A superseded slide still detaches its handler and re-snaps the position, but
				// only the current slide restores content input and calls the external handler.
				toggleAnim.setAnimationHandler(null);
				updatePosition();
				if(toggleAnim == animation){
					setContentInteractive(true);
					if(animHandler != null){
						animHandler.onEnd();
					}
				}
			}
			@Override
			public void onCancel() {
				if(animHandler != null && toggleAnim == animation){
					animHandler.onCancel();
				}
			}
		});
		// onCancel does not switch input back on, so input returns only when a current slide
		// reaches onEnd.
		setContentInteractive(false);
		// Assigned before start() so that this slide's onStart already sees itself as current.
		this.animation = toggleAnim;
		toggleAnim.start();
	}
	
	protected Animation getToggleAnimation(boolean expand, int duration){
		return new SFX.Translate(this).from(new Point2D(transform().tx(), transform().ty())).to(getCurrentPos()).in(duration).using(new BounceOnce());
	}
	
	@Override
	public void hide(int duration, Runnable hidden) {
		super.hide(duration, hidden);
		// Minimizes only if the panel is still visible after super.hide; localUpdate keeps that
		// change from starting a slide.
		if(isVisible()) {
			localUpdate = true;
			minimize();
			localUpdate = false;
		}
	}
	
	@Override
	protected IPoint2D getCurrentPos() {
		if (Stage.orientation() == Orientation.LANDSCAPE) {
			// Take a panel that is left-directed, not reversed, width 300, with a toggle parent of
			// width 60. Expanded gives 0; minimized gives -1*(300-60) = -240. Reverse adds the
			// width on top.
			float x = (isReverse() ? width() : 0) + (isExpanded() ? 0 : (getDir().isLeft() ? -1 : 1) * (width() - ((Widget) toggle).getParent().width()));
			return new Point2D(x, 0);
		} else {
			return isExpanded() ? super.getCurrentPos() : getHiddenPos();
		}
	}
	
	@Override
	protected IPoint2D getHiddenPos(){
		if (Stage.orientation() == Orientation.LANDSCAPE) {
			// The hidden position lies one more step outward: a full width when expanded, the
			// toggle parent's width when minimized. With the numbers above, both give -300 (0-300
			// and -240-60).
			return getCurrentPos().add((getDir().isLeft() ? -1 : 1) * (isExpanded() ? width() : ((Widget) toggle).getParent().width()), 0);
		} else {
			// In portrait, it keeps the base x and moves y so the panel's actual top bound lands
			// on the stage's bottom edge in local coordinates.
			return super.getCurrentPos().setY(sceneToLocal(0, Stage.height()).y() + transform().ty() - getGraphicBounds(GBType.ACTUAL).minY());
		}
	}

	@Override
	public boolean isAnimating() {
		return animation.isAnimating();
	}
	
	/**
	 * One handler is kept, and it is notified only for the current slide.
	 */
	@Override
	public void setAnimationHandler(AnimationHandler animHandler) {
		this.animHandler = animHandler;
	}
}
