/*
 * Checks that LocalyticsWrapper, in a build with no app key, stays uninitialized and logs nothing
 * under the Localytics tag, even when push registration and a new intent reach it after init.
 */
package com.bralevo.middle.sdk.localytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LocalyticsWrapperTest {

    /** The build ships no Localytics key (ll_app_key is empty), so the wrapper stays off and passes nothing on. */
    @Test
    public void withoutAnAppKeyNothingReachesLocalytics() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        LocalyticsWrapper.INSTANCE.init(app);
        LocalyticsWrapper.INSTANCE.registerPush();
        LocalyticsWrapper.INSTANCE.onNewIntent(activity, new Intent("push"));

        assertFalse(LocalyticsWrapper.INSTANCE.isInitialized());
        // An empty log for the tag shows that none of the three calls got through to Localytics.
        assertTrue(ShadowLog.getLogsForTag("Localytics").isEmpty());
    }
}
