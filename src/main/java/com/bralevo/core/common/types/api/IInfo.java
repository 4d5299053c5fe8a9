package com.bralevo.core.common.types.api;

/**
 * Interface used to describe info (not message) structures
 * 
 *
 */
public interface IInfo extends IData {

}
