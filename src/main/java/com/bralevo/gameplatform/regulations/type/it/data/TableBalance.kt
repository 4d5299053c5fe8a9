package com.bralevo.gameplatform.regulations.type.it.data

/**
 * Used for keeping remote service data holder for table money transaction server responses
 *
 * @property balance         long, table money balance
 * @property freeSpinsCount  int, free spins count balance
 */
class TableBalance(val balance: Long, val freeSpinsCount: Int)
