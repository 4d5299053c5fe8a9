/*
 * Session-parameters error built only from an error code; the no-argument constructor passes code
 * 0.
 */
package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.system.common.types.api.error.BaseError;

public class SetSessionParametersError extends BaseError {

    public SetSessionParametersError(int error) {
        super(error);
    }

    public SetSessionParametersError() {
        super(0);
    }
}
