/*
 * Empty subclass of OGPBaseUmsgwError; its type alone distinguishes it from siblings.
 */
package com.bralevo.ums.common.types.authentication.response;

public class UMSLoginError extends OGPBaseUmsgwError {
}
