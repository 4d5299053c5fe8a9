/*
 * Measures request-to-response round trips per client and feeds them into per-request counters
 * held in shared static maps. initializeCounter must first register a request class with its
 * response classes. storeReqRespPair then records a timestamped LatencyItem in the client
 * context's attachment list, but only for registered requests. setRoundTripLatency takes an
 * incoming message id, finds the first pending item whose request expects it, and records the
 * elapsed time as a timeout or as an average sample before removing that item.
 */
package com.bralevo.core.messages.api;

import com.bralevo.core.management.jmx.counters.CallsPerMinuteCounter;
import com.bralevo.core.management.jmx.counters.CountersFactory;
import com.bralevo.core.management.jmx.counters.LatencyCounter;
import com.bralevo.core.services.api.IContext;
import com.bralevo.core.services.api.IContextAttachmentsStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LatencyUtils {

    public static final String REQ_RESP_PAIRS_LIST_KEY = "REQ_RESP_PAIRS_LIST_KEY";
    private static final Logger LOGGER = LoggerFactory.getLogger(LatencyUtils.class);

    /**
     * Maps a request message ID to the IDs of the responses that complete it; its keys decide
     * which requests are timed at all.
     */
    public static Map<Integer, List<Integer>> requestResponsePairMap = new ConcurrentHashMap<Integer, List<Integer>>();
    
    /**
     * Both counter maps use the request ID keys of requestResponsePairMap and are filled together
     * in initializeCounter.
     */
    public static Map<Integer, LatencyCounter> latencyCountersMap = new ConcurrentHashMap<Integer, LatencyCounter>();
    public static Map<Integer, CallsPerMinuteCounter> timedOutMap = new ConcurrentHashMap<Integer, CallsPerMinuteCounter>();

    private static String categName = "Messages";
    private static String groupNameAvg = "RequestsLatencyAverage";
    private static String groupNameTimedOut = "RequestsLatencyTimedOut";

    public static void storeReqRespPair(IContextAttachmentsStorage contextAttachmentsStorage, IContext context, RequestMessage requestMessage) {
        // Unregistered request IDs are skipped, so nothing is stored until initializeCounter has
        // run for that request class.
        if (!LatencyUtils.requestResponsePairMap.containsKey(requestMessage.getID())) {
            // ignore this request
            return;
        }
        if (contextAttachmentsStorage != null) {
            LatencyItem latencyItem = new LatencyItem();
            latencyItem.setRequestId(requestMessage.getID());
            latencyItem.setStartTimestamp(System.currentTimeMillis());
            latencyItem.setClientId(context.getId());
            LOGGER.debug("Storing for clientId=" + context.getId() + ", pair with requestId=" + latencyItem.getRequestId() + " to calculate latency");

            // The list is created and stored once per context. Later items are appended to the
            // same list object without setting the attachment again.
            Object requestResponsePairs = contextAttachmentsStorage.getAttachment(context, REQ_RESP_PAIRS_LIST_KEY);
            if (requestResponsePairs == null) {
                requestResponsePairs = new ArrayList<LatencyItem>();
                ((List<LatencyItem>) requestResponsePairs).add(latencyItem);
                contextAttachmentsStorage.setAttachment(context, REQ_RESP_PAIRS_LIST_KEY, requestResponsePairs);
            } else {
                ((List<LatencyItem>) requestResponsePairs).add(latencyItem);
            }
        }
    }
    
    public static boolean matches(Integer requestId, Integer responseId) {
        List<Integer> respIds = requestResponsePairMap.get(requestId);
        // False when the request was never registered, or when the response ID is not among its
        // expected ones.
        if (respIds != null && respIds.contains(responseId)) {
            return true;
        } else {
            return false;
        }
    }

    public static void initializeCounter(Class requestMessageClazz, List<Class> respClazz) throws Exception {
        if (requestMessageClazz == null || respClazz == null) return;
        if (respClazz.isEmpty()) return;

        // Each class is instantiated through its no-argument constructor only to read its ID, so
        // it must have such a constructor and be a Message. Null response classes are skipped.
        Integer reqClassID = ((Message)requestMessageClazz.newInstance()).getID();
        List<Integer> respClassIDs = new ArrayList<Integer>();
        for (Class clazz : respClazz) {
            if (clazz != null) {
                Integer respClassId = ((Message)clazz.newInstance()).getID();
                respClassIDs.add(respClassId);
            }
        }

        // A class named FooRequest with ID 17 gets counters named "FooRequest(17)". Registering
        // the same request again replaces its pairs and counters, since put overwrites.
        String messageName = requestMessageClazz.getSimpleName() + "(" + reqClassID + ")";
        LatencyUtils.requestResponsePairMap.put(reqClassID, respClassIDs);

        LatencyUtils.latencyCountersMap.put(reqClassID, CountersFactory.createLatencyCounter(categName, groupNameAvg, messageName ));
        LatencyUtils.timedOutMap.put(reqClassID, CountersFactory.createCallsPerMinuteCounter(categName, groupNameTimedOut, messageName ));
    }

    public static void setRoundTripLatency(IContext context, int id, Object requestResponsePairs, long incomingMessageTimeout) {

        if (requestResponsePairs == null) return;
        LatencyItem latencyItem = null;
        // Only the first item whose request expects this id is used. Items are appended in order,
        // so with two pending requests of the same type the earlier one is matched.
        for (LatencyItem reqRespPair : (List<LatencyItem>) requestResponsePairs) {
            if (reqRespPair == null) continue;
            Integer reqClassId = reqRespPair.getRequestId();
            if (LatencyUtils.matches(reqClassId, id)) {
                long latency = System.currentTimeMillis() - reqRespPair.getStartTimestamp();
                // A reply in the same millisecond is recorded as 1 ms.
                if (latency == 0) latency = 1;
                LOGGER.debug("Setting latency for clientId=" + context.getId() + ", pair with requestId=" + reqClassId + ", latency =" + latency);
                // Latency strictly above the timeout only increments the timed-out counter.
                // Example: start 1000, now 1250, timeout 200 gives 250 and no average sample,
                // while exactly 200 would still go to the average.
                if (latency > incomingMessageTimeout) {
                    CallsPerMinuteCounter cp = LatencyUtils.timedOutMap.get(reqClassId);
                    if (cp != null) {
                        cp.incrementCall();
                    }
                } else {
                    LatencyCounter counter = LatencyUtils.latencyCountersMap.get(reqClassId);
                    if (counter != null) {
                        counter.incrementAvg(latency);
                    }
                }
                latencyItem = reqRespPair;
                break;
            }
        }
        ((List<LatencyItem>)requestResponsePairs).remove(latencyItem);
    }
}
