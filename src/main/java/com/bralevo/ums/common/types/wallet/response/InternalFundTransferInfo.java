/*
 * Holds two Strings, showMessage and templateId, plus the parent's state.
 */
package com.bralevo.ums.common.types.wallet.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class InternalFundTransferInfo extends AbstractCorrelationIdInfo implements IInfo {

    /**
     * These fields are package-private, so other classes in this package can read or write them
     * directly and bypass the setters.
     */
    String showMessage;
    String templateId;

    public String getShowMessage() {
        return showMessage;
    }

    public void setShowMessage(String showMessage) {
        this.showMessage = showMessage;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    @Override
    public String toString() {
        return "InternalFundTransferInfo [showMessage=" + showMessage + ", templateId=" + templateId + ", [" + super.toString() + "]" + "]";
    }
}
