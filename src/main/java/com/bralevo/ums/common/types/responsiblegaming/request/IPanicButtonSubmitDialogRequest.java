package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * API request
 */
public interface IPanicButtonSubmitDialogRequest extends IGalaxyRequest  {
}
