/*
 * Holds the RespGamingShowPanicButtonInfo instance given at construction, read-only.
 */
package com.bralevo.gameplatform.event

import com.bralevo.casino.common.types.game.notification.RespGamingShowPanicButtonInfo

class ShowPanicButtonEvent(val info: RespGamingShowPanicButtonInfo)
