/*
 * Marker response info with no fields or methods beyond IInfo.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IInfo;

public class SelfExcludeInfo implements IInfo{

}
