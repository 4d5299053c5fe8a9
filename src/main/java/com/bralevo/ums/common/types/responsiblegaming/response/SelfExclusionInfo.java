/*
 * Self-exclusion response that reuses AbstractSelfExclusion and changes only the toString label.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

public class SelfExclusionInfo extends AbstractSelfExclusion {
    @Override
    public String toString() {
        return "SelfExclusionInfo [" + super.toString() + "]" + ']';
    }
}
