/*
 * Checks that a "$name" value elsewhere in the config is replaced by the matching entry from
 * Basic_Styles, even when Basic_Styles holds a single section.
 */
package com.bralevo.middle.configmanager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The merged configuration's references, resolved from its Basic_Styles before ConfigManager parses it. */
public class JsonReferencesProcessorImplTest {

    @Test
    public void referencesResolveWhenBasicStylesHasOnlySomeOfItsSections() {
        // Basic_Styles carries only "style:colors". The expected output differs from the input
        // only in header.background, so every other key must come back unchanged and in the same
        // order.
        String config = "{\"Basic_Styles\":{\"style:colors\":{\"primary\":\"#FF0000\"}},"
                + "\"Lobby_Layout\":{\"header\":{\"background\":\"$primary\"}}}";

        assertEquals("{\"Basic_Styles\":{\"style:colors\":{\"primary\":\"#FF0000\"}},"
                + "\"Lobby_Layout\":{\"header\":{\"background\":\"#FF0000\"}}}", new JsonReferencesProcessorImpl().processReferences(config));
    }
}
