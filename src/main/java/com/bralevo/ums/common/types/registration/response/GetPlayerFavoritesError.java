/*
 * Error type whose second constructor only forwards a numeric code and a name to
 * OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class GetPlayerFavoritesError extends OGPBaseUmsgwError {

    public GetPlayerFavoritesError() {
    }

    public GetPlayerFavoritesError(int code, String name) {
        super(code, name);
    }
}
