package com.bralevo.core.messages.api;

import com.bralevo.core.common.types.api.IGameWindowId;

public abstract class WindowIdResponseMessage extends ResponseMessage {

    private static final long serialVersionUID = 1892295929975448776L;

    /**
     * Window id of gameMessage
     */
    private String windowId;

    /**
     * Constructor with message ID
     *
     * @param ID
     */
    public WindowIdResponseMessage(Integer ID) {
        super(ID);
    }

    /**
     * Takes over the window id from gwid and clears it there, so the source no longer carries it.
     * A null gwid throws NullPointerException.
     */
    public WindowIdResponseMessage(Integer ID, IGameWindowId gwid) {
        super(ID);
        setWindowId(gwid.getWindowId());
        gwid.setWindowId(null);
    }

    /**
     * Returns window id of gameMessage
     * @return the id
     */
    public String getWindowId() {
        return windowId;
    }

    /**
     * Sets window id of gameMessage
     * @param windowId the windowId to set
     */
    public void setWindowId(String windowId) {
        this.windowId = windowId;
    }

    @Override
    public String toString() {
        return "WindowIdResponseMessage [windowId=" + windowId + "]";
    }
}
