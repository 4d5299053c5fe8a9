/*
 * Hands out one storage per type, creating each on first request and reusing it after that.
 * Subclasses choose the backing stores by overriding the create methods; session storage defaults
 * to an in-memory DefaultStorage.
 */
package com.bralevo.ngm.uicore.platform.storages;

import com.bralevo.ngm.uicore.utils.storage.Storage;

public class PlatformStorages {

    private Storage localStorage;
    private Storage sessionStorage;

    public Storage getStorage(Storage.Type type) {
        switch (type) {
            case LOCAL:
                return getLocalStorage();
            case SESSION:
                return getSessionStorage();
            default:
                return null;
        }
    }

    protected Storage getLocalStorage() {
        // The base createLocalStorage returns null, so without an override every LOCAL request
        // gets null and runs the factory again.
        if (localStorage == null) {
            localStorage = createLocalStorage();
        }
        return localStorage;
    }

    protected Storage getSessionStorage() {
        if (sessionStorage == null) {
            sessionStorage = createSessionStorage();
        }
        return sessionStorage;
    }

    protected Storage createSessionStorage() {
        return new DefaultStorage();
    }

    protected Storage createLocalStorage() {
        return null;
    }

}
