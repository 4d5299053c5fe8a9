/*
 * Prepare-action failure that adds nothing to OGPBaseUmsgwError; only the no-arg constructor is
 * available.
 */
package com.bralevo.ums.common.types.authentication.response;

public class PrepareActionError extends OGPBaseUmsgwError {

    private static final long serialVersionUID = 1L;

}
