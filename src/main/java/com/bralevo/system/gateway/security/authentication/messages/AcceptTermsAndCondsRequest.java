package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * The request for accepting current Terms and Conditions version
 */
public class AcceptTermsAndCondsRequest extends RequestMessage
{
    /**
     * The serialVersionUID is fixed, so changing it breaks deserialization of instances serialized
     * with the current value.
     */
    private static final long serialVersionUID = 9172947403747354210L;
    /** the message id */
    public static final Integer ID = MessagesEnum.SystemAcceptTermAndCondsRequest.getId();
    private String currentTacVersion;


    /**
     * the request constructor with id parameter
     *
     * @param id
     *            - Not used, the message id is always {@link #ID}
     */
    public AcceptTermsAndCondsRequest(final Long id)
    {
        // The argument is ignored and the id is always ID. A caller cannot pick a different
        // message id through this constructor.
        super(ID);
    }

    /**
     * The default constructor for the message
     */
    public AcceptTermsAndCondsRequest()
    {
        super(ID);
    }

    /**
     * Getter for current terms and conditions version
     *
     * @return currentTacVersion
     */
    public String getCurrentTacVersion()
    {
        return currentTacVersion;
    }

    /**
     * Setter for current terms and conditions version
     *
     * @param currentTacVersion
     *            - The current terms and conditions version to set
     */
    public void setCurrentTacVersion(final String currentTacVersion)
    {
        this.currentTacVersion = currentTacVersion;
    }

    @Override
    public String toString()
    {
        // Only the version string and the parent's text are printed, so no user data appears here.
        return "AcceptTermsAndCondsRequest [currentTacVersion=" + currentTacVersion + ", [" + super.toString() + "]"
                + "]";
    }
}
