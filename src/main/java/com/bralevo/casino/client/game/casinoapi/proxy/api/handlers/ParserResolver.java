package com.bralevo.casino.client.game.casinoapi.proxy.api.handlers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Facade class to get the correct Parser.
 */
public class ParserResolver {
    /** Default parser **/
    private IChunksParser defaultParser;

    /** Map between Id and Parser **/
    private Map<Integer, IChunksParser> parserMap = new HashMap<>();

    /**
     * Resolve the correct parses based on the response received. The parser ID is the first element of the list.
     * @param chunks response received
     * @return IChunksParser to parse the incoming message.
     */
    public IChunksParser resolve(List<String> chunks) {
        // The first chunk must be a decimal integer such as "42". Otherwise parseInt throws
        // NumberFormatException, and an empty list throws IndexOutOfBoundsException before any
        // parser is looked up.
        final int typeId = Integer.parseInt(chunks.get(0));
        return getParser(typeId);
    }

    /**
     * Get parser by Id.
     * @param id parser Id
     * @return IChunksParser with the corresponding Id. If there is no parser found, returns the default parser, if default parser is set,
     * if not, will throw RuntimeEx
     */
    public IChunksParser getParser(int id) {
        // An explicitly registered parser always wins over the default one, so the default only
        // covers ids that were never added.
        if(parserMap.containsKey(id)) {
            return parserMap.get(id);
        } else if(defaultParser != null){
            return defaultParser;
        } else {
            // Without a default parser, an unknown id fails here. Set a default first if unknown
            // messages must be tolerated.
            throw new RuntimeException("No parser found for GS constant " + id);
        }
    }

    /**
     * Add parser to the Map
     * @param parser parser
     */
    public void addParser(IChunksParser parser) {
        // Parsers are keyed by their own getId(), so adding a second parser with the same id
        // replaces the first one.
        parserMap.put(parser.getId(), parser);
    }

    /**
     * @return the default parser
     */
    public IChunksParser getDefaultParser() {
        return defaultParser;
    }

    /**
     * Set default parser
     * @param defaultParser default parser
     */
    public void setDefaultParser(IChunksParser defaultParser) {
        this.defaultParser = defaultParser;
    }
}
