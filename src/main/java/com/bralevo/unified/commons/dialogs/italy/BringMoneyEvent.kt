/*
 * Amounts brought into play: real and bonus cents, plus a free-spin count.
 */
package com.bralevo.unified.commons.dialogs.italy

class BringMoneyEvent(val realCents: Long, val bonusCents: Long, val fsbCount: Int)
