/*
 * The callback for htcmd commands. HtcmdCommandManager calls onCommand for each command registered
 * for this handler, outside its lock.
 */
package com.bralevo.unified.commons.webkit

/** Handles the htcmd commands it is registered for. */
interface HtcmdCommandHandler {
    fun onCommand(command: Htcmd)
}
