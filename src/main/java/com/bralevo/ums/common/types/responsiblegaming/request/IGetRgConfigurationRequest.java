/*
 * Galaxy request for configuration, filtered by casino and currency code; the type is a list of
 * integer codes.
 */
package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

public interface IGetRgConfigurationRequest extends IGalaxyRequest
{

    String getCasino();

    String getCurrencyCode();

    List<Integer> getType();

}
