/*
 * Combines the fingerprint helper and the web fingerprint dialog listener with hooks for preparing
 * login URLs and handling page commands.
 */
package com.bralevo.unified.login.fingerprint.web

import com.bralevo.unified.commons.webkit.Htcmd
import com.bralevo.unified.dialogs.fingerprint.login.web.WebFingerprintLoginDialog
import com.bralevo.unified.login.fingerprint.FingerprintHelper
import rx.Completable

interface WebFingerprintHelper : FingerprintHelper, WebFingerprintLoginDialog.Listener {
    fun onWebLoginLoadUrl(loginUrl: String): Completable
    fun onAuthenticationCommand(htcmd: Htcmd)
}
