package com.bralevo.gameplatform.regulations.common

/**
 * All possible regulation actions definitions.
 */
enum class RegulationAction {

    /**
     * Action used to show regulation playing limits dialog
     */
    SHOW_LIMITS,

    /**
     * Action used to show regulation time out dialog
     */
    SHOW_TIMEOUT,

    /**
     * Action used to show gambling interval message dialog
     */
    SHOW_GAMBLING_INTERVAL_DIALOG,

    /**
     * Action used to show regulation time limit proximity dialog
     */
    SHOW_TIME_LIMIT_PROXIMITY_DIALOG,

    /**
     * Action used to show loss limit proximity dialog
     */
    SHOW_LOSS_LIMIT_PROXIMITY_DIALOG,

    /**
     * Action used to show loss limit error dialog
     */
    SHOW_LOSS_LIMIT_ERROR,

    /**
     * Action used to show bet is too high message dialog
     */
    SHOW_BET_IS_TOO_HIGH_DIALOG,

    /**
     * Action used to show exit dialog
     */
    SHOW_EXIT_DIALOG,

    /**
     * Action used to exit for game. In most cases it actually redirect user to lobby.
     */
    FORCE_EXIT_TO_LOBBY,

    /**
     * Action used to show dialog reporting that another login just took place.
     */
    SHOW_LOGIN_ELSEWHERE_DIALOG
}
