/*
 * Single-line text input with optional password masking. Every text change, format change or
 * password toggle goes through updateFieldContent, which hands the painter either the real text or
 * a row of asterisks of equal length. The asterisks are cached in echoText until the length
 * changes. The password flag is also passed to the platform field each time getInput fetches it.
 */
package com.bralevo.ngm.uicore.widget.controls.input;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.platform.widgets.PlatformInput;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.TextFormat;

import java.util.Arrays;

public class TextField extends TextInput {

    private boolean isPassword;
    private String echoText;

    public TextField() {
        setNowrap(true);
        setTextAlign(Pos.CENTER_LEFT);
    }

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
        if (data.contains("password")) {
            setPassword(data.getBoolean("password", false));
        }
    }

    public boolean isPassword() {
        return isPassword;
    }

    public void setPassword(boolean isPassword) {
        this.isPassword = isPassword;
        updateFieldContent(getText());
    }

    @Override
    public void setTextValue(String text) {
        // A max length of -1 means unlimited; otherwise the stored text is cut, so with 5,
        // "abcdefgh" becomes "abcde".
        if (getMaxLength() != -1 && text.length() > getMaxLength()) {
            text = text.substring(0,getMaxLength());
        }

        super.setTextValue(text);
        updateFieldContent(text);
    }

    @Override
    public void setTextFormat(TextFormat textFormat) {
        super.setTextFormat(textFormat);
        updateFieldContent(getText());
    }

    private void updateFieldContent(String text) {
        if (isPassword()) {
            if (echoText == null || echoText.length() != text.length()) {
                echoText = echo(text);
            }
            text = echoText;
        } else {
            // Cleared so that turning masking back on builds the asterisks again.
            echoText = null;
        }
        getTextPainter().setText(text);
        onTextDataInvalidated();
    }

    private static String echo(String text) {
        if (text == null) {
            return null;
        }
        final char[] chars = new char[text.length()];
        Arrays.fill(chars, '*');
        return new String(chars);
    }

    @Override
    protected PlatformInput getInput() {
        final PlatformInput input = Widgets.platform().getTextField();
        input.setPassword(isPassword);
        return input;
    }

    @Override
    protected float computePrefWidth(float height) {
        // Room for ten "W" widths plus a 10-unit margin and horizontal padding, e.g. 8-wide chars
        // and 4+4 padding give 98.
        return charBounds().x() * 10f + 10f + getTextPadding().width();
    }

    @Override
    protected float computePrefHeight(float width) {
        return charBounds().y() + getTextPadding().height();
    }

}
