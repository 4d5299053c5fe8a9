/*
 * Balance request listing, by string name, which balance types it asks for.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

public interface IDynamicBalancesRequest extends IGalaxyRequest {
    List<String> getBalanceTypes();
}
