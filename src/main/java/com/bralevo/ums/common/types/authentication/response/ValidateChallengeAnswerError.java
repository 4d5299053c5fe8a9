/*
 * Empty OGPBaseUmsgwError subclass; callers distinguish it only by its type.
 */
package com.bralevo.ums.common.types.authentication.response;

public class ValidateChallengeAnswerError extends OGPBaseUmsgwError {

}
