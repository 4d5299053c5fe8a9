package com.bralevo.ngm.uicore.common;

/**
 * The toggle group that games create in code; the same group as the
 * {@link com.bralevo.ngm.uicore.widget.bundles.ToggleGroup} that configs declare.
 */
public class ToggleGroup extends com.bralevo.ngm.uicore.widget.bundles.ToggleGroup {
}
