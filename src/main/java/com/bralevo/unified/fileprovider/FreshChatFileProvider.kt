/*
 * Subclass of FileProvider with no added behavior, so it can be declared as its own provider.
 */
package com.bralevo.unified.fileprovider

import androidx.core.content.FileProvider

class FreshChatFileProvider : FileProvider()
