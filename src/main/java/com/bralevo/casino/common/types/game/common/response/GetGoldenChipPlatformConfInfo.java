/*
 * Holds a platform configuration as one opaque string. Nothing in the class parses it, so its
 * format is set by the code that fills and reads it.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.core.common.types.api.IInfo;

public class GetGoldenChipPlatformConfInfo implements IInfo {

    private String gcPlatformConf;

    /**
     * @return the GcPlatformConf
     */
    public String getGcPlatformConf() {
        return gcPlatformConf;
    }

    /**
     * @param gcPlatformConf the gcPlatformConf to set
     */
    public void setGcPlatformConf(String gcPlatformConf) {
        this.gcPlatformConf = gcPlatformConf;
    }

    @Override
    public String toString() {
        // Quotes the value, so an unset field prints as 'null'.
        return "GetGoldenChipPlatformConfInfo{" +
                "gcPlatformConf='" + gcPlatformConf + '\'' +
                '}';
    }
}
