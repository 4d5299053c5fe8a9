/*
 * Checks that ConfigJsonParser reads JSON with no type field into a RegulationConfig whose type is
 * RegulationType.COM.
 */
package com.bralevo.unified.commons.model;

import static org.junit.Assert.assertEquals;

import com.bralevo.middle.configmanager.ConfigJsonParser;

import org.junit.Test;

/** A regulation's config as the configuration's parser reads it. */
public class RegulationConfigTest {

    @Test
    public void aConfigWithoutATypeIsOfTheComRegulation() {
        // Only geo_comply_enabled is present, so the asserted type has to come from a default.
        RegulationConfig config = new ConfigJsonParser().fromJson("{\"geo_comply_enabled\":false}", RegulationConfig.class);
        assertEquals(RegulationType.COM, config.getType());
    }
}
