package com.bralevo.ngm.uicore.stage.views;

import com.bralevo.ngm.uicore.widget.ParentWidget;

/**
 * Declare View methods. Use JMM annotation to define widget selector.
 * <p>
 * Example usage:
 * <pre class="prettyprint">
 * public interface JackpotView {
 *   &#064;JMM("#ChipsText")
 *   TextWidget chipsText();
 *
 *   &#064;JMM(".DemoButton")
 *   List<ButtonWidget> demoButtons();
 * }
 * </pre>
 * 
 * @see JMM
 * @see ViewBinder
 */
public interface View {

    /**
     *  Root container
     */
    ParentWidget root();

}
