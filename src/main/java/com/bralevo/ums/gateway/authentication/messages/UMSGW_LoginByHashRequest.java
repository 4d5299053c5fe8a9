/*
 * Holds a login request that names the user and gives a provisional login hash, layered on the
 * shared login fields of OGPSystemBaseLoginRequest and read through ILoginByHashRequest. The only
 * constructor fixes the message ID, and both values arrive afterwards through setters. toString
 * passes the hash through SecurityUtils.getMaskedValue but prints the user name as it is.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.OGPSystemBaseLoginRequest;
import com.bralevo.ums.common.types.authentication.request.ILoginByHashRequest;

public class UMSGW_LoginByHashRequest extends OGPSystemBaseLoginRequest implements ILoginByHashRequest {

    public static final Integer ID = MessagesEnum.UMSGW_LoginByHashRequest.getId();

    private String userName;
    private String provisionalLoginHash;

    /**
     * Both fields stay null until their setters are called.
     */
    public UMSGW_LoginByHashRequest() {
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
    public String getProvisionalLoginHash() {
        return provisionalLoginHash;
    }

    public void setProvisionalLoginHash(String provisionalLoginHash) {
        this.provisionalLoginHash = provisionalLoginHash;
    }

    @Override
    public String toString() {
        return "UMSGW_LoginByHashRequest [userName=" + userName + ", provisionalLoginHash=" + SecurityUtils.getMaskedValue(provisionalLoginHash) + ", [" + super.toString() + "]" + "]";
    }

}
