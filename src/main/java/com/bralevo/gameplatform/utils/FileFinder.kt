package com.bralevo.gameplatform.utils

import java.io.File

/**
 * Holds its last match between calls; call clear before reusing one instance on a different
 * search.
 */
class FileFinder {
    private var resultFile: File? = null

    fun findFileInDir(dir: File, fileName: String): File? {
        findFile(dir, fileName)

        return resultFile
    }

    /**
     * Searches the whole tree depth-first, so when several files share the name, the last one
     * visited wins.
     */
    private fun findFile(file: File, fileName: String) {
        if (!file.isDirectory && fileName == file.name) {
            resultFile = file
        } else if (file.isDirectory) {
            // listFiles returns null when a directory cannot be read; such a directory is
            // skipped.
            for (currentFile in file.listFiles() ?: return) {
                findFile(currentFile, fileName)
            }
        }
    }

    fun clear() {
        resultFile = null
    }
}
