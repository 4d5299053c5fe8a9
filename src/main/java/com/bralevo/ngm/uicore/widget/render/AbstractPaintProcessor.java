package com.bralevo.ngm.uicore.widget.render;

import com.bralevo.ngm.uicore.resources.ConfigurableResource;
import com.bralevo.ngm.uicore.widget.PaintProcessor;

/**
 * Base class for paint processors
 */
public abstract class AbstractPaintProcessor implements PaintProcessor, ConfigurableResource{

}
