package com.bralevo.system.common.types.galaxy;

/**
 * Notification tied to one window session, identified by its window session id.
 */
public interface IWindowSessionSupportNotification extends INotification {

    /**
     * Gets the window session id.
     *
     * @return the window session id
     */
    public String getWindowSessionId();
    
}
