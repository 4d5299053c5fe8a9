package com.bralevo.ums.common.types.registration;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration with list available keys for social network data
 */
public enum PlayerNetworkDataFieldsEnum {

    // key for social network user nickname
    nickname(1),

    // key for social network type (facebook etc)
    networkType(2),

    // key for social network data recent state: blocked, not blocked
    blocked(3);

    /**
     * Both maps are filled once in the static block and hold exactly one entry per constant, keyed
     * by name and by id.
     */
    private static final Map<String, Integer> lookupValues = new HashMap<String, Integer>();
    private static final Map<Integer, String> lookupKeys = new HashMap<Integer, String>();

    static {
        // Ids must stay unique; a repeated id would overwrite the earlier entry in lookupKeys.
        for (PlayerNetworkDataFieldsEnum val : PlayerNetworkDataFieldsEnum.values()) {
            lookupValues.put(val.name(), val.getId());
            lookupKeys.put(val.getId(), val.name());
        }
    }

    /**
     * Never reassigned after construction.
     */
    private Integer id;

    PlayerNetworkDataFieldsEnum(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Matches the exact constant name, case included; an unknown name gives null rather than an
     * exception, for example get("nickname") gives 1 and get("Nickname") gives null.
     */
    public static Integer get(String name) {
        return lookupValues.get(name);
    }

    /**
     * An id with no constant gives null, for example get(3) gives "blocked" and get(4) gives null.
     */
    public static String get(Integer id) {
        return lookupKeys.get(id);
    }
}
