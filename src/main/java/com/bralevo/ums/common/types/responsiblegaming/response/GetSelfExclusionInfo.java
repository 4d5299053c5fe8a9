/*
 * Self-exclusion query response that reuses AbstractSelfExclusion and only adds its own toString
 * label.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

public class GetSelfExclusionInfo extends AbstractSelfExclusion {
    @Override
    public String toString() {
        // Prefixes the inherited text with the class name, giving GetSelfExclusionInfo [S]] for
        // inherited text S.
        return "GetSelfExclusionInfo [" + super.toString() + "]" + ']';
    }
}
