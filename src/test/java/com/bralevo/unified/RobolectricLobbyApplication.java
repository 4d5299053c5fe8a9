package com.bralevo.unified;

import com.google.firebase.FirebaseApp;

/**
 * The app as Robolectric hosts it: on a device, firebase-common's FirebaseInitProvider (in the manifest) makes the
 * default FirebaseApp before Application.onCreate; Robolectric starts no content provider before onCreate
 * (robolectric/robolectric#8461), so this does the provider's step first. robolectric.properties names it.
 */
public class RobolectricLobbyApplication extends LobbyApplication {

    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
