package com.bralevo.casino.common.types.game.response.tablegames;

import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipRequestData;

/**
 * Golden chips placed on a bet as the server reports them: chip value, how many, and the bonus they come from, the
 * same fields as the request's chips.
 */
public class GoldenChipResponseData extends GoldenChipRequestData {
}
