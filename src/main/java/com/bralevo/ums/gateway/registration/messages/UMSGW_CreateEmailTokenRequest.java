/*
 * Request to create an email token, holding a sendMail integer, a template name, a casino name and
 * a user name behind the ICreateEmailTokenRequest getters. All four fields start null. Each is set
 * through its setter after the no-argument constructor passes this message's ID to
 * AbstractCorrelationIdGalaxyRequest.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.ICreateEmailTokenRequest;

public class UMSGW_CreateEmailTokenRequest extends AbstractCorrelationIdGalaxyRequest implements
        ICreateEmailTokenRequest {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSCreateEmailTokenRequest.getId();
    /**
     * Boxed Integer, so it reads as null when never set; this class enforces no range on it.
     */
    private Integer sendMail;
    private String template;
    private String casinoName;
    private String userName;
    
    public UMSGW_CreateEmailTokenRequest() {
        super(ID);
    }

    @Override
    public Integer getSendMail() {
        return sendMail;
    }

    public void setSendMail(Integer sendMail) {
        this.sendMail = sendMail;
    }

    @Override
    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    @Override
    public String getCasinoName() {
        return casinoName;
    }

    public void setCasinoName(String casinoName) {
        this.casinoName = casinoName;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Prints the four fields as stored, labelled CreateEmailTokenRequest without the class
        // prefix, followed by the superclass text in brackets.
        return "CreateEmailTokenRequest [sendMail=" + sendMail + ", template=" + template + ", casinoName="
                + casinoName + ", userName=" + userName + ", [" + super.toString() + "]" + "]";
    }

}
