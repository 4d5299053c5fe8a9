/*
 * Checks OfflineServer's dispatch: every creator registered for a request class answers, in the
 * order of registration, and a class with no creators gets an empty list.
 */
package com.bralevo.ngm.games.common4.core.net;

import com.bralevo.casino.common.types.game.response.SpinInfo;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinResponse;
import com.bralevo.casino.gateway.game.messages.ChatRequest;
import com.bralevo.core.messages.api.ResponseMessage;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class OfflineServerTest {

    @Test
    public void everyCreatorOfTheRequestClassAnswersInOrderAndOtherRequestsGetNothing() {
        final SpinResponse first = new SpinResponse(new SpinInfo());
        final SpinResponse second = new SpinResponse(new SpinInfo());
        OfflineServer server = new OfflineServer();
        // A single-response creator gives one message; it is registered first, so its answer comes
        // first.
        server.addResponseCreator(SpinRequest.class, new OfflineServer.SingleResponseCreator<SpinRequest, SpinResponse>() {
            @Override
            public SpinResponse createSingleResponse(SpinRequest request) {
                return first;
            }
        });
        // A list-returning creator; its whole list follows the first creator's answer.
        server.addResponseCreator(SpinRequest.class, new OfflineServer.ResponseCreator<SpinRequest, SpinResponse>() {
            @Override
            public List<SpinResponse> createResponse(SpinRequest request) {
                return Arrays.asList(second);
            }
        });

        // onRequest gathers every creator's answers for SpinRequest into one list.
        List<ResponseMessage> answer = server.onRequest(new SpinRequest());
        assertEquals(2, answer.size());
        // assertSame checks that these are the very objects returned, not equal copies.
        assertSame(first, answer.get(0));
        assertSame(second, answer.get(1));

        // ChatRequest has no creator, so the answer is an empty list rather than null.
        assertTrue(server.onRequest(new ChatRequest()).isEmpty());
    }
}
