/*
 * Error response for fetching waiting messages; it declares nothing beyond OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.authentication.response;

public class GetWaitingMessagesError extends OGPBaseUmsgwError {

}
