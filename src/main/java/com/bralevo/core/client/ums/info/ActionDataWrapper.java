/*
 * Serializable holder for a single BonusNotificationInfo, used as the action payload of
 * NotifyActionOpenInfo. It only gets and sets that value, and toString embeds the wrapped object's
 * own text.
 */
package com.bralevo.core.client.ums.info;

import com.bralevo.core.common.types.api.IInfo;

import java.io.Serializable;

public class ActionDataWrapper implements IInfo, Serializable {
    
    /**
     * Null until set, in which case toString shows null.
     */
    private BonusNotificationInfo bonusNotificationInfo;
    
    public BonusNotificationInfo getBonusNotificationInfo() {
        return bonusNotificationInfo;
    }

    public void setBonusNotificationInfo(BonusNotificationInfo bonusNotificationInfo) {
        this.bonusNotificationInfo = bonusNotificationInfo;
    }

    @Override
    public String toString() {
        return "ActionDataWrapper{" +
                "bonusNotificationInfo=" + bonusNotificationInfo +
                '}';
    }
}
