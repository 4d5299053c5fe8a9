/*
 * Wraps AndroidX fingerprint authentication around an RSA key store, so secrets are encrypted
 * without authentication and decrypted only after a fingerprint match. decrypt builds a decrypt
 * cipher and passes it to authenticate inside a CryptoObject. It then maps each authentication
 * callback to a DecryptResult on an Observable, and unsubscribing cancels the sensor through
 * DecryptSubscription. Errors other than cancellation write a block expiry 30 seconds ahead into
 * Settings, and isFingerprintBlocked compares that expiry with the clock. getInstance shares one
 * instance; below API 23 that instance is a stub that reports no support and returns plaintext
 * unchanged.
 */
package com.bralevo.middle.fingerprint

import android.content.Context
import android.os.Build
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import com.bralevo.middle.fingerprint.keystore.FingerprintKeyStore
import com.bralevo.middle.fingerprint.keystore.RsaFingerprintKeyStore
import com.bralevo.middle.settings.Settings
import com.bralevo.unified.utils.Logger
import java.util.Calendar
import java.util.concurrent.TimeUnit
import rx.Emitter
import rx.Observable
import rx.Subscription

class FingerprintManagerImpl private constructor(context: Context,
                                                 val settings: Settings) : FingerprintManager {

    /**
     * Length of the block window written by updateDisableFingerprintExpirationTime.
     */
    private val fingerprintBlockDurationInSeconds = 30L

    // FingerprintManager.FINGERPRINT_ERROR_CANCELED and FINGERPRINT_ERROR_USER_CANCELED
    private val fingerprintErrorCanceled = 5
    private val fingerprintErrorCanceledByUser = 10

    private val fingerprintManagerCompat = FingerprintManagerCompat.from(context)
    /**
     * This must stay below fingerprintManagerCompat, because the getter it reads uses that field,
     * which would still be null if declared later; the flag is read once, so key generation
     * follows enrollment at construction time only.
     */
    private val keyStore: FingerprintKeyStore = RsaFingerprintKeyStore(isFingerprintSupportedAndEnrolled)

    override fun encrypt(secretData: String): String {
        return keyStore.encrypt(secretData)
    }

    override fun decrypt(encryptedData: String): Observable<DecryptResult> {
        // The stream emits one result per callback and never completes on its own, so several
        // Failed results can arrive before the subscriber unsubscribes; BUFFER holds results the
        // subscriber has not yet consumed.
        return Observable.create<DecryptResult>({ emitter ->
            val decryptCipher = keyStore.createDecryptCipher()

            // A null cipher means the key is missing or could not be rebuilt; the sensor is not
            // started and this single result is emitted.
            if (decryptCipher == null) {
                emitter.onNext(UnexpectedResult)
                return@create
            }

            val cryptoObject = FingerprintManagerCompat.CryptoObject(decryptCipher)
            val cancellationSignal = CancellationSignal()

            val subscription = DecryptSubscription(cancellationSignal)

            fingerprintManagerCompat.authenticate(cryptoObject, 0, cancellationSignal,
                    object : FingerprintManagerCompat.AuthenticationCallback() {
                        // A print was read but not recognized; the sensor keeps listening, so
                        // further attempts can follow.
                        override fun onAuthenticationFailed() {
                            if (subscription.isUnsubscribed) {
                                return
                            }
                            emitter.onNext(Failed)
                        }

                        // Cases by code: 5 emits nothing and sets no block; 10 emits Blocked if
                        // still subscribed but sets no block; any other code emits Blocked if
                        // subscribed and sets the expiry to now plus 30 s, even after unsubscribe.
                        override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
                            if (!subscription.isUnsubscribed && errMsgId != fingerprintErrorCanceled) {
                                emitter.onNext(Blocked)
                            }

                            if (errMsgId != fingerprintErrorCanceled && errMsgId != fingerprintErrorCanceledByUser) {
                                updateDisableFingerprintExpirationTime()
                            }
                        }

                        // Help messages reach the subscriber as Failed, the same as an
                        // unrecognized print.
                        override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence?) {
                            if (subscription.isUnsubscribed) {
                                return
                            }
                            emitter.onNext(Failed)
                        }

                        override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
                            if (subscription.isUnsubscribed) {
                                return
                            }
                            // This uses the cipher authorized by this authentication; ciphertext
                            // made with an earlier, deleted key fails here and yields
                            // UnexpectedResult.
                            val decrypted = keyStore.decrypt(encryptedData, decryptCipher)
                            if (decrypted != null) {
                                emitter.onNext(Success(decrypted))
                            } else {
                                emitter.onNext(UnexpectedResult)
                            }
                        }
                    }, null)

            // Links downstream unsubscribe to DecryptSubscription, which both silences the
            // callbacks and cancels the sensor.
            emitter.setSubscription(subscription)
        }, Emitter.BackpressureMode.BUFFER)
    }

    override val isFingerprintSupportedAndEnrolled: Boolean get() {
        return fingerprintManagerCompat.isHardwareDetected && fingerprintManagerCompat.hasEnrolledFingerprints()
    }

    override val isFingerprintBlocked: Boolean get() {
        val fingerprintDisabledExpirationTimeInMillis = settings.fingerprintDisabledExpirationTimeInMillis
        val calendar = Calendar.getInstance()

        // The comparison is strict: with an expiry of 1,030,000 ms, a clock at 1,020,000 reports
        // blocked and a clock at 1,030,000 does not; zero or any past value means not blocked.
        return fingerprintDisabledExpirationTimeInMillis > calendar.timeInMillis
    }

    private fun updateDisableFingerprintExpirationTime() {
        val calendar = Calendar.getInstance()
        // Example: a clock at 1,000,000 ms stores 1,000,000 + 30,000 = 1,030,000.
        calendar.timeInMillis = calendar.timeInMillis + TimeUnit.SECONDS.toMillis(fingerprintBlockDurationInSeconds)

        settings.setFingerprintDisabledExpirationTimeInMillis(calendar.timeInMillis)
    }

    /**
     * Every emitting decrypt callback checks this flag; unsubscribe can be called again safely,
     * because cancel runs only while the signal is not yet canceled.
     */
    class DecryptSubscription(private val cancellationSignal: CancellationSignal) : Subscription {
        private var unsubscribed = false

        override fun isUnsubscribed(): Boolean {
            return unsubscribed
        }

        override fun unsubscribe() {
            unsubscribed = true
            if (!cancellationSignal.isCanceled) {
                cancellationSignal.cancel()
            }
        }
    }
    companion object {
        @Volatile
        private var INSTANCE: FingerprintManager? = null

        fun getInstance(context: Context, settings: Settings): FingerprintManager {
            // Returns the cached instance when set; otherwise builds one under the companion lock
            // and caches it.
            return INSTANCE ?: synchronized(this) {
                val instance = createInstance(context, settings)
                INSTANCE = instance
                instance
            }
        }

        private fun createInstance(context: Context, settings: Settings) : FingerprintManager {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Logger.d("FingerprintManagerImpl is initialized")
                FingerprintManagerImpl(context, settings)
            } else {
                Logger.d("FingerPrintNotSupported is initialized")
                FingerPrintNotSupported
            }
        }

        /**
         * Stub that reports no support and never blocked; encrypt returns its input unchanged, and
         * decrypt emits Failed once without starting any sensor.
         */
        private object FingerPrintNotSupported : FingerprintManager {
            override val isFingerprintSupportedAndEnrolled: Boolean get() {
                return false
            }

            override val isFingerprintBlocked: Boolean get() {
                return false
            }

            override fun encrypt(secretData: String): String {
                return secretData
            }

            override fun decrypt(encryptedData: String): Observable<DecryptResult> {
                return Observable.create<DecryptResult>({emitter ->
                    emitter.onNext(Failed)
                }, Emitter.BackpressureMode.BUFFER)
            }
        }
    }
}
