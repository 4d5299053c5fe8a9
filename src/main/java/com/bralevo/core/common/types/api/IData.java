package com.bralevo.core.common.types.api;

import java.io.Serializable;

/**
 * Tagging interface for Types package interfaces.
 * 
 *
 */
public interface IData extends Serializable {

}
