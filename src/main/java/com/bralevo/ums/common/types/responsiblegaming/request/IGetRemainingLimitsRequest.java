/*
 * Galaxy request that selects which limits to query through a list of LimitDescription values from
 * the response pojo package.
 */
package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.LimitDescription;

import java.util.List;

public interface IGetRemainingLimitsRequest extends IGalaxyRequest
{

    List<LimitDescription> getLimitDescriptions();

}
