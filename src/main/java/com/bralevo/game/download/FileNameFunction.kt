/*
 * Singleton RxJava mapper from File to File.name, for use in map operators over file streams.
 */
package com.bralevo.game.download

import io.reactivex.functions.Function

import java.io.File

/**
 * Maps a file to its bare name, with no parent path.
 */
object FileNameFunction : Function<File, String> {
    override fun apply(file: File): String {
        return file.name
    }
}
