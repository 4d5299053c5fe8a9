/*
 * Pairs a total bet per spin in cents with a callback typed by T.
 */
package com.bralevo.gameplatform.event.regulation

import com.bralevo.ngm.messenger.api.IMessageCallback

class GameAutoPlayStartEvent<T>(
    val totalBetPerSpinCents: Long,
    val callback: IMessageCallback<T>
)
