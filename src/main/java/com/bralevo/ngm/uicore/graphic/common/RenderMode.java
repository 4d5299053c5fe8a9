/*
 * Selects CPU, GPU or automatic rendering, parsed from a name regardless of case.
 */
package com.bralevo.ngm.uicore.graphic.common;

public enum RenderMode {

    AUTO, CPU, GPU;

    public boolean isAuto() {
        return this == AUTO;
    }

    public boolean isCPU() {
        return this == CPU;
    }

    public boolean isGPU() {
        return this == GPU;
    }

    public static RenderMode parse(String name, RenderMode defaultSelection) {
        // A null name throws here; names that match no constant return defaultSelection.
        name = name.toUpperCase();
        for (RenderMode mode : RenderMode.values()) {
            if (mode.name().equals(name)) {
                return mode;
            }
        }
        return defaultSelection;
    }
}
