/*
 * A sealed base type, so a when expression over it can cover all of its subclasses.
 */
package com.bralevo.middle.userservice

sealed class BrokenGamesInfo
