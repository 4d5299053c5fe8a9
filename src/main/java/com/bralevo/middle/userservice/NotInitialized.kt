/*
 * Another stateless singleton case of BrokenGamesInfo, shared by all references.
 */
package com.bralevo.middle.userservice

object NotInitialized: BrokenGamesInfo()
