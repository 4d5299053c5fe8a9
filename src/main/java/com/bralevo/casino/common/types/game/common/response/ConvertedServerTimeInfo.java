/*
 * Holds a server time in three forms: formatted text, an offset in seconds, and a Long timestamp.
 * The class neither computes one form from another nor checks that they agree, so the code that
 * fills it sets each one separately.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.core.common.types.api.IInfo;

public class ConvertedServerTimeInfo implements IInfo {
	private String formattedString;
	private Integer offsetInSeconds;
	private Long timestamp;

    public String getFormattedString() {
        return formattedString;
    }

    public void setFormattedString(String formattedString) {
        this.formattedString = formattedString;
    }
    
    public Integer getOffsetInSeconds() {
        return offsetInSeconds;
    }

    public void setOffsetInSeconds(Integer offsetInSeconds) {
        this.offsetInSeconds = offsetInSeconds;
    }    

    public Long getTimestamp() {
    	return timestamp;
    }
    
    public void setTimestamp(Long timestamp) {
    	this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Prints all three fields, and an unset field shows as null.
        return "ConvertedServerTimeInfo [formattedString=" + formattedString + ", offsetInSeconds=" + offsetInSeconds +
        		", timestamp=" + timestamp + "]";
    }
}
