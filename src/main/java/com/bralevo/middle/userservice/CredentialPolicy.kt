/*
 * Applies licensee environment rules to login credentials and derives a hash id string from them.
 * Under the "upper" policy, usernames are upper-cased. Under the MD5 policy, passwords are
 * replaced by an MD5 of the upper-cased username joined with the password. The hash id mixes the
 * username, password and current date, character by character, with a repeating eight-character
 * key and one random byte.
 */
package com.bralevo.middle.userservice

import android.text.TextUtils
import com.bralevo.middle.model.config.LicenseeEnvironmentConfig
import com.bralevo.utils.Utils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random

class CredentialPolicy {

    fun convertUsername(username: String, config: LicenseeEnvironmentConfig): String {
        var result = username
        if (UPPER_CASE_POLICY.equals(config.usernameCaseSensitivityPolicy, ignoreCase = true)) {
            result = result.toUpperCase()
        }
        return result
    }

    fun convertPassword(username: String, password: String?, config: LicenseeEnvironmentConfig): String? {
        val policy = config.passwordEncryptionPolicy
        var encryptedPassword = password
        // Null or empty passwords are returned unchanged whatever the policy.
        if (!TextUtils.isEmpty(password) && ENCRYPTION_MD5_POLICY.equals(policy, ignoreCase = true)) {
            val upUsername = username.toUpperCase()
            encryptedPassword = Utils.convertStringToMD5(upUsername + password)
        }
        return encryptedPassword
    }

    /**
     * The output is two hex digits for the random byte followed by two hex digits per input
     * character in the 0..255 range, so it changes on every call and every day. For example, 10
     * such characters give 22 hex characters.
     */
    fun generateUserHashId(username: String?, password: String?): String {
        val date = SimpleDateFormat("yyyy-MM-dd").format(Date())
        val credentialsToEncrypt = String.format("%s&%s&%s", username, password, date)
        // Taking the absolute value and then the remainder keeps the byte in 0..255, and the same
        // byte is used for every character.
        val randomByte = Math.abs(Random().nextInt()) % 256
        var userHashId = String.format("%02x", randomByte)

        val xorKey = "Acmecorp"
        var comparedChar = 0

        for (i in 0 until credentialsToEncrypt.length) {
            comparedChar = credentialsToEncrypt[i].toInt() xor xorKey[i % 8].toInt() xor randomByte
            val code = StringBuilder(Integer.toHexString(comparedChar))
            // Pads a single hex digit with a leading zero so each character contributes a fixed
            // width.
            if (code.length == 1) {
                code.insert(0, 0)
            }
            userHashId += code.toString()
        }
        return userHashId
    }

    companion object {
        private const val UPPER_CASE_POLICY = "upper"
        private const val ENCRYPTION_MD5_POLICY = "MD5UsernameAndPassword"
    }
}
