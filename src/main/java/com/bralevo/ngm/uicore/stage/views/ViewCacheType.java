/*
 * Selects ViewCache caching: always, never, or per its static flags.
 */
package com.bralevo.ngm.uicore.stage.views;

public enum ViewCacheType {
    
    DEFAULT,
    CACHE,
    NOCACHE
    
}
