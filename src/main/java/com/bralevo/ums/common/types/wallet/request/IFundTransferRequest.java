/*
 * Declares the getters a fund transfer request supplies beyond IGalaxyRequest: source and target
 * wallets, a Money amount, a transaction code and date, a promotion code, and descriptive and
 * client fields, all but the amount as plain Strings.
 */
package com.bralevo.ums.common.types.wallet.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;
import com.bralevo.ums.common.types.pojo.Money;

public interface IFundTransferRequest extends IGalaxyRequest {
    String getTransactionCode();

    String getTransactionDate();

    String getSourceFTWallet();

    String getTargetFTWallet();

    Money getAmount();

    String getPromotionCode();
    
    String getDescription();
    
    String getBehavior();
    
    String getActionType();
    
    String getClientPlatform();
    
    String getClientType();

    String getClientChannel();
}
