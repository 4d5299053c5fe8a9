package com.bralevo.system.common.types.api.security.authentication.requests;

import java.util.List;

/**
 * Request carrying string key and value pairs to store as session parameters.
 */
public interface ISetSessionParametersRequest {

    /**
     * Gets the mappings to set.
     * @return the mappings list
     */
    public List<StringKeyValuePair> getMappings();

}
