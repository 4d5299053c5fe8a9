/*
 * Holds a PIN-based login request: a user name, token code, printed token code, PIN and phone, on
 * top of the shared fields of OGPSystemBaseLoginRequest and read through ILoginByPinRequest. There
 * is only a no-arg constructor, so the message ID is fixed and all five values are set afterwards;
 * any value that is never set stays null. toString passes every field except the user name through
 * SecurityUtils.getMaskedValue before joining them with the superclass text.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.OGPSystemBaseLoginRequest;
import com.bralevo.ums.common.types.authentication.request.ILoginByPinRequest;

public class UMSGW_LoginByPinRequest extends OGPSystemBaseLoginRequest implements ILoginByPinRequest {

    public static final Integer ID = MessagesEnum.UMSGW_LoginByPinRequest.getId();

    private String userName;
    private String tokenCode;
    private String printedTokenCode;
    private String pin;
    private String phone;

    public UMSGW_LoginByPinRequest() {
        super(ID);
    }

    @Override
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getTokenCode() {
        return tokenCode;
    }

    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }

    @Override
    public String getPrintedTokenCode() {
        return printedTokenCode;
    }

    public void setPrintedTokenCode(String printedTokenCode) {
        this.printedTokenCode = printedTokenCode;
    }

    @Override
    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        // Four values go through the masking helper here, so any new sensitive field added to this
        // class needs the same wrapping to keep it out of plain log output.
        return "UMSGW_LoginByPinRequest [userName=" + userName + ", tokenCode=" + SecurityUtils.getMaskedValue(tokenCode) + ", printedTokenCode=" + SecurityUtils.getMaskedValue(printedTokenCode) + ", pin=" + SecurityUtils.getMaskedValue(pin) + ", phone=" + SecurityUtils.getMaskedValue(phone) + ", [" + super.toString() + "]" + "]";
    }

}
