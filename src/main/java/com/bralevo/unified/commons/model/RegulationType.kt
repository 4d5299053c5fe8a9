/*
 * Lists the regulation jurisdictions a game can run under, with Gson mapping each constant to its
 * JSON name. Every constant answers the same display questions, such as whether the time, date,
 * timer or regulation logo shows when logged out or logged in, and which formats to use. The base
 * methods return false or default formats. A constant with a body overrides only the answers that
 * differ, so a new plain constant starts with every flag off.
 */
package com.bralevo.unified.commons.model

import com.google.gson.annotations.SerializedName

enum class RegulationType {
    @SerializedName ("COM")
    COM,
    @SerializedName ("UK")
    UK {
        override fun isLoggedInTimeEnabled(): Boolean = true
        override fun isTimeEnabled(): Boolean = true
    },
    @SerializedName ("UK_NON_RESTRICTED")
    UK_NON_RESTRICTED {
        override fun isLoggedInTimeEnabled(): Boolean = true
        override fun isTimeEnabled(): Boolean = true
    },
    @SerializedName ("IT")
    IT,
    @SerializedName ("ES")
    ES,
    @SerializedName ("DK")
    DK{
        override fun isLoggedInTimerEnabled(): Boolean = true
        override fun isLoggedInTimeEnabled(): Boolean = true
        override fun isTimeEnabled(): Boolean = true
        // Adds seconds to the timer. getGameSessionTimerFormat follows this value, while
        // getTimeFormat stays HH:mm.
        override fun getTimerFormat(): String = "HH:mm:ss"
        override fun isRegulationLogoEnabled(): Boolean = true
        override fun isLoggedInRegulationLogoEnabled(): Boolean = true
    },
    @SerializedName ("FI")
    FI,
    @SerializedName ("RO")
    RO,
    @SerializedName ("PL")
    PL {
        override fun isLoggedInTimerEnabled(): Boolean = true
        // PL is the only constant that turns on the logged-out timer.
        override fun isTimerEnabled(): Boolean = true
        override fun isLoggedInTimeEnabled(): Boolean = true
        override fun isTimeEnabled(): Boolean = true
    },
    @SerializedName ("CZ")
    CZ{
        override fun isLoggedInTimerEnabled(): Boolean = true
        override fun isLoggedInTimeEnabled(): Boolean = true
        override fun isTimeEnabled(): Boolean = true
        override fun getTimerFormat(): String = "HH:mm:ss"
    },
    @SerializedName ("MX")
    MX{
        override fun isLoggedInTimeEnabled(): Boolean = true
        override fun isTimeEnabled(): Boolean = true
    },
    @SerializedName ("PT")
    PT{
        // These return the same false as the base, so PT shows date and time only when logged in.
        override fun isDateEnabled(): Boolean = false
        override fun isTimeEnabled(): Boolean = false
        override fun isLoggedInDateEnabled(): Boolean = true
        override fun isLoggedInTimeEnabled(): Boolean = true
        override fun isLoggedInTimerEnabled(): Boolean = true
        override fun getTimerFormat(): String = "HH:mm:ss"
    },
    @SerializedName ("SK")
    SK {
        // SK keeps every default except the logged-in lobby regulation button.
        override fun isLoggedInLobbyRegulationButtonEnabled(): Boolean = true
    },
    /**
     * A hyphen cannot appear in a Kotlin identifier, so Gson maps the JSON name "US-MI" to US_MI
     * and writes it back as "US-MI".
     */
    @SerializedName ("US-MI")
    US_MI {
        override fun isRegulationLogoEnabled(): Boolean = true
        override fun isLoggedInRegulationLogoEnabled(): Boolean = true
        override fun isLoggedInLobbyRegulationLabelEnabled(): Boolean = true
        override fun isRegulationLabelEnabled(): Boolean = true
        override fun isLoggedInTimerEnabled(): Boolean = true
        override fun isLoggedInTimeEnabled(): Boolean = true
        override fun getDateFormat(): String = "MM/dd/yyyy"
        override fun getDateTimeFormat(): String = "MM/dd/yyyy HH:mm"
        override fun getTimerFormat(): String = "HH:mm:ss"
        // US_MI turns the logged-in timer on but switches this in-game user session timer off,
        // using the game session timer below instead.
        override fun isInGameLoggedInUserSessionTimerEnabled(): Boolean = false
        override fun isLoggedInGameSessionTimerEnabled(): Boolean = true
    };

