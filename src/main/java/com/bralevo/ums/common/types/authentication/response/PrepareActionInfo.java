/*
 * Response to a prepare-action step: a list of key/value parameters that are still missing, a
 * token and a challenge, on top of the correlation-id base. Each field is set and read through
 * plain accessors with no checks.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.system.common.types.api.security.authentication.requests.StringKeyValuePair;

import java.util.List;

public class PrepareActionInfo extends AbstractCorrelationIdInfo implements IInfo {

    private static final long serialVersionUID = 1L;
    /**
     * Null and an empty list are separate states; nothing here converts one into the other.
     */
    private List<StringKeyValuePair> missingParameters;
    private String token;
    private String challenge;
    
    /**
     * @return the missingParameters
     */
    public List<StringKeyValuePair> getMissingParameters() {
        return missingParameters;
    }
    /**
     * @param missingParameters the missingParameters to set
     */
    public void setMissingParameters(List<StringKeyValuePair> missingParameters) {
        this.missingParameters = missingParameters;
    }
    /**
     * @return the token
     */
    public String getToken() {
        return token;
    }
    /**
     * @param token the token to set
     */
    public void setToken(String token) {
        this.token = token;
    }
    /**
     * @return the challenge
     */
    public String getChallenge() {
        return challenge;
    }
    /**
     * @param challenge the challenge to set
     */
    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }
    
    
    @Override
    public String toString() {
        // The token and the challenge go through different helpers, getMaskedPartiallyValue and
        // getMaskedValue, while missingParameters is printed through the list's toString with its
        // values.
        return "PrepareActionInfo [missingParameters=" + missingParameters + ", token=" + SecurityUtils.getMaskedPartiallyValue(token) + ", challenge=" + SecurityUtils.getMaskedValue(challenge)
                + ", [" + super.toString() + "]" + "]";
    }
    
}
