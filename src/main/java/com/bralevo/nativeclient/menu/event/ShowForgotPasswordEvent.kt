package com.bralevo.nativeclient.menu.event

/**
 * Initiate forgot password request when user is logged out
 */
class ShowForgotPasswordEvent
