/*
 * Adds only the IInfo marker to PlayerTagEntryData, so the ums tag entry can be passed where IInfo
 * types are expected; it declares no fields.
 */
package com.bralevo.core.client.ums.info;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.ums.common.types.registration.requests.PlayerTagEntryData;

/**
 * The value a tag is expected to hold before a set replaces it: the ums tag entry.
 */
public class PlayerTagValuesData extends PlayerTagEntryData implements IInfo {

    private static final long serialVersionUID = 1L;
}
