/*
 * Config request keyed only by game title, since it carries no game id.
 */
package com.bralevo.casino.common.types.gts.requests;

public interface IGtsConfigRequest extends IGtsGameTitleRequest {

}
