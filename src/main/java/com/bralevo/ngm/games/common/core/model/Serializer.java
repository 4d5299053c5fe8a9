package com.bralevo.ngm.games.common.core.model;

public interface Serializer {
    /**
     * Restore this object from string data.
     */
    void parse(String data);

    /**
     * Serialize object to string which can be restored again.
     */
    String write();
}
