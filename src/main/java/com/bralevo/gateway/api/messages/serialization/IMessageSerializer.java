/*
 * Contract for turning a message object into its wire-format representation.
 */
package com.bralevo.gateway.api.messages.serialization;

public interface IMessageSerializer {
	public Object serialize(Object message) throws Exception;
}
