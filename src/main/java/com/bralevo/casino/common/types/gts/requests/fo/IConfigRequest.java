/*
 * Config request in this package, keyed by game title alone.
 */
package com.bralevo.casino.common.types.gts.requests.fo;

import com.bralevo.casino.common.types.gts.requests.IGtsGameTitleRequest;

public interface IConfigRequest extends IGtsGameTitleRequest {
	
	
}
