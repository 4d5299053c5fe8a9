/*
 * A spinner made of a minus button, a text field and a plus button. It edits either a number
 * between min and max or, when items are set, an index into a list of labels that are shown by
 * name. The value lives in _value and is mirrored into the field by invalidateValue. A
 * FloatProperty is created only when valueProperty is first called, and after that setValue routes
 * through it. Typed text is parsed and clamped by a change listener. Holding a button repeats the
 * step with a growing multiplier, and the listener is detached while the button is held.
 */
package com.bralevo.ngm.uicore.widget.custom;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.events.interaction.ReleaseEvent;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Control;
import com.bralevo.ngm.uicore.widget.controls.input.TextField;
import com.bralevo.ngm.uicore.widget.layouts.HBoxLayout;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

public class SpinnerInput extends Control {

	static final String BACKGROUND = "#999999";
	static final String BUTTONS_BACKGROUND = "#666666";
	static final String INPUT_BACKGROUND = "#666666";
	static final float BUTTONS_WIDTH = 40;
	static final float MARGIN = 3;
	static final int DISABLED_COLOR = 0xFF999999;
	static final TextFormat TEXT_FORMAT = TextFormat.DEFAULT;

	/**
	 * Fallbacks for setup: a node without step, min, max or default gets a range of 0 to 1 in
	 * steps of 0.01, starting at 0.5.
	 */
	private float min = 0, max = 1, step = 0.01f;
	private float defaultValue = 0.5f;
	private float _value;
	private FloatProperty value;
	/**
	 * Number of steps taken in the current hold. A value of 0 means no hold is running and the
	 * validation listener is attached.
	 */
	private int counter = 0;
	private TextFormat format, disabledFormat;
	private ChangeListener<String> validationListener;
	private Background inputBackground;
	private Timer.Handle spinHandler;
	private String[] items ;

	private final Button decrement;
	private final TextField input;
	private final Button increment;


	public SpinnerInput() {
		setLayout(new HBoxLayout());

		decrement = new SpinnerButton("-", false);
		input  = new TextField();
		input.setTextAlign(Pos.CENTER);
		increment = new SpinnerButton("+", true);

		setTextFormat(TEXT_FORMAT);
		addChildren(decrement, input, increment);

		registerListeners();
	}

	public SpinnerInput(float min, float max, float step) {
		this();
		setMin(min);
		setMax(max);
		setStep(step);
	}

	public void setInputBackground(Background background) {
		if(background != null)
			inputBackground = background;
		input.setBackground(background);
	}

	public void setButtonsBackground(Background background) {
		decrement.setBackground(background);
		increment.setBackground(background);
	}

	public void setInputPadding(Insets padding) {
		input.setTextPadding(padding);
	}

	public void setButtonsWidth(float width) {
		decrement.setMaxWidth(width);
		increment.setMaxWidth(width);
	}

	public void setTextFormat(TextFormat textFormat) {
		format = textFormat;
		// The disabled format is a copy recolored with DISABLED_COLOR. validateValue puts it on
		// whichever button has reached its limit.
		disabledFormat = format.copy();
		disabledFormat.setColor(DISABLED_COLOR);
		decrement.setTextFormat(format);
		input.setTextFormat(format);
		increment.setTextFormat(format);
	}

	public void setMargin(float margin) {
		HBox.setMargin(decrement, new Insets(margin));
		HBox.setMargin(input, new Insets(margin, 0, margin, 0));
		HBox.setMargin(increment, new Insets(margin));
	}

	public void setEditable(boolean enable) {
		input.setEditable(enable);
		if(enable)
			setInputBackground(inputBackground);
		else 
			setInputBackground(null);
	}

	public boolean isEditable() {
		return input.isEditable();
	}

	@Override
	public void setup(JMObject<JMNode> node) {
		super.setup(node);

		if(node.contains("buttons-background")) {
			setButtonsBackground(new Background(node.getString("buttons-background", BUTTONS_BACKGROUND)));
		}
		if(node.contains("input-background")) {
			setInputBackground(new Background(node.getString("input-background", INPUT_BACKGROUND)));
		}
		if(node.contains("buttons-width")) {
			setButtonsWidth(node.getFloat("buttons-width", BUTTONS_WIDTH));
		}
		if(node.contains("margin")) {
			setMargin(node.getFloat("margin", MARGIN));
		}
		if(node.contains("text-pad")) {
			setInputPadding(new Insets(node.get("text-pad")));
		}
		if(node.contains("format")) {
			setTextFormat(JMM.textFormat(node.get("format")));
		}
		if (node.isArray("items")) {
			items = JMM.stringArray(node.get("items"));
			min = 0;
			// In item mode the value is an index. For three items the range is 0 to 2 in steps of
			// 1, the default index is 0 and typing is turned off.
			max = items.length - 1;
			step = 1;
			setValue(node.getFloat("default", 0f));
			setEditable(false);
		} else {
			// Each missing key keeps the current field value. setValue here stores the default
			// without clamping it to the new range.
			step = node.getFloat("step", step);
			min = node.getFloat("min", min);
			max = node.getFloat("max", max);
			setValue(node.getFloat("default", defaultValue));
			setEditable(node.getBoolean("editable", true));
		}
	}

