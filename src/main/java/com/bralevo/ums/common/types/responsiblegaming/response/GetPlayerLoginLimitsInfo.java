/*
 * A response carrying a list of LoginLimitsEntityData entries plus the inherited correlation-id
 * data. The list is stored and returned by reference and stays null until setLoginLimits is
 * called, so callers must check it before iterating.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.LoginLimitsEntityData;

import java.util.List;

public class GetPlayerLoginLimitsInfo extends AbstractCorrelationIdInfo implements IInfo {

    private List<LoginLimitsEntityData> loginLimits;

    public List<LoginLimitsEntityData> getLoginLimits() {
        return loginLimits;
    }

    public void setLoginLimits(List<LoginLimitsEntityData> loginLimits) {
        this.loginLimits = loginLimits;
    }

    @Override
    public String toString() {
        return "GetPlayerLoginLimitsInfo [loginLimits=" + loginLimits + ", [" + super.toString() + "]" + "]";
    }
}
