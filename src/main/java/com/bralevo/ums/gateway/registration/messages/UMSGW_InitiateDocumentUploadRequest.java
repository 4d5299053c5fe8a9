/*
 * A request bean for starting a document upload. It holds the service, the document type, a remote
 * payment account id and success and error URLs, each set by its setter and read through the
 * IInitiateDocumentUploadRequest getters. The constructor binds the message id, and the superclass
 * handles the correlation id. toString is the only method that does more than store or return a
 * value: it masks the account id for printing.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.IInitiateDocumentUploadRequest;

public class UMSGW_InitiateDocumentUploadRequest extends AbstractCorrelationIdGalaxyRequest implements IInitiateDocumentUploadRequest {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_InitiateDocumentUploadRequest.getId();

    private String service;
    private String documentType;
    /**
     * Held unmasked in memory and returned unmasked by the getter; masking happens only when
     * toString builds its text.
     */
    private String remotePaymentAccountId;
    /**
     * Both URLs are stored as given, with no format check here.
     */
    private String successUrl;
    private String errorUrl;

    public UMSGW_InitiateDocumentUploadRequest() {
        super(ID);
    }

    @Override
    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    @Override
    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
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
    public String getRemotePaymentAccountId() {
        return remotePaymentAccountId;
    }

    public void setRemotePaymentAccountId(String remotePaymentAccountId) {
        this.remotePaymentAccountId = remotePaymentAccountId;
    }

    @Override
    public String toString() {
        // Only the account id goes through SecurityUtils.getMaskedValue; the URLs and other fields
        // are printed as they are, with null ones as the text null.
        return "UMSGW_InitiateDocumentUploadRequest [service=" + service + ", documentType=" + documentType + ", remotePaymentAccountId=" + SecurityUtils.getMaskedValue(remotePaymentAccountId) + ", successUrl=" + successUrl + ", errorUrl=" + errorUrl + ", ["
                + super.toString() + "]" + "]";
    }

}
