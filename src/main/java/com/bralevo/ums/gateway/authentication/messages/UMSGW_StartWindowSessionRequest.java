/*
 * Carries a start-window-session request: the window session ID, a name, a game type and the event
 * categories the client wants to subscribe to. Its MessagesEnum ID reaches the correlation-ID
 * request superclass through both constructors. Callers build it either field by field through
 * setters or with the seven-argument constructor, which leaves the golden-chips flag and the tags
 * list null. The getters satisfy IStartWindowSession, and toString prints every field followed by
 * the superclass text.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IStartWindowSession;

import java.util.List;

public class UMSGW_StartWindowSessionRequest extends AbstractCorrelationIdGalaxyRequest 
	implements IStartWindowSession {
	

	private static final long serialVersionUID = -5774477547107914726L;

	/**
	 * Looked up once at class load, and both constructors pass it to the superclass.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_UMSStartWindowSessionRequest.getId();
    
    private String windowSessionId;	
    private String name;
    private String gameType;
    
    // client can ask subscription on event data it is interested
    private List<String> subscriptionBalanceTypes; 
    private List<String> subscriptionActionTypes;
    /**
     * Holds Integer codes, unlike the other subscription lists, which hold strings.
     */
    private List<Integer> subscriptionRequestedPlayerData;
    private List<String> subscriptionBonusEvents;
    
    /**
     * A Boolean object, so null means no value was supplied, which is distinct from false.
     */
    private Boolean subscribeGoldenChipsBalanceType;
    private List<String> subscriptionTags;
		
	public UMSGW_StartWindowSessionRequest() {
		super(ID);
	}
	
    /**
     * Takes the action types before the balance types, the reverse of the field order, so
     * positional callers must pass them in this order. Each list reference is stored as given
     * without copying, so later changes to a caller's list are visible through this request.
     */
    public UMSGW_StartWindowSessionRequest(String windowSessionId, 
    		String name, 
    		String gameType,
    		List<String> subscriptionActionTypes,
    		List<String> subscriptionBalanceTypes,
    		List<Integer> subscriptionPlayerRequestedData,
    		List<String> subscriptionBonusEvents) {
    	super(ID);
		this.windowSessionId = windowSessionId;
    	this.name = name;
        this.gameType = gameType;
    	
        this.subscriptionBalanceTypes = subscriptionBalanceTypes;
        this.subscriptionActionTypes = subscriptionActionTypes;
        this.subscriptionRequestedPlayerData = subscriptionPlayerRequestedData;
        
        this.subscriptionBonusEvents = subscriptionBonusEvents;
	}
    
    @Override
	public String getWindowSessionId() {
		return windowSessionId;
	}
	public void setWindowSessionId(String windowSessionId) {
		this.windowSessionId = windowSessionId;
	}
    
	@Override
    public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	@Override
	public String getGameType() {
		return gameType;
	}
	public void setGameType(String gameType) {
		this.gameType = gameType;
	}
	@Override
	public List<String> getSubscriptionBalanceTypes() {
		return subscriptionBalanceTypes;
	}
	public void setSubscriptionBalanceTypes(List<String> subscriptionBalanceTypes) {
		this.subscriptionBalanceTypes = subscriptionBalanceTypes;
	}
	@Override
	public List<String> getSubscriptionActionTypes() {
		return subscriptionActionTypes;
	}
	public void setSubscriptionActionTypes(List<String> subscriptionActionTypes) {
		this.subscriptionActionTypes = subscriptionActionTypes;
	}
	@Override
	public List<Integer> getSubscriptionRequestedPlayerData() {
		return subscriptionRequestedPlayerData;
	}
	public void setSubscriptionRequestedPlayerData(List<Integer> subscriptionRequestedPlayerData) {
		this.subscriptionRequestedPlayerData = subscriptionRequestedPlayerData;
	}
	@Override
	public List<String> getSubscriptionBonusEvents() {
		return subscriptionBonusEvents;
	}
	public void setSubscriptionBonusEvents(List<String> subscriptionBonusEvents) {
		this.subscriptionBonusEvents = subscriptionBonusEvents;
	}
	@Override
	public Boolean getSubscribeGoldenChipsBalanceType() {
		return subscribeGoldenChipsBalanceType;
	}
	public void setSubscribeGoldenChipsBalanceType(Boolean subscribeGoldenChipsBalanceType) {
		this.subscribeGoldenChipsBalanceType = subscribeGoldenChipsBalanceType;
	}

	@Override
	public List<String> getSubscriptionTags() {
		return subscriptionTags;
	}

	public void setSubscriptionTags(List<String> subscriptionTags) {
		this.subscriptionTags = subscriptionTags;
	}

	@Override
	public String toString() {
		// Lists are printed through their own toString, and a null list appears as "null". The
		// superclass text is wrapped in an extra pair of brackets at the end.
		return "StartWindowSessionRequest [windowSessionId=" + windowSessionId + ", name=" + name + ", gameType="
				+ gameType + ", subscriptionBalanceTypes=" + subscriptionBalanceTypes + ", subscriptionActionTypes="
				+ subscriptionActionTypes + ", subscriptionRequestedPlayerData=" + subscriptionRequestedPlayerData
				+ ", subscriptionBonusEvents=" + subscriptionBonusEvents + ", subscribeGoldenChipsBalanceType="
				+ subscribeGoldenChipsBalanceType + ", subscriptionTags=" + subscriptionTags + ", ["
				+ super.toString() + "]" + "]";
	}
	
	
}
