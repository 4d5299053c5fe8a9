/*
 * Error type whose second constructor only forwards a numeric code and a name to
 * OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class GetNetworkPlayerDataError extends OGPBaseUmsgwError {

    public GetNetworkPlayerDataError() {
    }

    public GetNetworkPlayerDataError(int code, String name) {
        super(code, name);
    }
}
