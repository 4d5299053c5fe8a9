/*
 * A plain JUnit test, with no Android runtime, of how DYMsgQueue orders queued messages and hands
 * them out.
 */
package com.weldevex.http.messages;

import com.weldevex.eventsdispatcher.msgs.DYInitEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackCustomEventMsg;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class DYMsgQueueTest {

    /** The flush check sends init alone and first, so an init queued after events must jump ahead of them. */
    @Test
    public void initJumpsAheadOfQueuedEventsWhichKeepTheirOrder() {
        DYMsgQueue queue = new DYMsgQueue();
        DYHttpBaseMsg first = new DYTrackCustomEventMsg("first", null);
        DYHttpBaseMsg second = new DYTrackCustomEventMsg("second", null);
        DYHttpBaseMsg init = new DYInitEventMsg();
        queue.addToQueue(first);
        queue.addToQueue(second);
        // With only events queued, isInitFirst is false.
        assertFalse(queue.isInitFirst());

        queue.addToQueue(init);
        assertTrue(queue.isInitFirst());
        // getFromQueue(1) takes just the one message at the front, which is the init.
        assertSame(init, queue.getFromQueue(1).get(0));

        // Asking for 5 with 2 left returns both in the order they were added and empties the
        // queue.
        List<DYHttpBaseMsg> rest = queue.getFromQueue(5);
        assertEquals(2, rest.size());
        assertSame(first, rest.get(0));
        assertSame(second, rest.get(1));
        assertEquals(0, queue.size());
    }
}
