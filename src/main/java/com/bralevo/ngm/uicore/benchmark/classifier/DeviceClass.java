/*
 * Buckets a score into three classes: at or above midBound is HIGH, below lowBound is LOW,
 * anything else is MEDIUM.
 */
package com.bralevo.ngm.uicore.benchmark.classifier;

public enum DeviceClass {

    LOW, MEDIUM, HIGH;

    public static DeviceClass identify(double p, double lowBound, double midBound) {
        if (p >= midBound) return HIGH;
        if (p < lowBound) return LOW;
        return MEDIUM;
    }
}
