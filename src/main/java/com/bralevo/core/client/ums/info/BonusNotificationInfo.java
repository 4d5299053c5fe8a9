/*
 * Holds the fields of a bonus notification: message text, dialog id, a showGamesList value,
 * template id and bonus instance code. It does no validation, and every field stays null until its
 * setter is called.
 */
package com.bralevo.core.client.ums.info;

public class BonusNotificationInfo {
    private String message;
    private String dialogId;
    /**
     * Boxed Integer, so an unset value stays null rather than 0; unboxing it while null throws
     * NullPointerException.
     */
    private Integer showGamesList;
    private String templateId;
    private String bonusInstanceCode;

    public String getMessage() {
        return message;
    }


    public void setMessage(String message) {
        this.message = message;
    }


    public String getDialogId() {
        return dialogId;
    }


    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }


    public Integer getShowGamesList() {
        return showGamesList;
    }


    public void setShowGamesList(Integer showGamesList) {
        this.showGamesList = showGamesList;
    }


    public String getTemplateId() {
        return templateId;
    }


    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }


    public String getBonusInstanceCode() {
        return bonusInstanceCode;
    }


    /**
     * The parameter's name differs only in letter case, and it still assigns the bonusInstanceCode
     * field.
     */
    public void setBonusInstanceCode(String bonusinstanceCode) {
        this.bonusInstanceCode = bonusinstanceCode;
    }


    @Override
    public String toString() {
        // Null fields print as "null", for example "templateId=null".
        return "BonusNotificationInfo [message=" + message + ", dialogId=" + dialogId + ", showGamesList="
                + showGamesList + ", templateId=" + templateId + ", bonusInstanceCode=" + bonusInstanceCode + "]";
    }

}
