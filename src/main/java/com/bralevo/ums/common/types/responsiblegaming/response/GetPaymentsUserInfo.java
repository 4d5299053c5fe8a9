/*
 * A response holding one UserPaymentsInfoData object by reference, along with the inherited
 * correlation-id data. That object is set through its setter and printed through its own toString.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.UserPaymentsInfoData;

public class GetPaymentsUserInfo extends AbstractCorrelationIdInfo implements IInfo {

    /**
     * A fixed serialization version, as in the other responses here.
     */
    private static final long serialVersionUID = 1L;

    private UserPaymentsInfoData userPaymentsInfoData;

    public UserPaymentsInfoData getUserPaymentsInfoData() {
        return userPaymentsInfoData;
    }

    public void setUserPaymentsInfoData(UserPaymentsInfoData userPaymentsInfoData) {
        this.userPaymentsInfoData = userPaymentsInfoData;
    }

    @Override
    public String toString() {
        return "GetPaymentsUserInfo [userPaymentsInfoData=" + userPaymentsInfoData + ", [" + super.toString() + "]" + "]";
    }

}
