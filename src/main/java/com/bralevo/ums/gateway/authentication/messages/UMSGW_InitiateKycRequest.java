/*
 * Request message that starts a KYC flow, naming a provider ID plus a success URL and an error
 * URL. Getters implement IInitiateKycRequest and return the stored strings as given, and setters
 * store them without checks. The MessagesEnum ID goes to the correlation-id base constructor.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IInitiateKycRequest;

public class UMSGW_InitiateKycRequest extends AbstractCorrelationIdGalaxyRequest implements IInitiateKycRequest {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_InitiateKycRequest.getId();

    private String providerId;
    private String successUrl;
    private String errorUrl;

    public UMSGW_InitiateKycRequest() {
        super(ID);
    }

    @Override
    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    @Override
    public String getSuccessUrl() {
        return successUrl;
    }

    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }

    @Override
    public String getErrorUrl() {
        return errorUrl;
    }

    public void setErrorUrl(String errorUrl) {
        this.errorUrl = errorUrl;
    }

    @Override
    public String toString() {
        // All three strings, URLs included, are printed as stored, followed by the base class's
        // text in nested brackets.
        return "UMSGW_InitiateKycRequest [providerId=" + providerId + ", successUrl=" + successUrl + ", errorUrl=" + errorUrl + ", [" + super.toString() + "]" + "]";
    }

}
