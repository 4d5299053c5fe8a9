/*
 * Checks that merge combines two JSON texts. Objects are merged key by key, recursively, with the
 * second text winning. Keys keep their first-seen order, with new ones appended. Arrays, nulls and
 * values whose type changes are replaced whole.
 */
package com.bralevo.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The configuration merge (base, then brand, then env), as ConfigManager chains JsonMergerImpl. */
public class JsonMergerImplTest {

    private final JsonMergerImpl merger = new JsonMergerImpl();

    @Test
    public void laterFilesWinKeyByKeyInsideObjects() {
        String base = "{\"LicenseeEnvironmentConfig\":{\"address\":\"cdn.example\",\"port\":\"443\",\"SSL_enabled\":true},"
                + "\"Feature\":{\"leaderboards_enabled\":true}}";
        String brand = "{\"Feature\":{\"leaderboards_enabled\":false},\"regulation_type\":\"COM\"}";
        String env = "{\"LicenseeEnvironmentConfig\":{\"address\":\"127.0.0.1\",\"SSL_enabled\":false}}";

        // Chained as base, then brand, then env: env overrides the address and the SSL flag, while
        // base's port survives because env has no port.
        String merged = merger.merge(merger.merge(base, brand), env);

        assertEquals("{\"LicenseeEnvironmentConfig\":{\"address\":\"127.0.0.1\",\"port\":\"443\",\"SSL_enabled\":false},"
                + "\"Feature\":{\"leaderboards_enabled\":false},\"regulation_type\":\"COM\"}", merged);
    }

    @Test
    public void arraysAndValuesOfAnotherKindAreReplacedWhole() {
        String base = "{\"supported_languages\":[\"en\",\"de\"],\"Licensee_SDK\":{\"a\":1},\"x\":null}";
        // ["en","de"] becomes ["fr"] with no merging of elements, the object becomes a string and
        // null becomes an object; the characters < & > come out unescaped.
        String override = "{\"supported_languages\":[\"fr\"],\"Licensee_SDK\":\"none\",\"x\":{\"y\":\"<&>\"}}";

        assertEquals("{\"supported_languages\":[\"fr\"],\"Licensee_SDK\":\"none\",\"x\":{\"y\":\"<&>\"}}",
                merger.merge(base, override));
    }
}
