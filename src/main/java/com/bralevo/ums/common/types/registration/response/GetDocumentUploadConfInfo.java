/*
 * Response describing document upload settings: a service name, whether the document type may be
 * omitted, and the list of accepted document type names, plus inherited correlation data.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.List;

public class GetDocumentUploadConfInfo extends AbstractCorrelationIdInfo implements IInfo  {

    private static final long serialVersionUID = 1L;

    private String service;

    /**
     * Nullable Boolean, so an unset value stays null rather than false; unboxing it directly into
     * boolean would throw NullPointerException.
     */
    private Boolean isDocumentTypeOptional;

    /**
     * Starts null; the setter stores the given list itself, so later changes to that list show
     * through this object.
     */
    private List<String> supportedDocumentTypes;


    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public Boolean getIsDocumentTypeOptional() {
        return isDocumentTypeOptional;
    }

    public void setIsDocumentTypeOptional(Boolean isDocumentTypeOptional) {
        this.isDocumentTypeOptional = isDocumentTypeOptional;
    }

    public List<String> getSupportedDocumentTypes() {
        return supportedDocumentTypes;
    }
    
    public void setSupportedDocumentTypes(List<String> supportedDocumentTypes) {
        this.supportedDocumentTypes = supportedDocumentTypes;
    }
    
    @Override
    public String toString() {
        return "GetDocumentUploadConfInfo [service=" + service + ", isDocumentTypeOptional=" + isDocumentTypeOptional
                        + ", supportedDocumentTypes=" + supportedDocumentTypes + ", ["
                        + new StringBuilder(String.valueOf(super.toString())).append("]").toString() + "]";
    }

}
