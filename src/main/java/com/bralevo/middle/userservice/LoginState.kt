package com.bralevo.middle.userservice

/**
 * Order matters if anything relies on ordinal; append new states rather than inserting them.
 */
enum class LoginState {
    LoggedOut,
    Loading,
    LoggedIn,
    /**
     * Terms and conditions change, user must accept them
     */
    ShowTermsAndConditions,

    /**
     * There's an error from server while logging in.
     * This can also be a bw-guest or temp-session session, which is not possible to login
     */
    Error,
    /**
     * User needs to reset password
     */
    NeedToResetPassword,
    /**
     * Outcome of a forgot-password request rather than a login step.
     */
    ForgotPasswordSuccessResponse,
    /**
     * Login flow was abandoned before finishing.
     */
    Cancel,
    /**
     * status after user failed at geocomply name verification
     */
    NameVerificationFail,
    /**
     * after logging in, we should force update the app before doing anything
     */
    ForceUpdate,
    /**
     * User needs to be shown a popup, that he is gam stopped or self excluded
     * (should show loading screen background because user is not fully logged out in this point)
     */
    GamStopSelfExcluded,
    /**
     * before any logins is done, this should be returned
     */
    NONE
}
