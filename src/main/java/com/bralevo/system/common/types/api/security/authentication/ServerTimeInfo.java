package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.core.common.types.api.IGameWindowId;
import com.bralevo.core.common.types.api.IInfo;

/**
 * The server's time ("yyyy-MM-dd HH:mm:ss") and time zone offset, for the game window that asked.
 */
public class ServerTimeInfo implements IInfo, IGameWindowId {

    private static final long serialVersionUID = 1L;

    private String time;
    private Integer timeZone;
    private String windowId;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Integer getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(Integer timeZone) {
        this.timeZone = timeZone;
    }

    @Override
    public String getWindowId() {
        return windowId;
    }

    @Override
    public void setWindowId(String windowId) {
        this.windowId = windowId;
    }

    @Override
    public String toString() {
        return "ServerTimeInfo [time=" + time + ", timeZone=" + timeZone + ", windowId=" + windowId + "]";
    }
}
