/*
 * Declares the getters a buy-bonus request must supply on top of IGalaxyRequest: a transaction
 * code and date, an amount, key-value parameters and a remote IP.
 */
package com.bralevo.ums.common.types.wallet.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;
import com.bralevo.system.common.types.galaxy.KeyValue;
import com.bralevo.system.common.types.galaxy.OGPMoneyInfo;

import java.util.List;

public interface IBuyBonus extends IGalaxyRequest {

    String getTransactionCode();

    OGPMoneyInfo getAmount();

    String getTransactionDate();

    List<KeyValue> getParameters();

    String getRemoteIp();


}
