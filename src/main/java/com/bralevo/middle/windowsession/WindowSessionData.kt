/*
 * Plain holder for window session settings whose properties can only be set through the nested
 * Builder. The Builder creates one instance up front, each setter writes straight into it and
 * returns the Builder for chaining, and createData hands back that same instance rather than a
 * copy. Setter calls made after createData therefore still change the object already returned. Any
 * property left unset stays null.
 */
package com.bralevo.middle.windowsession

class WindowSessionData private constructor() {
    var name: String? = null
        private set
    var sessionId: String? = null
        private set
    var gameType: String? = null
        private set
    var subBalanceTypes: List<String>? = null
        private set
    var subBonusEvents: List<String>? = null
        private set
    var subActionTypes: List<String>? = null
        private set
    var subRequestedPlayerData: List<Int>? = null
        private set

    class Builder {
        private val data = WindowSessionData()

        fun setSessionId(sessionId: String?): Builder {
            data.sessionId = sessionId
            return this
        }

        fun setName(name: String?): Builder {
            data.name = name
            return this
        }

        fun setGameType(gameType: String?): Builder {
            data.gameType = gameType
            return this
        }

        fun setSubBalanceTypes(subBalanceTypes: List<String>?): Builder {
            data.subBalanceTypes = subBalanceTypes
            return this
        }

        fun setSubRequestedPlayerData(subRequestedPlayerData: List<Int>?): Builder {
            data.subRequestedPlayerData = subRequestedPlayerData
            return this
        }

        fun setSubBonusEvents(subBonusEvents: List<String>?): Builder {
            data.subBonusEvents = subBonusEvents
            return this
        }

        fun setSubActionTypes(subActionTypes: List<String>?): Builder {
            data.subActionTypes = subActionTypes
            return this
        }

        fun createData(): WindowSessionData {
            return data
        }
    }
}
