/*
 * Gateway request to change a player's password, holding the new and old password and a sendEmail
 * flag behind IChangePasswordRequest. Values arrive either through the argument constructors or
 * through setters. Each argument constructor chains to the no-argument one, so the MessagesEnum ID
 * always reaches the base. toString masks both passwords.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IChangePasswordRequest;

public class UMSGW_ChangePasswordRequest extends AbstractCorrelationIdGalaxyRequest implements IChangePasswordRequest {

    /** serialVersionUID */
    private static final long serialVersionUID = 6417561238937600817L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSChangePasswordRequest.getId();

    private String newPassword;
    private String oldPassword;
    /**
     * Only setSendEmail assigns this field; neither argument constructor does, so it stays null
     * unless that setter is called.
     */
    private Boolean sendEmail;


    public UMSGW_ChangePasswordRequest() {
        super(ID);
    }

    /**
     *
     * @param newPassword
     * @param sendEmail ignored
     * @param oldPassword
     *
     * @deprecated use {@link UMSGW_ChangePasswordRequest#UMSGW_ChangePasswordRequest(String, String)} instead
     */
    @Deprecated
    public UMSGW_ChangePasswordRequest(String newPassword, Boolean sendEmail, String oldPassword) {
        // Chaining to this() sets the message ID first; sendEmail is not stored, so getSendEmail
        // still returns null afterwards.
        this();
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
    }

    public UMSGW_ChangePasswordRequest(String newPassword, String oldPassword) {
        // Same chaining as above, so a request built here also carries the MessagesEnum ID and
        // leaves sendEmail null.
        this();
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
    }

    /**
     * @return the newPassword
     */
    @Override
    public String getNewPassword() {
        return this.newPassword;
    }

    /**
     * @param newPassword the newPassword to set
     */
    public void setNewPassword(final String newPassword) {
        this.newPassword = newPassword;
    }

    /**
     * @return the oldPassword
     */
    @Override
    public String getOldPassword() {
        return this.oldPassword;
    }

    /**
     * @param oldPassword the oldPassword to set
     */
    public void setOldPassword(final String oldPassword) {
        this.oldPassword = oldPassword;
    }

    /**
     * @return the sendEmail
     */
    @Override
    public Boolean getSendEmail() {
        return this.sendEmail;
    }

    /**
     * @param sendEmail the sendEmail to set
     */
    public void setSendEmail(final Boolean sendEmail) {
        this.sendEmail = sendEmail;
    }

    @Override
    public String toString() {
        // Both passwords go through SecurityUtils.getMaskedValue instead of being printed
        // directly; sendEmail prints as true, false or null.
        return "ChangePasswordRequest [newPassword=" + SecurityUtils.getMaskedValue(newPassword) + ", oldPassword="
                + SecurityUtils.getMaskedValue(oldPassword) + ", sendEmail=" + sendEmail + ", [" + super.toString()
                + "]" + "]";
    }
}
