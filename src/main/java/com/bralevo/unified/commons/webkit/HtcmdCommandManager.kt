/*
 * Registration, the background flag and the pending queue are guarded by the instance lock.
 * Handlers are called outside that lock, on a copy of the list, so a handler can register or
 * unregister handlers without deadlock or concurrent modification.
 */
package com.bralevo.unified.commons.webkit

/**
 * Hands each htcmd command to the handlers registered under its action name (compared without
 * case), in the order they were registered. While the app is in the background, commands wait
 * until processPendingCommands.
 */
class HtcmdCommandManager {
    /**
     * Keys are stored in lower case so that lookups ignore case. Each list holds a given handler
     * at most once.
     */
    private val handlers = LinkedHashMap<String, MutableList<HtcmdCommandHandler>>()
    private val pendingCommands = ArrayList<Htcmd>()
    private var appInBackground = false

    @Synchronized
    fun setAppInBackground(appInBackground: Boolean) {
        this.appInBackground = appInBackground
    }

    /** Hands on the commands that came while the app was in the background, in their order. */
    fun processPendingCommands() {
        // The copy and the clear happen together under the lock, and the commands are then handled
        // unlocked. If the app goes back to the background in the meantime, these commands are
        // queued again.
        val commands = synchronized(this) { pendingCommands.toList().also { pendingCommands.clear() } }
        commands.forEach { handleCommand(it) }
    }

    @Synchronized
    fun registerCommandHandler(commandName: String, commandHandler: HtcmdCommandHandler) {
        val list = handlers.getOrPut(commandName.lowercase()) { ArrayList() }
        if (!list.contains(commandHandler)) list.add(commandHandler)
    }

    /** Removes the handler from every command it was registered for. */
    @Synchronized
    fun unregisterCommandHandler(handler: HtcmdCommandHandler) {
        handlers.values.forEach { it.remove(handler) }
    }

    /** Returns whether any handler took the command. */
    fun handleCommand(command: Htcmd): Boolean {
        // A command is queued only when some handler is registered for it. With no handler it
        // returns false and is dropped, even in the background.
        val list = synchronized(this) {
            val list = handlers[command.action?.lowercase()]?.toList()
            if (appInBackground && !list.isNullOrEmpty()) {
                pendingCommands.add(command)
                return true
            }
            list
        } ?: return false
        list.forEach { it.onCommand(command) }
        // A key whose handlers were all unregistered keeps an empty list, and its commands then
        // return false.
        return list.isNotEmpty()
    }
}
