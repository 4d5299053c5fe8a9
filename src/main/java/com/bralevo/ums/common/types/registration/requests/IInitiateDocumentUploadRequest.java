package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * The success and error URLs must spell out their GET parameters in full.
 */
public interface IInitiateDocumentUploadRequest extends IGalaxyRequest {

    /**
     * Type of document uploaded
     *
     * @returns {String}
     */
    String getDocumentType();

    /**
     * URL which will be used as 'error' parameter in HTML form action. GET parameters have to be specified explicitly.
     *
     * @returns {String}
     */
    String getErrorUrl();

    /**
     * Id of the remote payment account
     *
     * @returns {String}
     */
    String getRemotePaymentAccountId();

    /**
     * For diff categories of verification provider
     *
     * @returns {String}
     */
    String getService();

    /**
     * URL which will be used as 'success' parameter in HTML form action. GET parameters have to be specified explicitly
     *
     * @returns {String}
     */
    String getSuccessUrl();
}
