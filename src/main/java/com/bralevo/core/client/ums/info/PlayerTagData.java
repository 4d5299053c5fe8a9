/*
 * Subclasses the same-named ums registration request type unchanged, fully qualified to avoid the
 * name clash, so it can be used where IInfo is expected.
 */
package com.bralevo.core.client.ums.info;

import com.bralevo.core.common.types.api.IInfo;

/**
 * One player tag: its name, value and value type, as the ums registration types hold it.
 */
public class PlayerTagData extends com.bralevo.ums.common.types.registration.requests.PlayerTagData implements IInfo {

    private static final long serialVersionUID = 1L;
}
