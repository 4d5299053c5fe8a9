/*
 * Slide-in popup where the player picks an autoplay spin count and starts autoplay. setup finds
 * the value label, binds to the slider's index so the label follows each move, and wires the start
 * and switch buttons. Start hides the popup and only then passes the chosen value to the Listener.
 * Showing and hiding also toggle the control-panel menu and report slide-in and slide-out to the
 * Listener. When hiding while the game is not dealing, the menu is re-enabled and the control
 * panel is told its animation finished.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.autoplay;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.TextMap;
import com.bralevo.ngm.games.common4.table.roulette.model.state.RouletteGameState;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.popup.SlidePopup;
import com.bralevo.ngm.games.common4.table.ui.cp.context.CpMenuContext;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.concurrent.Handler;

public class AutoplayPopup extends SlidePopup {

    public interface Listener {

        void startAutoplay(int spinNumber);
        void onAutoplayPopupSlideIn();
        void onAutoplayPopupSlideOut();
    }

    /**
     * Used without a null check in onStartClicked, onShow and onHide, so setListener must run
     * before the popup is shown or started.
     */
    protected Listener listener;
    
    protected Label valueLabel;
    protected AutoplaySlider slider;
    /**
     * Held in a field so setupSlider can remove this exact instance from an earlier slider before
     * binding the new one.
     */
    protected final InvalidationListener<IntegerProperty> sliderListener = new InvalidationListener<IntegerProperty>() {
        @Override
        public void invalidated(IntegerProperty sender) {
            updateLabel();
        }
    };

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setup(JMObject<JMNode> data) {

        super.setup(data);

        valueLabel = (Label) lookup("value_label");

        setupSlider();

        setupStartButton();

        // Called after setupSlider because it reads slider and valueLabel, which are null until
        // both lookups have run.
        updateLabel();
        
        setupSwitchButton();
    }

    private void setupSwitchButton() {
    	ImageButton btn = lookup("switch_button");
    	registrations.add(btn.setOnClick(new Handler<ClickEvent>() {
			@Override
			public void handle(ClickEvent e) {
				AutoplayPopup.this.hide();
			}
		}));
	}

	/**
	 * Removing the listener first means calling setup again does not leave an earlier slider still
	 * driving this popup's label.
	 */
	protected void setupSlider() {
        if (slider != null) {
            slider.indexProperty().removeListener(sliderListener);
        }
        slider = lookup("slider");
        slider.indexProperty().addListener(sliderListener);
    }

    protected void setupStartButton() {
        ImageButton btn = lookup("start_button");
        registrations.add(btn.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                onStartClicked();
            }
        }));
    }

    /**
     * The autoplay request is sent from the hide callback, so it fires only after the slide-out
     * ends, with the slider value read at that moment.
     */
    protected void onStartClicked() {
        hide(new Runnable() {
            @Override
            public void run() {
                listener.startAutoplay(slider.getValue());
            }
        });
    }

    /**
     * A value of -1 is the "until feature" entry that AutoplaySlider adds to its values; any other
     * value, such as 10, is formatted into the "auto_spins_select" text.
     */
    protected void updateLabel() {
        if (slider.getValue() == -1) {
            valueLabel.setText(Resources.getText("until_feature"));
        } else {
            valueLabel.setText(TextMap.format("auto_spins_select", slider.getValue().toString()));
        }
    }

    @Override
    protected void onShow() {
        CpMenuContext.showAndDisable();
        listener.onAutoplayPopupSlideIn();
    }

    /**
     * Menu restore and the animation-finished signal are skipped during dealing; the Listener is
     * notified in both cases.
     */
    @Override
    protected void onHide() {
        if (notDealing()) {
            CpMenuContext.showIfEnabled();
            RouletteGame.cp().animationFinished();
        }

        listener.onAutoplayPopupSlideOut();
    }

    /**
     * False when the current game state is not a RouletteGameState, so a non-roulette state counts
     * as dealing.
     */
    public boolean notDealing() {
        return GameContext.state() instanceof RouletteGameState && !RouletteGame.state().getDealState().isDealing();
    }
}
