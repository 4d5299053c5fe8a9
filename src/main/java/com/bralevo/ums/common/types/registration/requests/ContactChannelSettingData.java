/*
 * Holds one contact-channel preference entry, the element type of the list that
 * ISetPlayerContactPreferencesRequest returns. All six fields are nullable wrappers or strings,
 * and the setters check nothing, so a missing value stays null. lastSubmissionDate is kept as raw
 * text, and nothing here parses or checks its format.
 */
package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.core.common.types.api.SecurityUtils;

public class ContactChannelSettingData {
    private String channel;
    private String type;
    private Boolean preference;
    private Boolean isInvalid;
    private String lastSubmissionDate;
    private Boolean preferenceSubmitted;
    
    public String getChannel() {
        return channel;
    }
    
    public void setChannel(String channel) {
        this.channel = channel;
    }
    
    public String getType() {
        return type;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public Boolean getPreference() {
        return preference;
    }
    
    public void setPreference(Boolean preference) {
        this.preference = preference;
    }
    
    public Boolean getIsInvalid() {
		return isInvalid;
	}

	public void setIsInvalid(Boolean isInvalid) {
		this.isInvalid = isInvalid;
	}   

	public String getLastSubmissionDate() {
		return lastSubmissionDate;
	}

	public void setLastSubmissionDate(String lastSubmissionDate) {
		this.lastSubmissionDate = lastSubmissionDate;
	}
	
	public Boolean getPreferenceSubmitted() {
		return preferenceSubmitted;
	}

	public void setPreferenceSubmitted(Boolean preferenceSubmitted) {
		this.preferenceSubmitted = preferenceSubmitted;
	}

	/**
	 * channel and type go through SecurityUtils.getMaskedValue before printing, while the other
	 * four fields print as stored.
	 */
	@Override
    public String toString() {
        return "ContactChannelSettingData [channel=" + SecurityUtils.getMaskedValue(channel) + ", type=" + SecurityUtils.getMaskedValue(type) + ", preference=" + preference + ", isInvalid=" + isInvalid + ", lastSubmissionDate=" + lastSubmissionDate + ", preferenceSubmitted=" + preferenceSubmitted + "]";
    }
}
