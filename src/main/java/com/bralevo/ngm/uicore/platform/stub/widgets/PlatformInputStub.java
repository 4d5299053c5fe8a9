/*
 * Text input with no native field: show, syncBounds, hide and setPassword do nothing, getValue
 * always returns an empty string, and isPassword stays false even after setPassword(true).
 */
package com.bralevo.ngm.uicore.platform.stub.widgets;

import com.bralevo.ngm.uicore.platform.widgets.PlatformInput;
import com.bralevo.ngm.uicore.widget.controls.input.TextInput;

public class PlatformInputStub implements PlatformInput {

    @Override
    public void show(TextInput input) {

    }

    @Override
    public void syncBounds(TextInput input) {

    }

    @Override
    public void hide() {

    }

    @Override
    public String getValue() {
        return "";
    }

    @Override
    public boolean isPassword() {
        return false;
    }

    @Override
    public void setPassword(boolean passowrd) {

    }

}
