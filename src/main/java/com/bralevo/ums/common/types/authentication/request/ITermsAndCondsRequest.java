/*
 * Terms acceptance within session validation, giving an accept flag and a terms version reference.
 */
package com.bralevo.ums.common.types.authentication.request;

public interface ITermsAndCondsRequest extends IValidateLoginSession {
    Boolean getAccept();
    String getTermVersionReference();
}
