/*
 * Supplies a DebugSection through its single getSection method.
 */
package com.bralevo.ngm.uicore.module.debug;

public interface SectionDefinition {

	DebugSection getSection();
	
}
