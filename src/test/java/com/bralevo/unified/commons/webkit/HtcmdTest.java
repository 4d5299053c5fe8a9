/*
 * Checks that Htcmd parses htcmd URLs into an action, a path and decoded parameters, and that
 * HtcmdCommandManager hands a command to the handler registered for its action. Also checks that a
 * licensee mapping renames and adds parameters.
 */
package com.bralevo.unified.commons.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.bralevo.unified.commons.webkit.params.HtcmdCommandParamsData;
import com.bralevo.unified.commons.webkit.params.HtcmdExtraParam;
import com.bralevo.unified.commons.webkit.params.HtcmdReplacementParams;

@RunWith(RobolectricTestRunner.class)
public class HtcmdTest {

    @Test
    public void aPageCommandReachesItsHandlers() {
        List<Htcmd> seen = new ArrayList<>();
        HtcmdCommandManager manager = new HtcmdCommandManager();
        // The same handler object must be passed to unregister, so it is kept in a variable.
        HtcmdCommandHandler handler = seen::add;
        manager.registerCommandHandler("goToExternalPage", handler);

        // The percent-escaped pageUrl is decoded before the handler reads it, as the next
        // assertion shows.
        Htcmd command = Htcmd.parse("htcmd://goToExternalPage?pageUrl=https%3A%2F%2Fexample.org%2Fa&title=A");
        assertTrue(manager.handleCommand(command));
        assertEquals("https://example.org/a", seen.get(0).get("pageUrl"));
        assertEquals("A", seen.get(0).getParams().get("title"));

        manager.unregisterCommandHandler(handler);
        // With no handler left for the action, handleCommand returns false.
        assertFalse(manager.handleCommand(command));
        // A URL with another scheme parses to null, even with htcmd in its query.
        assertNull(Htcmd.parse("https://example.org/?htcmd=1"));
    }

    @Test
    public void licenseeMappingRenamesAndAddsParameters() {
        HtcmdReplacementParams replacements = new HtcmdReplacementParams();
        Map<String, String> login = new HashMap<>();
        // The key is the name the code reads and the value is the name in the URL, so
        // user_name=bob is read as username.
        login.put("username", "user_name");
        replacements.put("login", login);
        HtcmdExtraParam extra = new HtcmdExtraParam();
        extra.setName("close");
        extra.setValue("1");
        Map<String, List<HtcmdExtraParam>> extras = new HashMap<>();
        extras.put("login", Collections.singletonList(extra));

        Htcmd command = Htcmd.parseWithReplacement("htcmd://login/web?user_name=bob",
                new HtcmdCommandParamsData(replacements, extras));
        assertEquals("login", command.getAction());
        assertEquals("/web", command.getPath());
        assertEquals("bob", command.get("username"));
        assertEquals("1", command.get("close"));
    }
}
