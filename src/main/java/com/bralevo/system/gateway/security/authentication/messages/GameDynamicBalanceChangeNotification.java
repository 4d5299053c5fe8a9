package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.security.authentication.GameDynamicBalanceChangeInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * the notification about user session balance change initiated by game
 */
public class GameDynamicBalanceChangeNotification extends DataResponseMessage<GameDynamicBalanceChangeInfo>
{
    private static final long serialVersionUID = 2607180001611933667L;
    /** the message id */
    public static final int ID = MessagesEnum.CasinoGameDynamicBalanceChangeNotification.getId();


    /**
     * The notification constructor with balance change information.
     *
     * @param value
     *            - the object containing balance change
     */
    public GameDynamicBalanceChangeNotification(final GameDynamicBalanceChangeInfo value)
    {
        // Same shape as DynamicBalanceChangeNotification, but it carries
        // GameDynamicBalanceChangeInfo under a different message id.
        super(ID, value);
    }

    /**
     * The default notification constructor with message id.
     */
    public GameDynamicBalanceChangeNotification()
    {
        // The no-argument form leaves the payload to DataResponseMessage's default.
        super(ID);
    }
}
