/*
 * Mutable wallet response holder for one lifetime statistic of a player, described by client type,
 * client platform and statistics type, with a Money amount. Values go in through setters and come
 * out through getters; nothing is validated or defaulted, so any field not set stays null.
 */
package com.bralevo.ums.common.types.wallet.response;

import com.bralevo.ums.common.types.pojo.Money;

public class PlayerLifetimeStatisticsData {

    private String clientType;
    private String clientPlatform;
    private String statisticsType;
    private Money  monetaryValue;

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getClientPlatform() {
        return clientPlatform;
    }

    public void setClientPlatform(String clientPlatform) {
        this.clientPlatform = clientPlatform;
    }

    public String getStatisticsType() {
        return statisticsType;
    }

    public void setStatisticsType(String statisticsType) {
        this.statisticsType = statisticsType;
    }

    public Money getMonetaryValue() {
        return monetaryValue;
    }

    public void setMonetaryValue(Money monetaryValue) {
        this.monetaryValue = monetaryValue;
    }

    @Override
    public String toString() {
        // Appends monetaryValue through Money's own toString; a null field prints as the text null
        // instead of failing.
        return "PlayerLifetimeStatisticsData [clientType=" + this.clientType + ", clientPlatform=" + this.clientPlatform + ", statisticsType=" + this.statisticsType + ", monetaryValue=" + this.monetaryValue
                + "]";
    }

}
