/*
 * Marker event with no fields; MenuButtonsListener answers it by calling showBringMoneyDialog.
 */
package com.bralevo.nativeclient.menu.event

class BringMoneyEvent
