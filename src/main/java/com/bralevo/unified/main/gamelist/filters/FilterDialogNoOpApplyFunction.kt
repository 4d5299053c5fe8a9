package com.bralevo.unified.main.gamelist.filters

/**
 * Default action for apply button click, does nothing
 */
internal object FilterDialogNoOpApplyFunction: () -> Unit {
    /**
     * Deliberately empty, so apply has no extra effect unless a caller supplies its own action.
     */
    override fun invoke() {
    }
}
