/*
 * Action that calls AndroidUtils.removeDirectory on the given file each time it runs; the internal
 * constructor limits creation to this module.
 */
package com.bralevo.game.download

import com.bralevo.unified.commons.AndroidUtils
import io.reactivex.functions.Action
import java.io.File

/**
 * Deferred directory removal, run when the Completable is subscribed rather than when it is built.
 */
class RemoveDirectoryAction internal constructor(private val file: File) : Action {

    override fun run() {
        AndroidUtils.removeDirectory(file)
    }
}
