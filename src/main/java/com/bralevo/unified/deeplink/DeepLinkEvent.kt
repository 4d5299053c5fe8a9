/*
 * Wraps a single link URI as a read-only event object.
 */
package com.bralevo.unified.deeplink

import android.net.Uri

class DeepLinkEvent(val uri: Uri)
