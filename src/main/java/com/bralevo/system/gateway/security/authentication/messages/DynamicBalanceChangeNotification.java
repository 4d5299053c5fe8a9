package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.security.authentication.DynamicBalanceChangeInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * The notification about user session balance change
 */
public class DynamicBalanceChangeNotification extends DataResponseMessage<DynamicBalanceChangeInfo>
{
    private static final long serialVersionUID = -2713315243990936959L;
    /** Message ID */
    public static final int ID = MessagesEnum.CasinoDynamicBalanceChangeNotification.getId();


    /**
     * The notification constructor with required parameters.
     *
     * @param value
     *            - The balance change notification object
     */
    public DynamicBalanceChangeNotification(final DynamicBalanceChangeInfo value)
    {
        // The payload is carried by DataResponseMessage; this class adds no fields of its own and
        // only fixes the message id.
        super(ID, value);
    }

    /**
     * The default notification constructor with id parameter
     */
    public DynamicBalanceChangeNotification()
    {
        // Leaves the payload unset, so it stays whatever DataResponseMessage defaults it to until
        // a value is assigned.
        super(ID);
    }
}
