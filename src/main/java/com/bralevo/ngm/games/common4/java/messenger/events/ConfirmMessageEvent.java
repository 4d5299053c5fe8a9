/*
 * Carries a confirmation prompt to whoever handles the event: the message text, a callback for the
 * accepting choice, one for the cancelling choice, and optional labels for the two buttons. Every
 * field has a setter, so any of them can change after construction.
 */
package com.bralevo.ngm.games.common4.java.messenger.events;

import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.Event;

public class ConfirmMessageEvent extends Event {
    private String message;
    private IMessageCallback<String> okCallback;
    private IMessageCallback<String> cancelCallback;
    /**
     * yesText and noText stay null when the three-argument constructor is used, until setYesText
     * or setNoText fills them.
     */
    private String yesText;
    private String noText;

    public ConfirmMessageEvent(String message, IMessageCallback<String> okCallback, IMessageCallback<String> cancelCallback) {
        this.message = message;
        this.okCallback = okCallback;
        this.cancelCallback = cancelCallback;
    }

    /**
     * Same as the three-argument form, plus the two button labels.
     */
    public ConfirmMessageEvent(String message, IMessageCallback<String> okCallback, IMessageCallback<String> cancelCallback, String yesText, String noText) {
        this.message = message;
        this.okCallback = okCallback;
        this.cancelCallback = cancelCallback;
        this.yesText = yesText;
        this.noText = noText;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public IMessageCallback<String> getOkCallback() {
        return okCallback;
    }

    public void setOkCallback(IMessageCallback<String> okCallback) {
        this.okCallback = okCallback;
    }

    public IMessageCallback<String> getCancelCallback() {
        return cancelCallback;
    }

    public void setCancelCallback(IMessageCallback<String> cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public String getYesText() {
        return yesText;
    }

    public void setYesText(String yesText) {
        this.yesText = yesText;
    }

    public String getNoText() {
        return noText;
    }

    public void setNoText(String noText) {
        this.noText = noText;
    }
}
