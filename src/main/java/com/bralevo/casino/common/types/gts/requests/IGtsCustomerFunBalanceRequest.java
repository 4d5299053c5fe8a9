/*
 * Empty contract, so a fun balance request carries no values of its own.
 */
package com.bralevo.casino.common.types.gts.requests;

public interface IGtsCustomerFunBalanceRequest {
	
	
}
