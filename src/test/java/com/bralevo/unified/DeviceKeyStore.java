/*
 * Backs a security provider registered as AndroidKeyStore with an in-memory PKCS12 KeyStore, so
 * KeyStore.getInstance("AndroidKeyStore") resolves in a plain JVM. install() registers the
 * provider once per JVM. Each instance the framework creates opens its own empty PKCS12 store, and
 * every engine method forwards to it. Checked GeneralSecurityException is turned into
 * IllegalStateException through call(). Entries live only as long as that instance, storing is
 * refused, and loading does nothing.
 */
package com.bralevo.unified;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.Enumeration;

/**
 * Stand-in for the device's "AndroidKeyStore" (the hardware-backed key store a phone has; the JVM under Robolectric has
 * none). It keeps entries in an in-memory PKCS12 store, so the middle layer's fingerprint key store can load it and
 * look its key up as on a device.
 */
public final class DeviceKeyStore extends KeyStoreSpi {

    /**
     * Registers only when no provider of that name exists, so calling it from several tests still
     * leaves one provider; addProvider appends it after the installed providers.
     */
    static void install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            // An anonymous subclass is needed because Provider's constructors are protected.
            Provider provider = new Provider("AndroidKeyStore", "1.0", "in-memory stand-in for the device key store") {
            };
            // Maps the KeyStore type to this class by name; the framework creates it reflectively
            // through the public no-argument constructor, so that constructor must stay public.
            provider.put("KeyStore.AndroidKeyStore", DeviceKeyStore.class.getName());
            Security.addProvider(provider);
        }
    }

    private final KeyStore store;

    public DeviceKeyStore() throws GeneralSecurityException, IOException {
        store = KeyStore.getInstance("PKCS12");
        // Loading with null initializes an empty store; without it every later call on store
        // throws KeyStoreException.
        store.load(null, null);
    }

    @Override
    public Key engineGetKey(String alias, char[] password) {
        try {
            // Unlike the other methods, this does not go through call: a wrong password or
            // unreadable entry gives null rather than an exception.
            return store.getKey(alias, password);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        return call(() -> store.getCertificateChain(alias));
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        return call(() -> store.getCertificate(alias));
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        return call(() -> store.getCreationDate(alias));
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
        call(() -> { store.setKeyEntry(alias, key, password, chain); return null; });
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
        call(() -> { store.setKeyEntry(alias, key, chain); return null; });
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) {
        call(() -> { store.setCertificateEntry(alias, cert); return null; });
    }

    @Override
    public void engineDeleteEntry(String alias) {
        call(() -> { store.deleteEntry(alias); return null; });
    }

    @Override
    public Enumeration<String> engineAliases() {
        return call(store::aliases);
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        return call(() -> store.containsAlias(alias));
    }

    @Override
    public int engineSize() {
        return call(store::size);
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        return call(() -> store.isKeyEntry(alias));
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        return call(() -> store.isCertificateEntry(alias));
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        return call(() -> store.getCertificateAlias(cert));
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) {
        throw new UnsupportedOperationException("the device key store is not written out");
    }

    /**
     * Empty because the constructor already loaded store; a caller's KeyStore.load(null, null) is
     * still required, since the KeyStore wrapper refuses other calls until it has been loaded.
     */
    @Override
    public void engineLoad(InputStream stream, char[] password) {
        // the device store is always loaded; load(null) only opens it
    }

    /**
     * Like Callable, but only GeneralSecurityException is checked, so lambdas over store's methods
     * compile here.
     */
    private interface Call<T> {
        T run() throws GeneralSecurityException;
    }

    /**
     * The overriding methods here declare no checked exceptions, so failures are rethrown
     * unchecked with the original exception kept as the cause.
     */
    private static <T> T call(Call<T> call) {
        try {
            return call.run();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
