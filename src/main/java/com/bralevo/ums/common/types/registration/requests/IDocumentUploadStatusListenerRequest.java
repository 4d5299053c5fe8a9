package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;
import com.bralevo.system.common.types.galaxy.KeyValue;

import java.util.List;

/**
 * GET and POST parameters must not both be set.
 */
public interface IDocumentUploadStatusListenerRequest extends IGalaxyRequest {

    /**
     * Document provider GET parameters. Must not be set when POST parameters are set. Objects are {key: String, value: String}
     *
     * @returns {[{key, value}]}
     */
    List<KeyValue> getRequestGetParams();

    /**
     * Document provider POST parameters. Must not be set when GET parameters are set. Objects are {key: String, value: String}
     *
     * @returns {[{key, value}]}
     */
    List<KeyValue> getRequestPostParams();

    /**
     * Category of the external verification provider
     *
     * @returns {String}
     */
    String getVerificationProvider();
}
