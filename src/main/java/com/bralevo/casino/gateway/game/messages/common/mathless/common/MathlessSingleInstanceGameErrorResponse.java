/*
 * Wraps a SingleInstanceGameError payload in a mathless response. The message id comes from the
 * casino message enum, and both constructors pass that id and the fixed type-name string to the
 * parent; only the second also passes the payload.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.error.SingleInstanceGameError;
import com.bralevo.casino.common.types.game.common.mathless.response.common.AbstractCommonMathlessResponse;

public class MathlessSingleInstanceGameErrorResponse extends
		AbstractCommonMathlessResponse<SingleInstanceGameError> {
	
	public static final String _type = "com.pt.casino.platform.game.SingleInstanceGameError";
	
	public static final int ID = MessagesEnumCasino.CasinoMathlessSingleInstanceGameErrorResponse.getId();
	
	public MathlessSingleInstanceGameErrorResponse(){
		super(ID, _type);
	}

	public MathlessSingleInstanceGameErrorResponse(SingleInstanceGameError data) {
		super(ID, _type, data);
	}	
}
