/*
 * Action data asking for a message to be shown: the text, a numeric display type, a template id
 * and whether the message may be non-modal, on top of ActionDataInfo. The three constructors set
 * nothing, the message, or the message plus canBeNonModal; every other field stays null until its
 * setter is called.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.ums.common.types.authentication.ActionDataInfo;

public class ShowMessageNotificationInfo extends ActionDataInfo {
    private String message;
    /**
     * Boxed Integer whose values this class does not interpret; it is null when unset.
     */
    private Integer displayType;
    private String templateId;
    /**
     * Left null, not false, by the no-argument and one-argument constructors.
     */
    private Boolean canBeNonModal;

    public ShowMessageNotificationInfo() {
    }

    /**
     * Short way constructor
     */
    public ShowMessageNotificationInfo(String message) {
        this.message = message;
    }

    public ShowMessageNotificationInfo(String message, Boolean canBeNonModal) {
        this.message = message;
        this.canBeNonModal = canBeNonModal;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    
    /**
     * @return the displayType
     */
    public Integer getDisplayType() {
        return displayType;
    }

    /**
     * @param displayType the displayType to set
     */
    public void setDisplayType(Integer displayType) {
        this.displayType = displayType;
    }
    /**
     * @return the templateId
     */
    public String getTemplateId() {
        return templateId;
    }
    /**
     * @param templateId the templateId to set
     */
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
    /**
     * @return the canBeNonModal
     */
    public Boolean getCanBeNonModal() {
        return canBeNonModal;
    }
    /**
     * @param canBeNonModal the canBeNonModal to set
     */
    public void setCanBeNonModal(Boolean canBeNonModal) {
        this.canBeNonModal = canBeNonModal;
    }
    
    
    @Override
    public String toString() {
        // Prints only the four fields declared here and nothing from ActionDataInfo.
        return "ShowMessageNotificationInfo [message=" + message + ", displayType=" + displayType + ", templateId=" + templateId + ", canBeNonModal=" + canBeNonModal + "]";
    }
    
}
