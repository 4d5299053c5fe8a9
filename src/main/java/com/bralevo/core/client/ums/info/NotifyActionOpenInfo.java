/*
 * Carries a notification that an action was opened: the wrapped action data, the action id, a
 * window session id, a Long message id and a reply-to address as raw bytes. The no-argument
 * constructor leaves every field null. The three-argument constructor sets action, actionId and
 * windowSessionId, and leaves galaxyMessageId and replyToAddress null until their setters run.
 */
package com.bralevo.core.client.ums.info;

import com.bralevo.core.common.types.api.IInfo;

public class NotifyActionOpenInfo implements IInfo {

    private ActionDataWrapper action;
    private String actionId;
    private String windowSessionId;
    private Long galaxyMessageId;
    /**
     * The setter stores the array reference and the getter returns that same reference, so a
     * change made to the array through either one is seen by both.
     */
    private byte[] replyToAddress;

    public NotifyActionOpenInfo() {
    }

    public NotifyActionOpenInfo(ActionDataWrapper action, String actionId, String windowSesssionId) {
        this.action = action;
        this.actionId = actionId;
        this.windowSessionId = windowSesssionId;
    }

    public ActionDataWrapper getAction() {
        return action;
    }

    public void setAction(ActionDataWrapper action) {
        this.action = action;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getWindowSessionId() {
        return windowSessionId;
    }

    public void setWindowSessionId(String windowSessionId) {
        this.windowSessionId = windowSessionId;
    }

    public void setReplyToAddress(byte[] replyToAddress) {
        this.replyToAddress = replyToAddress;
    }

    public byte[] getReplyToAddress() {
        return replyToAddress;
    }

    public Long getGalaxyMessageId() {
        return galaxyMessageId;
    }

    public void setGalaxyMessageId(Long galaxyMessageId) {
        this.galaxyMessageId = galaxyMessageId;
    }

    @Override
    public String toString() {
        // replyToAddress is a byte array, so its part of the text is the array's type and hash
        // code, not its bytes.
        return "NotifyActionOpenInfo [action=" + action + ", actionId=" + actionId + ", windowSessionId="
                + windowSessionId + ", galaxyMessageId=" + galaxyMessageId + ", replyToAddress=" + replyToAddress
                + "]";
    }
}
