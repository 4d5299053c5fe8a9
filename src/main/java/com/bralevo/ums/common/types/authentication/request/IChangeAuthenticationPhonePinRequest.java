/*
 * Session-validation request for changing the phone authentication PIN, giving the current and new
 * PIN and the channels to notify.
 */
package com.bralevo.ums.common.types.authentication.request;

import java.util.List;

public interface IChangeAuthenticationPhonePinRequest extends IValidateLoginSession {
    String getCurrentPin();
    String getNewAuthenticationPhonePin();
    List<String> getNotifyChannels();
}
