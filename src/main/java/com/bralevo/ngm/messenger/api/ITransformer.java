/*
 * Converts objects both ways: transform1 from FIRST to SECOND, transform2 back again.
 */
package com.bralevo.ngm.messenger.api;

public interface ITransformer<FIRST, SECOND> {
    SECOND transform1(FIRST object) throws TransformationException;
    FIRST transform2(SECOND object) throws TransformationException;
}
