package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.api.security.authentication.requests.ISetSessionParametersRequest;
import com.bralevo.system.common.types.api.security.authentication.requests.StringKeyValuePair;
import com.bralevo.system.common.types.messages.MessagesEnum;

import java.util.List;

/**
 * The request initiating session parameters change
 */
public class SetSessionParametersRequest extends RequestMessage implements ISetSessionParametersRequest
{
    private static final long serialVersionUID = -6234035277493922244L;
    /** The message id */
    public static final int ID = MessagesEnum.SystemSetSessionParametersRequest.getId();

    /**
     * Null until setMappings is called. The list is kept by reference, so duplicate keys and
     * outside changes pass straight through.
     */
    private List<StringKeyValuePair> mappings;


    /**
     * The default request constructor with id parameter
     */
    public SetSessionParametersRequest()
    {
        super(ID);
    }

    /*
     * (non-Javadoc)
     * @see com.bralevo.system.common.types.api.security.authentication.requests.ISetSessionParametersRequest#getMappings()
     */
    @Override
    public List<StringKeyValuePair> getMappings()
    {
        return mappings;
    }

    /**
     * Setter for string mapping list
     *
     * @param mappings
     *            - The string mapping list
     */
    public void setMappings(final List<StringKeyValuePair> mappings)
    {
        this.mappings = mappings;
    }

    @Override
    public String toString()
    {
        // Prints the list through its elements' toString, so every key and value appears in the
        // output.
        return "SetSessionParametersRequest [mappings=" + mappings + ", [" + super.toString() + "]" + "]";
    }
}
