package com.bralevo.unified.commons.webkit

/**
 * Hands each htcmd command to the handlers registered under its action name (compared without
 * case), in the order they were registered.
 */
class HtcmdCommandManager {
    private val handlers = LinkedHashMap<String, MutableList<HtcmdCommandHandler>>()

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
        val list = synchronized(this) { handlers[command.action?.lowercase()]?.toList() } ?: return false
        list.forEach { it.onCommand(command) }
        return list.isNotEmpty()
    }
}
