/*
 * Declares a request filtered by product, client type and platform, with lists of regulated game
 * types and statistics types to include.
 */
package com.bralevo.ums.common.types.wallet.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

public interface IGetPlayerLifetimeStatisticsRequest extends IGalaxyRequest {
    String getProduct();

    String getClientType();

    String getClientPlatform();

    List<String> getIncludeRegulatedGameTypes();

    List<String> getStatisticsTypes();
}
