/*
 * The success reply for the document-upload initiation request, pairing an
 * InitiateDocumentUploadInfo payload with the UMSGW_InitiateDocumentUploadResponse id.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.InitiateDocumentUploadInfo;

public class UMSGW_InitiateDocumentUploadResponse extends DataResponseMessage<InitiateDocumentUploadInfo> {

    private static final long serialVersionUID = 1L;
    /**
     * Resolved once from MessagesEnum.
     */
    public static final Integer ID = MessagesEnum.UMSGW_InitiateDocumentUploadResponse.getId();

    public UMSGW_InitiateDocumentUploadResponse(InitiateDocumentUploadInfo data) {
        super(ID, data);
    }

    /**
     * An id-only constructor; no payload is passed.
     */
    public UMSGW_InitiateDocumentUploadResponse() {
        super(ID);
    }
}
