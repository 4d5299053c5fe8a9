/*
 * Base for text widgets that hand the actual editing to either a platform overlay or a native
 * keyboard dialog. A release inside a focusable widget requests focus, and gaining focus shows the
 * editor chosen by getEditorType. Losing focus hides an overlay and copies its value back, while
 * the dialog path stores the value and clears focus in its own success callback. While focused,
 * paint only keeps the platform input aligned with the widget; otherwise it draws the text, or the
 * placeholder when there is none. Subclasses supply the platform widget and size themselves from
 * the measured cell of "W".
 */
package com.bralevo.ngm.uicore.widget.controls.input;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.platform.widgets.PlatformInput;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.bundles.LabeledGroup;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import playn.core.Keyboard;
import playn.core.PlayN;
import playn.core.util.Callback;

public abstract class TextInput extends Labeled {

    private static Log logger = Logger.getLogger(TextInput.class);
    public static final InputEditor DEFAULT_EDITOR_TYPE = InputEditor.OVERLAY;

    private boolean editable = true;
    private IPoint2D charBounds = new Point2D();

    private String bindText = "";

    private Placeholder placeholder = new Placeholder();

    /**
     * {@link Flag#INPUT_EDITOR} value, if is user defined. Otherwise dialog on iOS, default elsewhere.
     *
     */
    protected InputEditor getEditorType() {
        // Precedence: a user-set INPUT_EDITOR flag wins, with an unrecognised value falling back
        // to OVERLAY; otherwise iOS gets DIALOG and everything else OVERLAY.
        InputEditor editor = DEFAULT_EDITOR_TYPE;
        if (Flag.INPUT_EDITOR.isUserDefined()) {
            editor = InputEditor.parse(Flag.INPUT_EDITOR.getValue(), editor);
        } else if (Device.getInfo().isIOS()) {
            editor = InputEditor.DIALOG;
        }
        return editor;
    }

    protected TextInput() {
        setPropagative(false);
        setTextAlign(Pos.CENTER);
    }

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
        if (data.contains("editable")) {
            setEditable(data.getBoolean("editable", true));
        }
        if (data.contains("padding"))
            setTextPadding(new Insets(data.get("padding")));
        if (data.contains("bindText")) {
            setBindText(data.getString("bindText", ""));
        }
        if (data.contains("maxLength")) {
            setMaxLength(data.getInt("maxLength"));
        }
        if (data.contains("placeholder")) {
            JMObject placeholderObject = (JMObject) data.get("placeholder");
            placeholder.setup(placeholderObject);
        }
        // Re-measures after all keys are applied so the char bounds match the configured text
        // format.
        updateBounds();
    }

    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        super.onInteractionStart(event);
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        super.onInteractionEnd(event);
        // Focus is requested on release rather than press, and only if the release still lands on
        // the widget.
        if (hitTest(event) && isFocusable() && !isFocused()) {
            requestFocus();
        }
    }

    @Override
    public void onFocusChange() {
        if (isFocused()) {
            show();
        } else {
            hide();
        }
    }

    private void show() {
        if (getEditorType() == InputEditor.DIALOG) {
            showInputAsDialog(this);
        } else {
            getInput().show(this);
        }
    }

    private void hide() {
        // Only the overlay needs hiding here; the dialog path writes its result and clears focus
        // in its callback.
        if (getEditorType() == InputEditor.OVERLAY) {
            getInput().hide();
            setTextValue(getInput().getValue());
        }
    }

    @Override
    public boolean isFocusable() {
        // Non-editable, hidden or disabled inputs never take focus, so no editor opens for them.
        return isVisible(true) && !isDisabled(true) && editable;
    }

    @Override
    public Transform2D topTransform() {
        return super.topTransform();
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    protected void onVisibleChange() {
        super.onVisibleChange();
        // A widget that becomes hidden while focused has its focus cleared directly.
        if (!isVisible(true) && isFocused()) {
            _setFocused(false);
        }
    }

    @Override
    public void paint(G2D g) {
        super.paint(g);
        // While focused the platform editor shows the text, so only its bounds are synced; the
        // placeholder is drawn only when there is no text and its own text is non-empty.
        if (isFocused()) {
            getInput().syncBounds(this);
        } else if (!hasText() && !placeholder.isEmpty()) {
            placeholder.paintText(g,0,0);
        } else {
            paintText(g);
        }
    }

    protected abstract PlatformInput getInput();

    protected void updateBounds() {
        // The width and height of one "W" serve as the cell size for the minimum size here and the
        // preferred sizes of subclasses.
        charBounds = getTextFormat().getBounds("W");
    }

    protected IPoint2D charBounds() {
        return charBounds;
    }

    @Override
    protected float computeMinWidth(float height) {
        // The minimum fits one character plus padding.
        return charBounds.x() + getTextPadding().width();
    }

    @Override
    protected float computeMinHeight(float width) {
        return charBounds.y() + getTextPadding().height();
    }

    public void setBindText(String bindText) {
        // Resolved through Resources and passed as the label of the keyboard dialog.
        this.bindText = Resources.getText(bindText);
    }

    private void showInputAsDialog(final TextInput parent) {
        PlayN.keyboard().getText(Keyboard.TextType.DEFAULT, bindText, parent.getText(), new Callback<String>() {
            @Override
            public void onSuccess(String resultValue) {
                // A null result keeps the current text; focus is cleared before the value is
                // stored.
                String value = resultValue == null ? parent.getText() : resultValue;
                parent._setFocused(false);
                setTextValue(value);
            }

            @Override
            public void onFailure(Throwable cause) {
                // Only the message is logged; text and focus are left unchanged.
                logger.error(cause.getMessage());
            }
        });
    }

    public Placeholder getPlaceholder() {
        return placeholder;
    }

    /**
     * -1 means no limit; TextField truncates stored text to this length.
     */
    private int maxLength = -1;

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    /**
     * Label whose text and format are drawn through the owning input's painter, inside the input's
     * padded bounds, when the input has no text.
     */
    public class Placeholder extends Label {

        @Override
        public void paintText(G2D g, int tx, int ty) {
            // Loads the placeholder text into the shared painter first, replacing whatever text
            // data it held.
            paint();
            TextInput input = TextInput.this;
            Insets padding = input.getTextPadding();
            boolean dirty = input.getTextPainter().paint(g, tx + padding.left(), ty + padding.top(),
                    input.width()-padding.width(), input.height()-padding.height());
            LabeledGroup group = input.getTextGroup();
            // When the painter reports a change, the text group, if any, is asked to re-render.
            if (dirty && group != null) {
                group.invalidateRender(this);
            }
        }

        void paint() {
            String text = getText();
            // Empty or null placeholder text leaves the painter untouched.
            if (text != null && !text.isEmpty()) {
                TextInput input = TextInput.this;
                input.getTextPainter().setTextData(text, getTextFormat());
                input.onTextDataInvalidated();
            }
        }

        public boolean isEmpty() {
            return getText().isEmpty();
        }
    }
}
