/*
 * Error type with no state of its own; the second constructor only forwards a numeric code and a
 * name to OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class ChangePlayerFavoritesError extends OGPBaseUmsgwError {

    public ChangePlayerFavoritesError() {
    }

    public ChangePlayerFavoritesError(int code, String name) {
        super(code, name);
    }
}
