package com.bralevo.casino.common.types.game.response;

/**
 * A waiting dialog message: its id, text and display type, the same fields as a waiting alert.
 */
public class WaitingDialogMessageData extends WaitingAlertData {
}
