/*
 * Response message carrying a single TermAndCondsInfo value, tagged with the MessagesEnum id that
 * both constructors pass to ResponseMessage. The info can be given at construction or set later
 * through the setter, and it is null until then. toString starts with the runtime class name from
 * TypesUtils, then the info and the superclass text.
 */
package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.common.types.api.TypesUtils;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.system.common.types.api.security.authentication.TermAndCondsInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class TermsAndCondsNotification extends ResponseMessage
{
    private static final long serialVersionUID = 6809029779380050285L;
    public final static Integer ID = MessagesEnum.SystemTermsAndCondsNotification.getId();
    /**
     * The explicit null matches the default; the no-argument constructor leaves it so.
     */
    private TermAndCondsInfo termsAndCondsInfo = null;
    
    
    public TermsAndCondsNotification() {
        super(ID);
    }
    
    public TermsAndCondsNotification( TermAndCondsInfo termsAndCondsInfo ) {
        super(ID);
        this.termsAndCondsInfo = termsAndCondsInfo;
    }

    /**
     * @return the termsAndCondsInfo
     */
    public TermAndCondsInfo getTermsAndCondsInfo()
    {
        return termsAndCondsInfo;
    }

    
    /**
     * @param termsAndCondsInfo the termsAndCondsInfo to set
     */
    public void setTermsAndCondsInfo(TermAndCondsInfo termsAndCondsInfo)
    {
        this.termsAndCondsInfo = termsAndCondsInfo;
    }

    @Override
    public String toString()
    {
        // getClass() is the runtime class, so a subclass prints its own name here.
        return TypesUtils.getClassName(getClass()) + "[termsAndCondsInfo="
                + termsAndCondsInfo + ", " + super.toString() + "]";
    }
}
