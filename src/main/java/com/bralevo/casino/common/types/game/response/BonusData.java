/*
 * Empty serializable IData base that the FSB, GSB and GCB bonus types extend.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IData;

/**
 * Bonus data
 */
public class BonusData implements IData {

	private static final long serialVersionUID = -5813157858773673642L;

}
