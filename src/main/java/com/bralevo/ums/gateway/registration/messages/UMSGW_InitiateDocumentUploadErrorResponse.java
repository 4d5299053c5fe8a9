/*
 * The error reply for the document-upload initiation request, carrying an
 * InitiateDocumentUploadError payload under the UMSGW_InitiateDocumentUploadErrorResponse id.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.InitiateDocumentUploadError;

public class UMSGW_InitiateDocumentUploadErrorResponse extends DataResponseMessage<InitiateDocumentUploadError> {

    private static final long serialVersionUID = 1L;
    /**
     * Read once when the class is initialised and shared by all instances.
     */
    public static final Integer ID = MessagesEnum.UMSGW_InitiateDocumentUploadErrorResponse.getId();

    public UMSGW_InitiateDocumentUploadErrorResponse(InitiateDocumentUploadError data) {
        super(ID, data);
    }

    /**
     * The id-only form; the superclass gets no error payload.
     */
    public UMSGW_InitiateDocumentUploadErrorResponse() {
        super(ID);
    }
}
