/*
 * Keeps one RSA key pair under a fixed alias in the Android KeyStore, requires user authentication
 * for it, and converts strings to and from Base64 OAEP ciphertext. The pair is created at
 * construction if missing, but only on API 23+ and when hasFingerprints is true; otherwise no key
 * exists and encrypt yields an empty string. Encryption here needs no authentication step. For
 * decryption, callers take a cipher from createDecryptCipher, have it authorized, then pass it to
 * decrypt. When the key has been permanently invalidated, both cipher builders delete it and
 * create a new pair, so earlier ciphertext can no longer be decrypted.
 */
package com.bralevo.middle.fingerprint.keystore

import android.annotation.SuppressLint
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.annotation.RequiresApi
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.MGF1ParameterSpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

/**
 * Android_KeyStore + RSA
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class RsaFingerprintKeyStore(val hasFingerprints: Boolean) : FingerprintKeyStore {
    private val androidKeyStore = "AndroidKeyStore"
    private val keyAlias = "passwordKeyAlias"
    private val transformation = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding"

    private val keyStore = KeyStore.getInstance(androidKeyStore)

    /**
     * Encoding and decoding share this flag, which keeps the Base64 text on one line.
     */
    private val base64Mode = Base64.NO_WRAP

    init {
        // Before the keystore can be accessed, it must be loaded.
        keyStore.load(null)
        if (!keyStore.containsAlias(keyAlias)) {
            generateKeyPair()
        }
    }

    private fun reGenerateKeyPair() {
        // Before the keystore can be accessed, it must be loaded.
        keyStore.load(null)
        // Deleting the entry destroys the old private key for good.
        keyStore.deleteEntry(keyAlias)
        generateKeyPair()
    }

    @SuppressLint("NewApi")
    private fun generateKeyPair() {

        // Returning here leaves the alias absent, so later key lookups throw and the callers fall
        // back to an empty string or null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !hasFingerprints) {
            return
        }
        try {
            val generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, androidKeyStore)
            val builder = KeyGenParameterSpec.Builder(
                    keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                    .setUserAuthenticationRequired(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                // Set whether this key is invalidated when a new biometric is enrolled or
                // all enrolled biometrics are removed.

                builder.setInvalidatedByBiometricEnrollment(false)
            }
            generator.initialize(builder.build())
            generator.generateKeyPair()
        } catch (e: Exception) {
            // The failure is swallowed and the alias stays absent.
            e.printStackTrace()
        }
    }

    override fun encrypt(secretData: String): String {
        return try {
            val cipher = createEncryptCipher()
            // Kotlin encodes the string as UTF-8, and decrypt rebuilds it as UTF-8; a null cipher
            // gives an empty string.
            cipher?.doFinal(secretData.toByteArray())?.let {
                Base64.encodeToString(it, base64Mode)
            } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    override fun decrypt(encryptedData: String, decryptCipher: Cipher): String? {
        return try {
            // Any Base64, padding or authorization failure gives null, which the manager turns
            // into UnexpectedResult.
            String(decryptCipher.doFinal(Base64.decode(encryptedData, base64Mode)))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    override fun createDecryptCipher(): Cipher? {
        return try {
            // Cipher.init throws KeyPermanentlyInvalidatedException when the key can no longer be
            // used; the handler below retries once on a fresh pair.
            loadDecryptedCipher()
        } catch (e: KeyPermanentlyInvalidatedException) {
            try {
                reGenerateKeyPair()
                loadDecryptedCipher()
            } catch (e2: Exception) {
                e2.printStackTrace()
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun createEncryptCipher(): Cipher? {
        return try {
            loadEncryptedCipher()
        } catch (e: KeyPermanentlyInvalidatedException) {
            // Exceptions from this retry are not caught here; they reach the handler in encrypt,
            // which returns an empty string.
            reGenerateKeyPair()
            loadEncryptedCipher()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @SuppressLint("NewApi", "GetInstance")
    private fun loadEncryptedCipher(): Cipher {
        val publicKey = publicKey()
        // Rebuilds the public key from its X.509 encoding with the default KeyFactory, so the
        // cipher gets a plain key object rather than the keystore entry.
        val pubKey = KeyFactory.getInstance(publicKey.algorithm).generatePublic(X509EncodedKeySpec(publicKey.encoded))
        // SHA-256 is the main OAEP digest and SHA-1 is the MGF1 digest; loadDecryptedCipher passes
        // no spec, so ciphertext round-trips only when the provider's decrypt defaults for this
        // transformation match these values.
        val spec = OAEPParameterSpec(
                "SHA-256", "MGF1",
                MGF1ParameterSpec.SHA1,
                PSource.PSpecified.DEFAULT
        )

        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.ENCRYPT_MODE, pubKey, spec)
        return cipher
    }

    private fun loadDecryptedCipher(): Cipher {
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.DECRYPT_MODE, privateKey())
        return cipher
    }

    /**
     * The key is read without a password; a missing alias makes the cast throw, and
     * createDecryptCipher turns that into null.
     */
    private fun privateKey() = keyStore.getKey(keyAlias, null) as PrivateKey

    /**
     * getCertificate returns null for an absent alias, so this throws and encrypt returns an empty
     * string.
     */
    private fun publicKey(): PublicKey = keyStore.getCertificate(keyAlias).publicKey
}
