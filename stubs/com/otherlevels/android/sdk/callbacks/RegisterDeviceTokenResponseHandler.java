// Stand-in for the OtherLevels SDK's token registration callback (not served by any registry).
package com.otherlevels.android.sdk.callbacks;

public interface RegisterDeviceTokenResponseHandler {
    void registrationComplete(boolean success);
}
