/*
 * Reuses the ums registration reply of the same simple name unchanged and adds only the IInfo
 * marker; the full name avoids the clash.
 */
package com.bralevo.core.client.ums.info;

import com.bralevo.core.common.types.api.IInfo;

/**
 * The player's tags as the server holds them: the ums registration reply under this package.
 */
public class GetPlayerTagsInfo extends com.bralevo.ums.common.types.registration.response.GetPlayerTagsInfo implements IInfo {

    private static final long serialVersionUID = 1L;
}
