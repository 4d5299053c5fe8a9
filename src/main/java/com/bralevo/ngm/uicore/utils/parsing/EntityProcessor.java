/*
 * Generic callback that handles one entity of type E within a context of type C.
 */
package com.bralevo.ngm.uicore.utils.parsing;

public interface EntityProcessor<C, E> {

    void proceed(C context, E entity);

}
