/*
 * Error reply to an IP info request, carrying an OGPBaseUmsError as data under the
 * UMSGW_GetIpInfoErrorResponse message id.
 */
package com.bralevo.middle.ums.message

import com.bralevo.core.messages.api.DataResponseMessage
import com.bralevo.system.common.types.galaxy.OGPBaseUmsError
import com.bralevo.system.common.types.messages.MessagesEnum

class GetIpInfoErrorResponse : DataResponseMessage<OGPBaseUmsError>(MessagesEnum.UMSGW_GetIpInfoErrorResponse.id)
