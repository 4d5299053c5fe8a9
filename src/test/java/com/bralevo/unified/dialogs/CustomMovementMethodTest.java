/*
 * Builds a CustomMovementMethod with a command manager and a URL listener and checks where each
 * clicked link goes. Also checks that a click is left unhandled when neither is given.
 */
package com.bralevo.unified.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.bralevo.unified.commons.webkit.Htcmd;
import com.bralevo.unified.commons.webkit.HtcmdCommandManager;

@RunWith(RobolectricTestRunner.class)
public class CustomMovementMethodTest {

    @Test
    public void htcmdLinksGoToTheirHandlerAndOtherLinksToTheUrlListener() {
        List<Htcmd> commands = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        HtcmdCommandManager manager = new HtcmdCommandManager();
        // Commands whose action is command are collected.
        manager.registerCommandHandler("command", commands::add);
        CustomMovementMethod method = new CustomMovementMethod.Builder()
                .withCommandManager(manager)
                .withUrlClickListener((UrlClickListener) urls::add)
                .build();

        assertTrue(method.onLinkClicked("htcmd://command?gameCode=abc"));
        assertTrue(method.onLinkClicked("https://example.org/terms"));
        // a command nobody handles still reaches the url listener
        assertTrue(method.onLinkClicked("htcmd://unknown"));

        assertEquals(1, commands.size());
        assertEquals("abc", commands.get(0).get("gameCode"));
        assertEquals(2, urls.size());
        assertEquals("https://example.org/terms", urls.get(0));
    }

    @Test
    public void withoutAListenerLinksAreLeftToTheDefaultHandling() {
        CustomMovementMethod method = new CustomMovementMethod.Builder().build();
        // With no manager or listener, onLinkClicked returns false.
        assertFalse(method.onLinkClicked("https://example.org/terms"));
    }
}
