/*
 * Guards the mapping from wire ids to messages. It walks the constants of four message enums into
 * one map keyed by id, and fails on the first id seen twice, naming the constant that reused it.
 */
package com.bralevo.core.messages.api;

import static org.junit.Assert.assertNull;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The resolver keeps one class per wire id, so no two constants of the message enums may share one.
 */
public class MessageIdsTest {

    @Test
    public void idsAreUniqueAcrossTheMessageEnums() {
        Map<Integer, String> seen = new HashMap<>();
        for (com.bralevo.gateway.api.messages.MessagesEnum m : com.bralevo.gateway.api.messages.MessagesEnum.values()) {
            // Map.put returns the value already stored under the key, so a non-null result means
            // an earlier constant, from this enum or one walked before it, already took the id.
            assertNull(m + " reuses an id", seen.put(m.getId(), m.toString()));
        }
        for (com.bralevo.system.common.types.messages.MessagesEnum m : com.bralevo.system.common.types.messages.MessagesEnum.values()) {
            assertNull(m + " reuses an id", seen.put(m.getId(), m.toString()));
        }
        for (MessagesEnumCasino m : MessagesEnumCasino.values()) {
            assertNull(m + " reuses an id", seen.put(m.getId(), m.toString()));
        }
        for (MessagesEnumLeaderboards m : MessagesEnumLeaderboards.values()) {
            assertNull(m + " reuses an id", seen.put(m.getId(), m.toString()));
        }
    }
}
