package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.api.security.authentication.requests.IGetUrlsRequest;
import com.bralevo.system.common.types.messages.MessagesEnum;

import java.util.List;

/**
 * The request sent to server for getting urls based on url types field
 */
public class GetUrlsRequest extends RequestMessage implements IGetUrlsRequest
{
    private static final long serialVersionUID = -4001281582673461806L;
    /** the message id */
    public static final int ID = MessagesEnum.SystemGetUrlsRequest.getId();
    private List<String> urlTypes;

    /**
     * Default constructor with message id
     */
    public GetUrlsRequest()
    {
        super(ID);
    }

    /**
     * Constructor with urlTypes parameter
     *
     * @param urlTypes
     *            - The list of url types
     */
    public GetUrlsRequest(final List<String> urlTypes)
    {
        super(ID);
        // The list is kept by reference, so changes the caller makes later show through
        // getUrlTypes. Null is also accepted.
        this.urlTypes = urlTypes;
    }

    @Override
    public List<String> getUrlTypes()
    {
        // Returns the stored reference, which is null if the list was never set.
        return urlTypes;
    }

    /**
     * Setter for list of url types
     *
     * @param urlTypes
     *            the urlTypes to set
     */
    public void setUrlTypes(final List<String> urlTypes)
    {
        this.urlTypes = urlTypes;
    }

    @Override
    public String toString()
    {
        return "GetUrlsRequest [urlTypes=" + urlTypes + ", [" + super.toString() + "]" + "]";
    }
}
