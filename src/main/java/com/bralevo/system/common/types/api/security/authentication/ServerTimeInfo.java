/*
 * Inherits every field and method from the casino ServerTimeInfo and only adds IInfo; the parent
 * is fully qualified because both classes share this simple name.
 */
package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.core.common.types.api.IInfo;

/**
 * The server's time ("yyyy-MM-dd HH:mm:ss") and time zone offset, for the game window that asked: the casino's
 * server time payload.
 */
public class ServerTimeInfo extends com.bralevo.casino.common.types.game.common.response.ServerTimeInfo implements IInfo {

    private static final long serialVersionUID = 1L;
}