    @Suppress("MemberVisibilityCanBePrivate")
    open fun isTimeEnabled(): Boolean = isTimeEnabled
    open fun isTimerEnabled(): Boolean = isTimerEnabled
    open fun isDateEnabled(): Boolean = isDateEnabled
    open fun isRegulationLogoEnabled(): Boolean = isRegulationLogoEnabled
    open fun isRegulationLabelEnabled(): Boolean = isRegulationLabelEnabled
    open fun isLoggedInTimeEnabled(): Boolean = isLoggedInTimeEnabled
    open fun isLoggedInTimerEnabled(): Boolean = isLoggedInTimerEnabled
    open fun isLoggedInDateEnabled(): Boolean = isLoggedInDateEnabled
    open fun isLoggedInRegulationLogoEnabled(): Boolean = isLoggedInRegulationLogoEnabled
    open fun isLoggedInLobbyRegulationButtonEnabled(): Boolean = isLoggedInLobbyRegulationButtonEnabled
    open fun isLoggedInLobbyRegulationLabelEnabled(): Boolean = isLoggedInLobbyRegulationLabelEnabled

    /**
     * Every backing value is false, and because they are private, a constant changes a flag only
     * by overriding its method.
     */
    @Suppress("PrivatePropertyName")
    private val isDateEnabled: Boolean = false
    @Suppress("PrivatePropertyName")
    private val isRegulationLogoEnabled: Boolean = false
    @Suppress("PrivatePropertyName")
    private val isLoggedInRegulationLogoEnabled: Boolean = false
    @Suppress("PrivatePropertyName")
    private val isRegulationLabelEnabled: Boolean = false
    @Suppress("PrivatePropertyName")
    private val isLoggedInLobbyRegulationButtonEnabled: Boolean = false
    @Suppress("PrivatePropertyName")
    private val isLoggedInLobbyRegulationLabelEnabled: Boolean = false
    @Suppress("PrivatePropertyName")
    private val isTimeEnabled: Boolean = false
    @Suppress("PrivatePropertyName")
    private val isTimerEnabled: Boolean = false
    @Suppress("PrivatePropertyName")
    private val isLoggedInDateEnabled: Boolean = false
    @Suppress("PrivatePropertyName")
    private val isLoggedInTimeEnabled: Boolean = false
    @Suppress("PrivatePropertyName")
    private val isLoggedInTimerEnabled: Boolean = false
    /**
     * Computed once per constant during construction by calling the open method. This works only
     * because every override returns a literal and reads no subclass state. For example, DK, PL,
     * CZ, PT and US_MI store true and COM stores false, but US_MI's getter overrides the stored
     * value.
     */
    @Suppress("PrivatePropertyName")
    private val isInGameLoggedInUserSessionTimerEnabled: Boolean = isLoggedInTimerEnabled()

    open fun getDateFormat(): String = "dd/MM/yyyy"
    /**
     * Built from the two format methods, so by default it is "dd/MM/yyyy HH:mm". US_MI overrides
     * both the date and the date-time format to put the month first.
     */
    open fun getDateTimeFormat(): String = "${getDateFormat()} ${getTimeFormat()}"
    open fun getTimerFormat(): String = "HH:mm"
    /**
     * This is not open, so a constant changes it only through getTimerFormat: "HH:mm" for COM,
     * "HH:mm:ss" for DK.
     */
    fun getGameSessionTimerFormat(): String = getTimerFormat()
    fun getTimeFormat(): String = "HH:mm"
    /**
     * Only US_MI returns true.
     */
    open fun isLoggedInGameSessionTimerEnabled(): Boolean = false
    open fun isInGameLoggedInUserSessionTimerEnabled(): Boolean = isInGameLoggedInUserSessionTimerEnabled
}
