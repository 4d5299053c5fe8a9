/*
 * Extends IGalaxyRequest with accessors for a message id and a reply-to address given as raw
 * bytes.
 */
package com.bralevo.ums.common.types.wallet.notificationresponse;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface INotifyBalanceChange extends IGalaxyRequest {

    public Long getGalaxyMessageId();

    public void setGalaxyMessageId(Long id);

    public void setReplyToAddress(byte[] destination) ;

    public byte[] getReplyToAddress();


}
