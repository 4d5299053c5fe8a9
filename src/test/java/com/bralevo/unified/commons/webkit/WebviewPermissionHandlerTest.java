/*
 * Drives WebviewPermissionHandler with a fake page request that records a single answer and throws
 * on a second one. The handler keeps state between handleWebviewPermissionRequest and
 * handlePermissionRequestResult. A result recorded before a request decides that later request,
 * and a result that arrives after a request answers the request that is waiting. The app's own
 * permissions are changed through Robolectric's shadow of the application, and the handler reads
 * them through a context provider.
 */
package com.bralevo.unified.commons.webkit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.PermissionRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebviewPermissionHandlerTest {

    /** A page's request for the resources (in the WebView's order, the camera first) that notes its one answer, as the WebView's does. */
    private static class PageRequest extends PermissionRequest {
        /**
         * getResources() returns this array unchanged, so the order given to the constructor is
         * the order the handler sees.
         */
        private final String[] resources;
        /**
         * Starts as none. answer() replaces it once, so a second grant or deny throws instead of
         * overwriting the first answer.
         */
        String answer = "none";

        PageRequest(String... resources) {
            this.resources = resources;
        }

        @Override
        public Uri getOrigin() {
            return Uri.parse("https://example.org/");
        }

        @Override
        public String[] getResources() {
            return resources;
        }

        @Override
        public void grant(String[] resources) {
            // The grant is recorded as granted followed by the resources joined with commas. A
            // grant with a different order or subset therefore fails the string comparison.
            answer("granted " + String.join(",", resources));
        }

        @Override
        public void deny() {
            answer("denied");
        }

        private void answer(String answer) {
            if (!this.answer.equals("none")) {
                throw new IllegalStateException("Either grant() or deny() has been already called.");
            }
            this.answer = answer;
        }
    }

    /**
     * A method reference, so each lookup returns Robolectric's current application, including
     * permissions granted later through shadowOf.
     */
    private final WebviewPermissionHandler.ContextProvider app = RuntimeEnvironment::getApplication;

    @Test
    public void aPagesCameraRequestIsGrantedWhenTheAppHoldsTheCamera() {
        // CAMERA is granted to the app before the page asks, so the handler finds it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PageRequest request = new PageRequest(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        new WebviewPermissionHandler().handleWebviewPermissionRequest(request, app);
        assertEquals("granted " + PermissionRequest.RESOURCE_VIDEO_CAPTURE, request.answer);
    }

    @Test
    public void aPagesCameraRequestIsDeniedAfterTheUserDeclinedTheCamera() {
        WebviewPermissionHandler handler = new WebviewPermissionHandler();
        // A denied CAMERA result with request code 1 is recorded before any page request, and it
        // makes the later request be denied.
        handler.handlePermissionRequestResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        PageRequest request = new PageRequest(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        handler.handleWebviewPermissionRequest(request, app);
        assertEquals("denied", request.answer);
    }

    @Test
    public void aPagesCameraAndMicrophoneRequestIsAnsweredOnce() {
        PageRequest request = new PageRequest(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        WebviewPermissionHandler handler = new WebviewPermissionHandler();
        // the camera asked for first, then granted by the user
        handler.handleWebviewPermissionRequest(request, app);
        // The granted result answers the pending request with only the video resource; audio
        // capture is left out of the grant.
        handler.handlePermissionRequestResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("granted " + PermissionRequest.RESOURCE_VIDEO_CAPTURE, request.answer);

        // The app now holds CAMERA, and the same handler again grants only the video resource of a
        // camera-and-microphone request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PageRequest again = new PageRequest(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        handler.handleWebviewPermissionRequest(again, app);
        assertEquals("granted " + PermissionRequest.RESOURCE_VIDEO_CAPTURE, again.answer);
    }

    @Test
    public void aPagesMicrophoneAndMidiRequestIsGrantedThemInOneAnswer() {
        PageRequest request = new PageRequest(PermissionRequest.RESOURCE_AUDIO_CAPTURE, PermissionRequest.RESOURCE_MIDI_SYSEX);
        new WebviewPermissionHandler().handleWebviewPermissionRequest(request, app);
        // Neither resource is the camera. Both come back in a single grant, in the order
        // requested, since a second answer would have thrown.
        assertEquals("granted " + PermissionRequest.RESOURCE_AUDIO_CAPTURE + "," + PermissionRequest.RESOURCE_MIDI_SYSEX, request.answer);
    }
}
