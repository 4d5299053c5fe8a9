/*
 * Response info with no fields of its own beyond a fixed serialization version; it only adds a
 * labelled toString around the parent's text.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class DocumentUploadStatusListenerInfo extends AbstractCorrelationIdInfo implements IInfo  {
    private static final long serialVersionUID = 1L;
    @Override
    public String toString() {
        return "DocumentUploadStatusListenerInfo [" + ", [" + new StringBuilder(String.valueOf(super.toString())).append("]").toString()  + "]";
    }	
}
