/*
 * Carries a balance change notice for one window session: a timestamp string, a list of balances,
 * optional golden chips balances, and a message id plus reply-to address. The window session id is
 * exposed through IWindowSessionSupportNotification. The other values have plain accessors that
 * store and return references with no checks.
 */
package com.bralevo.ums.common.types.wallet.notification;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.gateway.protocols.json.UserExclude;
import com.bralevo.system.common.types.galaxy.IWindowSessionSupportNotification;
import com.bralevo.ums.common.types.DynamicBalanceInfo;
import com.bralevo.ums.common.types.wallet.pojo.GoldenChipsBalance;

import java.util.List;

public class NotifyBalanceChangeInfo implements IInfo, IWindowSessionSupportNotification {

    private static final long serialVersionUID = 5862940739058430611L;

    private String timestamp;

    private List<DynamicBalanceInfo> balances;

    private String windowSessionId;

    @UserExclude
    private Long galaxyMessageId;

    @UserExclude
    private byte[] replyToAddress;

    private List<GoldenChipsBalance> goldenChipsBalances;

    /**
     * Empty Constructor
     */
    public NotifyBalanceChangeInfo() {
    }

    public void setTimestamp(String timestamp) {
	this.timestamp = timestamp;
    }

    public String getTimestamp() {
	return timestamp;
    }

    public List<DynamicBalanceInfo> getBalances() {
	return balances;
    }

    public void setBalances(List<DynamicBalanceInfo> balances) {
	this.balances = balances;
    }

    @Override
    public String getWindowSessionId() {
	return windowSessionId;
    }

    public void setWindowSessionId(String windowSessionId) {
	this.windowSessionId = windowSessionId;
    }

    public Long getGalaxyMessageId() {
	return galaxyMessageId;
    }

    public void setGalaxyMessageId(Long galaxyMessageId) {
	this.galaxyMessageId = galaxyMessageId;
    }

    /**
     * Stores the array itself, so later writes to the caller's array show up here and through
     * getReplyToAddress.
     */
    public void setReplyToAddress(byte[] replyToAddress) {
	this.replyToAddress = replyToAddress;
    }

    public byte[] getReplyToAddress() {
	return replyToAddress;
    }

    public List<GoldenChipsBalance> getGoldenChipsBalances() {
        return goldenChipsBalances;
    }

    public void setGoldenChipsBalances(List<GoldenChipsBalance> goldenChipsBalances) {
        this.goldenChipsBalances = goldenChipsBalances;
    }

    /**
     * A byte array concatenated into a string prints a type tag and identity hash rather than its
     * bytes, so the reply-to address contents cannot be read from this output.
     */
    @Override
    public String toString() {
	return "NotifyBalanceChangeInfo [timestamp=" + timestamp + ", balances=" + balances + ", windowSessionId=" + windowSessionId + ", galaxyMessageId=" + galaxyMessageId
		+ ", replyToAddress=" + replyToAddress + ", goldenChipsBalances=" + goldenChipsBalances + "]";
    }
    
    

}
