/*
 * Adds nothing to KeyValue; because KeyValue prints getSimpleName, instances show as
 * "StringKeyValuePair [key=k, value=v]".
 */
package com.bralevo.system.common.types.api.security.authentication.requests;

import com.bralevo.system.common.types.galaxy.KeyValue;

/**
 * A session parameter or action parameter: a string key and a string value, the same pair as the
 * galaxy KeyValue.
 */
public class StringKeyValuePair extends KeyValue {

    private static final long serialVersionUID = 1L;
}
