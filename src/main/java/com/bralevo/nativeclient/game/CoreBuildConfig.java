/*
 * Holds a fixed table mapping module names to version strings. The table is filled once when the
 * class loads and is read through the public VERSIONS field.
 */
package com.bralevo.nativeclient.game;

import java.util.Map;
import java.util.TreeMap;

public final class CoreBuildConfig {
    /**
     * The anonymous TreeMap subclass fills itself in its instance initializer, so the map is
     * complete as soon as the field is set. Iteration runs in sorted key order rather than the
     * order of the put calls.
     */
    public static final Map<String, String> VERSIONS = new TreeMap<String, String>() {
        {
            put("game-common-core", "3.2.125-21.1.14");
            put("game-common-slot", "3.2.125-21.1.14");
            put("game-common-table", "3.2.125-21.1.14");
            put("game-common-sparta", "3.2.125-21.1.14");
            put("card-common-core", "4.125-21.1.14");
            put("roulette-common-core", "4.125-21.1.14");
            put("dcjackpot-core", "1.125-21.1.14");
            // A key put twice keeps only its last value. For example, dcjackpot-core ends as
            // 4.125-21.1.14, and the same holds for game-common-core, game-common-slot,
            // game-common-table and dragonjackpot-core.
            put("dcjackpot-core", "4.125-21.1.14");
            put("dragonjackpot-core", "21.1.8.79");
            put("dragonjackpot-core", "4.125-21.1.14");
            put("dragonjackpot-slot", "4.125-21.1.14");
            put("game-common-core", "4.125-21.1.14");
            put("game-common-mobile", "4.125-21.1.14");
            put("game-common-slot", "4.125-21.1.14");
            put("game-common-table", "4.125-21.1.14");
            put("game-common-uacu-mobile", "4.125-21.1.14");
            put("game-common-uacu-core", "4.125-21.1.14");
            put("game-common-sparta-core", "4.125-21.1.14");
            put("game-common-mathless-core", "4.125-21.1.14");
            put("jackpot-common-core", "4.125-21.1.14");
            put("aog-core", "4.125-21.1.14");
            put("sportinglegends-core", "1.125-21.1.14");
            put("messenger-api", "1.8");
            put("net-core", "21.1.3.1");
            put("ui-core", "2.155-21.1.1");
            put("rtf", "2.155-21.1.1");
            put("particles", "2.155-21.1.1");
            put("dom-parser-core", "2.155-21.1.1");
            put("dom-parser-jsoup", "2.155-21.1.1");
            put("spine", "2.155-21.1.1");
            put("benchmark-core", "2.155-21.1.1");
        }
    };

}
