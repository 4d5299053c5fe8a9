/*
 * Keeps a set of slider bars and text labels in step with the bet's line count held by the slot
 * engine. Sliders show the count as a zero-based index, so 10 lines puts each slider at index 9
 * and each label at "10". Every slider shares the first slider's position through two-way
 * bindings, and a user pick is sent to the engine, which may refuse it; on refusal every slider
 * snaps back to the engine's current count. When the configuration fixes the line count, the
 * sliders are disabled and get no selection handlers.
 */
package com.bralevo.ngm.games.common4.slot.ui.controller;

import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common4.core.ui.widgets.SliderBar;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.UIComponentImpl;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.utils.Converter;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public class LinesSliderController extends UIComponentImpl {

    protected List<SliderBar> sliders;
    protected List<Label> labels;
    protected Converter<Integer, String> textConverter;

    protected boolean disabled;

    public LinesSliderController() {
        super();
    }

    /**
     * Wires the given widgets at once and marks the component initialized, so no main view is
     * needed.
     */
    public LinesSliderController(List<SliderBar> sliders, List<Label> labels) {
        init(sliders, labels);
        initialized = true;
    }

    @Override
    protected void init(IBaseMainView view) {
        init(view.linesSelectors(), view.linesAmounts());
    }

    /**
     * Either list may be null or empty; with no sliders, labels follow the bet's line count
     * directly, while with sliders they follow the first slider's index plus one.
     */
    protected void init(List<SliderBar> sliders, List<Label> labels) {
        this.sliders = sliders;
        this.labels = labels;

        if (sliders != null && !sliders.isEmpty()) {
            for (SliderBar slider: sliders) {
                initSlider(slider);
            }

            SliderBar first = sliders.get(0);
            // Starts at 1 because each later slider is bound to the first, so moving any one moves
            // them all.
            for (int i=1; i<sliders.size(); i++) {
                sliders.get(i).getSlider().posProperty().bindBidirectional(first.getSlider().posProperty());
            }

            // A null exception updates every slider; for example 20 lines sets index 19 on all of
            // them.
            updateIndexes(null, SlotGame.engine().getBet().getLines() - 1, false);
            Widgets.setDisabled(SlotGame.config().isFixedLines(), sliders);

            if (!SlotGame.config().isFixedLines()) {
                if (labels != null) {
                    // Labels track the first slider's index plus one, so they follow the slider
                    // rather than the engine.
                    first.indexProperty().addListener(new InvalidationListener<IntegerProperty>() {
                        @Override
                        public void invalidated(IntegerProperty value) {
                            updateLabels(value.getValue() + 1);
                        }
                    });
                }

                // Resyncs the sliders when the line count changes from anywhere else, with null as
                // the exception so every slider is set.
                SlotGame.engine().getBet().linesProperty().addListener(new InvalidationListener<IntegerProperty>() {
                    @Override
                    public void invalidated(IntegerProperty value) {
                        updateIndexes(null, value.getValue() - 1, false);
                    }
                });
            }
        }

        if (labels != null) {
            // Default converter shows the plain number; a converter set later through
            // setTextConverter applies only to later label updates.
            textConverter = new Converter.ToString<>();
            if (sliders == null || sliders.isEmpty()) {
                SlotGame.engine().getBet().linesProperty().addListener(new InvalidationListener<IntegerProperty>() {
                    @Override
                    public void invalidated(IntegerProperty value) {
                        updateLabels(value.getValue());
                    }
                });
            }

            updateLabels(SlotGame.engine().getBet().getLines());
        }
    }

    /**
     * The upper value passed is the payline count under the PAYLINES math pattern, otherwise the
     * engine's current line count.
     */
    protected void initSlider(final SliderBar slider) {
        slider.initValues(1, (SlotGame.config().getMathPattern() == SlotGameConfiguration.MathPattern.PAYLINES)
                ? SlotGame.config().getPaylines().size()
                : SlotGame.engine().getBet().getLines(), 1);

        if (!SlotGame.config().isFixedLines()) {
            slider.addEventHandler(SliderBar.IndexSelected.class, new Handler<SliderBar.IndexSelected>() {
                @Override
                public void handle(SliderBar.IndexSelected event) {
                    Events.fire(new StopAllAnimationsEvent());

                    // The engine takes a line count, hence index plus one; when it refuses, every
                    // slider, including this one, is reset to the engine's count.
                    if (!SlotGame.engine().setLines(event.getIndex() + 1)) {
                        updateIndexes(null, SlotGame.engine().getBet().getLines() - 1, false);

                    } else {
                        // This slider already shows the picked index, so only the others are set.
                        updateIndexes(slider, event.getIndex(), false);
                        Analytics.log("Lines", "Select", SlotGame.engine().getBet().getLines());
                    }
                }
            });

            slider.indexProperty().addListener(new InvalidationListener<IntegerProperty>() {
                @Override
                public void invalidated(IntegerProperty value) {
                    // Unlike the other call sites, this one passes true as the last argument.
                    updateIndexes(slider, value.getValue(), true);
                }
            });
        }
    }

    /**
     * Reached only after init found a non-empty slider list.
     */
    protected void updateIndexes(SliderBar except, Integer value, boolean filled) {
        for (SliderBar sb: sliders) {
            if (sb != except) {
                sb.setIndex(value, filled);
            }
        }
    }

    /**
     * Reached only when labels were given, after init has set a converter.
     */
    protected void updateLabels(Integer value) {
        for (Label label: labels) {
            label.setText(textConverter.convert(value));
        }
    }

    public void setTextConverter(Converter<Integer, String> textConverter) {
        this.textConverter = textConverter;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;

        if (sliders != null) {
            // A fixed line count keeps the sliders disabled even when disabled is false.
            Widgets.setDisabled(disabled || SlotGame.config().isFixedLines(), sliders);
        }
    }

    public boolean isDisabled() {
        return disabled;
    }

    public List<SliderBar> getSliders() {
        return sliders;
    }
}
