package com.bralevo.unified.main.gamelist.filters

/**
 * Anchor provider that supplies no anchor
 * */
internal object FilterDialogNoAnchorFunction: () -> Nothing? {
    /**
     * Always returns null, so callers must treat a missing anchor as a valid outcome.
     */
    override fun invoke(): Nothing? = null
}
