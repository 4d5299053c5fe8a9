/*
 * Login request made from a user name or email and a password, built on OGPSystemBaseLoginRequest.
 * That base receives the client, device, locale and channel details. The full constructor sends
 * most of its arguments to the base and keeps user name, password and custom key-value data in
 * this class. It also assigns the email field that the class inherits. Getters implement
 * ILoginByCredentialsInfo, and toString masks only the password.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.galaxy.KeyValue;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.OGPSystemBaseLoginRequest;
import com.bralevo.ums.common.types.authentication.request.ILoginByCredentialsInfo;

import java.util.List;

public class UMSGW_LoginByCredentialsRequest extends OGPSystemBaseLoginRequest implements ILoginByCredentialsInfo {
    private static final long serialVersionUID = -3771041558678203376L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSLoginRequest.getId();

    private String userName;
    private String password;
    /**
     * Extra key-value pairs from the client. The list reference is stored as given and may be
     * null.
     */
    private List<KeyValue> customData;

    public UMSGW_LoginByCredentialsRequest() {
        super(ID);
    }

    public UMSGW_LoginByCredentialsRequest(String userName, String email, String password, String clientBrowser, String udid, String deviceId, int minutesFromGMT, String clientType,
        String clientPlatform, String clientVersion, String clientIP, String channel, String country, Integer currencyId, String language, String password2, String netent, String externalContext,
        String countryName, String stateName, String freespinsPasscode, String citizenship, String residence, String extraValue, List<KeyValue> customData, String header) {
        // Of the 26 parameters, 22 go to the base positionally together with ID; userName, email,
        // password and customData do not. Many neighbouring parameters are Strings, so swapping
        // two of them still compiles and silently moves data into the wrong field.
        super(ID, clientBrowser, udid, deviceId, minutesFromGMT, clientType, clientPlatform, clientVersion, clientIP, channel, country, currencyId, language, password2, netent, externalContext,
            countryName, stateName, freespinsPasscode, citizenship, residence, extraValue, header);
        this.userName = userName;
        this.password = password;
        // Email is not declared in this class, so this assigns the inherited field after the base
        // constructor has run.
        this.email = email;
        this.customData = customData;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public List<KeyValue> getCustomData() {
        return customData;
    }

    public void setCustomData(List<KeyValue> customData) {
        this.customData = customData;
    }

    @Override
    public String toString() {
        // Only the password goes through SecurityUtils.getMaskedValue; the user name, email and
        // custom data are printed as stored, and the base class's text follows in nested brackets.
        return "LoginByCredentialsRequest [userName=" + userName + ", email=" + email + ", password=" + SecurityUtils.getMaskedValue(password) +
            ", customData=" + customData
            + ", [" + super.toString() + "]" + "]";
    }

}
