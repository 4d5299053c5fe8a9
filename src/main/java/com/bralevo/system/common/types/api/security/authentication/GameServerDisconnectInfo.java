/*
 * Marker info with no fields; its only behaviour is a fixed toString text.
 */
package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.core.common.types.api.IInfo;

public class GameServerDisconnectInfo implements IInfo {

    @Override
    public String toString() {
        return "GameServerDisconnectInfo []";
    }
}