	public float getValue() {
		return _value;
	}

	public void setValue(float value) {
		// Until valueProperty is first called there is no property, so the value is stored and
		// shown directly. After that, the property's invalidate does both.
		if(this.value == null) {
			_value = value;
			invalidateValue();
		}
		else {
			this.value.setValue(value);
		}
	}
	
	public FloatProperty valueProperty() {
		if(value == null) {
			value = new FloatProperty(_value) {
				@Override
				protected void invalidate() {
					// Copies the new value into _value before super.invalidate, so getValue
					// returns the new value from then on.
					_value = getValue();
					super.invalidate();
					invalidateValue();
				}
			};
		}
		return value;
	}

	protected void invalidateValue() {
		if (items == null) {
			input.setTextValue(Float.toString(_value));
		} else {
			input.setText(items[(int) _value]);
		}
	}

	public void setMax(float max) {
		this.max = max;
	}

	public void setMin(float min) {
		this.min = min;
	}

	public void setStep(float step) {
		this.step = step;
	}

	private void registerListeners() {
		validationListener = new ChangeListener<String>() {

			@Override
			public void changed(ObservableValue<? extends String> property, final String oldValue, String newValue) {
					// In item mode the field is read-only and shows item names, which are not
					// parsed.
					if (items != null) {
						return;
					}
					try {
						float value = Float.parseFloat(newValue);
						// Out-of-range text is clamped. Text that does not parse, such as an empty
						// field, makes the value fall back to the previous text. The deferred
						// write then shows the value in its canonical float form.
						setValue(validateValue(value));
					} catch (Exception e) {
						setValue(Float.parseFloat(oldValue));
					}
					Project.runLater(new Runnable() {
						@Override
						public void run() {
							input.setText(Float.toString(getValue()));
						}
					});
				
				
			}
		};

		input.textProperty().addListener(validationListener);
	}

	private class SpinnerButton extends Button {
		public SpinnerButton(String text, final boolean increment) {
			super(text);
			setMaxSize(BUTTONS_WIDTH, 1000);
			setOnPress(new Handler<PressEvent>() {
				@Override
				public void handle(PressEvent event) {
					// The first step happens at once. The next waits 1000 ms, and further steps
					// follow every 40 ms until the button is released.
					runIncrement(1000, increment);
				}
			});
			setOnRelease(new Handler<ReleaseEvent>() {
				@Override
				public void handle(ReleaseEvent event) {
					stopIncrement();
				}
			});
		}

		@Override
		public boolean hitTest(float x, float y) {
			boolean hit = super.hitTest(x, y);
			if(!hit) {
				stopIncrement();
			}
			return hit;
		}

	}

	// Repeats while the button is held; the text validation listener is detached during the spin.
	private void runIncrement(int delay, final boolean increment) {
		// Rescheduling stops once the value already sits at the bound it is moving toward, for
		// example when plus is pressed at max.
		float old = getValue();
		if(!((min < old && !increment) || (old < max && increment))) {
			return;
		}
		if(counter == 0) {
			// The listener is detached only on the first step and re-attached in stopIncrement. So
			// it is never added twice, and the text written here is not parsed back.
			input.textProperty().removeListener(validationListener);
		}
		float value = validateValue(calcValue(old, increment));
		if (items == null) {
			input.setText(Float.toString(value));
		} else {
			input.setText(items[(int) value]);
		}
		setValue(value);
		counter++;
		spinHandler = Project.runAfter(delay, new Runnable() {
			@Override
			public void run() {
				runIncrement(40, increment);
			}
		});
	}

	private void stopIncrement() {
		if(counter > 0)
			input.textProperty().addListener(validationListener);
		counter = 0;
		if(spinHandler != null)
			spinHandler.cancel();
	}

	private float calcValue(float value, boolean increment) {
		return value + (increment?1:-1)*step*(float)deltaStep();
	}

	// Step multiplier that changes with the number of repeats while held.
	private double deltaStep() {
		// The terms use int arithmetic, so each division truncates. Counters 0 to 11 give 1, 12
		// gives 2 (204/200 is 1), and 100 gives 20 - 20 + 8 + 1 = 9.
		return Math.floor(counter*counter*counter / 50000 - counter*counter / 500 + counter*17/ 200 + 1);
	}

	private float validateValue(float value) {
		// Rounds to three decimals; for example, 0.51000005 becomes 0.51. Both buttons then get
		// the normal format back before any limit check greys one out.
		value = Math.round(value * 1000) / 1000f;
		increment.setTextFormat(format);
		decrement.setTextFormat(format);
		if(value >= max) {
			increment.setTextFormat(disabledFormat);
			return max;
		}
		if (value <= min) {
			decrement.setTextFormat(disabledFormat);
			return min;
		}
		return value;
	}

	public String[] getItems() {
		return items;
	}

	public String getItem() {
		return items[(int) getValue()];
	}

	public void setItems(String[] items) {
		this.items = items;
	}
}
