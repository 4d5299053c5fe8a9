/*
 * Assigns each message kind a fixed integer ID, which each message class copies into its static ID
 * field and passes to its superclass constructor; the IDs are not contiguous, for example 10, 15
 * to 19, 30 to 32 and 34002.
 */
package com.bralevo.gateway.api.messages;

public enum MessagesEnum {

	BadRequestErrorMessage(10),
	OAPIGW_BadResponseErrorMessage(34002),
	DisconnectDueToInactivity(15),
	ServerPong(16),
	ServerPing(17),
	ClientPong(18),
	ClientPing(19),
	
	PublishRequest(30),
	SubscribeRequest(31),
	EventNotification(32),
	
	OAPIGW_ConnectionClosedRequestMessage(201),
	PoisonPill(202),
	NoMoreConnectionsNotification(300),
	
	GatewayVersionRequestMessage(400),
	GatewayVersionResponseMessage(401),
	GatewayNodeIPRequestMessage(402),
	GatewayNodeIPResponseMessage(403);
			
	private Integer id;
	
	private MessagesEnum(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return this.id;
	}

}
