/*
 * A deprecated error type that adds no state to OGPBaseUmsgwError and only wraps the inherited
 * toString text in its own label.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

@Deprecated
public class PanicButtonSubmitDialogError extends OGPBaseUmsgwError {
    @Override
    public String toString() {
        return "PanicButtonSubmitDialogError [" + super.toString() + "]";
    }
}
