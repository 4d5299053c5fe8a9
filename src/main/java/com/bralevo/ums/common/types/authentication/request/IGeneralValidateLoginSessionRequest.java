/*
 * Session-validation request that bundles the 2FA-token, birthdate and geolocation validation
 * objects in one request, where ISessionValidationBy2faRequest and
 * ISessionValidationByBirthdateRequest each carry a single value.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.ums.common.types.authentication.SessionValidationBy2faToken;
import com.bralevo.ums.common.types.authentication.SessionValidationByBirthdate;
import com.bralevo.ums.common.types.authentication.SessionValidationByGeolocation;

public interface IGeneralValidateLoginSessionRequest extends IValidateLoginSession {
   SessionValidationBy2faToken getSessionValidationBy2faToken();
   SessionValidationByBirthdate getSessionValidationByBirthdate();
   SessionValidationByGeolocation getSessionValidationByGeolocation();
}
