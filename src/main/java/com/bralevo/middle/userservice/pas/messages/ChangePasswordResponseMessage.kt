/*
 * Adds nothing to LoginResponseMessage; it gives the change-password reply its own type.
 */
package com.bralevo.middle.userservice.pas.messages

class ChangePasswordResponseMessage : LoginResponseMessage()
