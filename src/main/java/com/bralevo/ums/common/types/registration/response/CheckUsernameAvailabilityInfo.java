/*
 * Result of a name availability check: a list of suggested alternatives, a nullable Boolean for
 * the username and a String for the email, plus correlation data from the parent.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.ArrayList;
import java.util.List;

public class CheckUsernameAvailabilityInfo extends AbstractCorrelationIdInfo implements IInfo  {

	/**
	 * Starts as an empty list so a fresh instance never returns null here, but setSuggestions can
	 * replace it with null or with a list the caller still holds.
	 */
	private List<String> suggestions = new ArrayList<String>();

	private Boolean usernameAvailable;

	/**
	 * Typed as String, unlike usernameAvailable, so callers must interpret its text themselves.
	 */
	private String emailAvailable;



	public List<String> getSuggestions() {
		return suggestions;
	}

	public void setSuggestions(List<String> suggestions) {
		this.suggestions = suggestions;
	}

	public Boolean getUsernameAvailable() {
		return usernameAvailable;
	}

	public void setUsernameAvailable(Boolean usernameAvailable) {
		this.usernameAvailable = usernameAvailable;
	}

	public String getEmailAvailable() {
		return emailAvailable;
	}

	public void setEmailAvailable(String emailAvailable) {
		this.emailAvailable = emailAvailable;
	}



	/**
	 * "CheckUsernameAvailabilityInfo ["
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "CheckUsernameAvailabilityInfo [suggestions=" + suggestions + ", usernameAvailable=" + usernameAvailable
				+ ", emailAvailable=" + emailAvailable + ", [" + new StringBuilder(String.valueOf(super.toString())).append("]").toString()  + "]";
	}		
}
