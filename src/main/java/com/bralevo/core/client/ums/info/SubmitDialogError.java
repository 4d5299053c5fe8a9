/*
 * Adds no members to OGPBaseUmsError; only its type sets it apart.
 */
package com.bralevo.core.client.ums.info;

import com.bralevo.system.common.types.galaxy.OGPBaseUmsError;

public class SubmitDialogError extends OGPBaseUmsError {

}
