package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.paint.TextPainter;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWidgets;
import com.bralevo.ngm.uicore.widget.PaintProcessor;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.WidgetBundle;
import com.bralevo.ngm.uicore.widget.WidgetLifecycleListener;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.ngm.uicore.widget.render.AbstractPaintProcessor;
import com.bralevo.utils.Factory;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Reflection;
import com.bralevo.utils.reflection.TypeFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Provides ability to create User Interface.
 *
 */
public final class Widgets {

	/**
	 * Cache of one layout instance per layout type, used only to apply constraints in
	 * setConstraints(). It is emptied by reset().
	 */
	private static final Map<String, Layout> iLayouts = new HashMap<String, Layout>();
	
	private static TypeFactory<Widget> fWidgets;
	private static TypeFactory<Layout> fLayouts;
	private static TypeFactory<WidgetBundle> fWidgetBundles;
	private static TypeFactory<PaintProcessor> fPaintProcessors;

	private static Log log = Logger.getLogger(Widgets.class);

	private static WidgetLifecycleListener.Dispatcher lifecycleDispatcher = new WidgetLifecycleListener.Dispatcher();

	private Widgets() {
	}

	/**
	 * Must run before any create, register or alias method is called. Until then, and again after
	 * reset(), the factory fields are null and those calls throw NullPointerException.
	 */
	static void init() {
        fWidgets = Resources.registerFactory(Widget.class);
        fLayouts = Resources.registerFactory(Layout.class);
        // Widget bundles are registered with the explicit name "widget-bundles". The other
        // factories use the single-argument overload.
        fWidgetBundles = Resources.registerFactory(WidgetBundle.class, "widget-bundles");
		fPaintProcessors = Resources.registerFactory(PaintProcessor.class);
	}

	static void reset() {
		iLayouts.clear();
		fWidgets = null;
		fLayouts = null;
		fWidgetBundles = null;
		fPaintProcessors = null;
	}

     /**
      * Default factory that ignores the owning widget and returns a plain TextPainter.
      * setTextPainterFactory() replaces it for every later createTextPainter() call.
      */
     private static Factory.Parametrized<TextPainter, Widget> tpFactory = new Factory.Parametrized<TextPainter, Widget>() {
         public TextPainter createInstance() {
             return new TextPainter();
         }

         public TextPainter createInstance(Widget target) {
             return createInstance();
         }
     };

     public static TextPainter createTextPainter(Widget owner) {
         return tpFactory.createInstance(owner);
     }

     public static void setTextPainterFactory(Factory.Parametrized<TextPainter, Widget> factory) {
         tpFactory = factory;
     }

	/**
	 * Returns platform specific widgets.
	 */
	public static PlatformWidgets platform() {
		return Project.getToolkit().getNativeWidgets();
	}

	public static WidgetLifecycleListener.Dispatcher getLifecycleDispatcher() {
		return lifecycleDispatcher;
	}

	/**
	 * Creates widget instance by type, registration in widgets type factory must exists.
	 * Null type and special type "!FAKE" return correct null object.
	 */
	public static <T extends Widget> T createWidget(String type) {
        // null and "!FAKE" give the FAKE object, the first char is checked before the full comparison
        if (type == null || (type.charAt(0) == '!' && "!FAKE".equals(type))) {
            // The same shared Widget.FAKE instance is returned for every such call, so callers
            // must not set it up as if it were a fresh widget.
            return (T) Widget.FAKE;
        } else {
            return (T) fWidgets.create(type);
        }
	}
	
	/**
	 * Creates and sets up widget instance by JMObject configuration .
	 * The object must contain 'type' field.
	 */
	public static <T extends Widget> T createAndSetupWidget(JMObject<JMNode> config) {
		String type = config.getString("type");
		// A missing "type" field is an error here. The null-type FAKE path of createWidget() is
		// never reached through a config object.
		if (type == null) throw new IllegalArgumentException("Widget type is undefined" + "\n" + config);
		Widget widget = createWidget(type);
		widget.setup(config);
		return (T) widget;
	}
	
	/**
	 * Creates and sets up widget instance by JM resource key. 
	 * <br>
	 * Keys starting with "/" are used without it, other keys are resolved under "#ui/".
	 */
	public static <T extends Widget> T createAndSetupWidget(String key) {
		// Example: "/menu/main" resolves to "menu/main", while "menu/main" resolves to
		// "#ui/menu/main".
		String path = key.startsWith("/") ? key.substring(1) : "#ui/" + key;		
		JMObject widgetJmn = JMM.toObject(Project.jmm(path));
		// A missing or non-object config is logged and returns null instead of throwing, unlike
		// the JMObject overload, which throws on a missing type.
		if (JMHelper.isNull(widgetJmn)) {
			log.warn("Can't find widget config by key: " + key + " (" + path + ")");
			return null;
		}
		else if (!JMHelper.isObject(widgetJmn)) {
			log.warn("Found widget config must be JMObject. Key: " + key + " (" + path + ")"
				+ ", config:\n" + widgetJmn);
			return null;
		}
		return (T) createAndSetupWidget((JMObject)widgetJmn);
	}

	/**
	 * Creates widget bundle instance by type.
	 */
	public static <T extends WidgetBundle> T createBundle(String type) {
		return (T) fWidgetBundles.create(type);
	}
	
	/**
	 * Creates and sets up widget bundle instance by JMObject configuration .
	 * The object must contain 'type' field.
	 */
	public static <T extends WidgetBundle> T createAndSetupWidgetBundle(JMObject<JMNode> config) {
		String type = config.getString("type");
		if (type == null) throw new IllegalArgumentException("WidgetBundle type is undefined" + "\n" + config);
		WidgetBundle widget = createBundle(type);
		widget.setup(config);
		return (T) widget;
	}

	/**
	 * Creates and sets up widget bundle instance by JM resource key. 
	 * <br>
	 * Keys starting with "/" are used without it, other keys are resolved under "#ui/".
	 */
	public static <T extends WidgetBundle> T createAndSetupWidgetBundle(String key) {
		String path = key.startsWith("/") ? key.substring(1) : "#ui/" + key;		
		JMObject widgetJmn = JMM.toObject(Project.jmm(path));
		if (JMHelper.isNull(widgetJmn)) {
			log.warn("Can't find widget bundle config by key: " + key + " (" + path + ")");
			return null;
		}
		else if (!JMHelper.isObject(widgetJmn)) {
			log.warn("Found widget bundle config must be JMObject. Key: " + key + " (" + path + ")"
				+ ", config:\n" + widgetJmn);
			return null;
		}
		return (T) createAndSetupWidgetBundle((JMObject)widgetJmn);
	}

	/**
	 * Creates layout by type. 
	 */
	public static <T extends Layout> T createLayout(String type) {
		return (T) fLayouts.create(type);
	}

	/**
	 * Creates paint processor by type.
	 * @see {@link PaintProcessor}.
	 */
	public static <T extends PaintProcessor> T createPaintProcessor(String t) {
		return (T) fPaintProcessors.create(t);
	}
	
	/**
	 * Creates and setup paint processor by configuration object.
	 * @see {@link PaintProcessor}.
	 */
	public static <T extends PaintProcessor> T createAndSetupPaintProcessor(JMObject<JMNode> config) {
		String type = config.getString("type");
		if (type == null) throw new IllegalArgumentException("Paint Processor type is undefined" + "\n" + config);
		AbstractPaintProcessor painter = createPaintProcessor(type);
		painter.setup(config);
		return (T) painter;
	}

	/**
	 * Registers user defined widget in widgets type factory with specified type and user defined class.
	 */
	public static void register(String type, Class<? extends Widget> wclass) {
		// The lifecycle dispatcher is notified only after the factory registration returns, so its
		// listeners can look the type up.
		fWidgets.register(type, wclass);
		getLifecycleDispatcher().onRegister(type, wclass);
	}

	/**
	 * Registers user defined layout in layouts type factory with specified type and user defined class.
	 */
	public static void registerLayout(String type, Class<? extends Layout> wclass) {
		fLayouts.register(type, wclass);
	}

	/**
	 * Registers user defined widget bundle in widget bundle type factory with specified type and user defined class.
	 */
	public static void registerWidgetBundle(String type, Class<? extends WidgetBundle> wclass) {
		fWidgetBundles.register(type, wclass);
	}

	/**
	 * Registers user defined paint processor in paint processor type factory with specified type and user defined class.
	 */
	public static void registerPaintProcessor(String pptype, Class<? extends PaintProcessor> pclass) {
		fPaintProcessors.register(pptype, pclass);
	}
	
	/**
	 * Adds alias for widget type.
	 * @see {@link TypeFactory#registerAlias(String, String, boolean)}
	 */
	public static void addAlias(String alias, String type, boolean immediately) {
		fWidgets.registerAlias(alias, type, immediately);
	}

	/**
	 * Adds alias for layout type.
	 * @see {@link TypeFactory#registerAlias(String, String, boolean)}
	 */
	public static void addLayoutAlias(String alias, String type, boolean immediately) {
		fLayouts.registerAlias(alias, type, immediately);
	}
	
	/**
	 * Adds alias for widget bundle type.
	 * @see {@link TypeFactory#registerAlias(String, String, boolean)}
	 */
	public static void addWidgetBundleAlias(String alias, String type, boolean immediately) {
		fWidgetBundles.registerAlias(alias, type, immediately);
	}
	
	/**
	 * Adds alias for paint processors type.
	 * @see {@link TypeFactory#registerAlias(String, String, boolean)}
	 */
	public static void addPaintProcessorAlias(String alias, String type, boolean immediately) {
		fPaintProcessors.registerAlias(alias, type, immediately);
	}	

	/**
	 * Returns class of widget by type.
	 * Type must be registered using method register(Type, Class).
	 */
	public static Class<? extends Widget> widgetClass(String type) {
		return fWidgets.typeClass(type);
	}

	/**
	 * Returns class of layout by type.
	 * Type must be registered using method registerLayout(Type, Class).
	 */
	public static Class<? extends Layout> layoutClass(String type) {
		return fLayouts.typeClass(type);
	}

	/**
	 * Returns class of widget bundle by type.
	 * Type must be registered using method registerWidgetBundle(Type, Class).
	 */
	public static Class<? extends WidgetBundle> widgetBundleClass(String type) {
		return fWidgetBundles.typeClass(type);
	}

	/**
	 * Returns class of paint processor by type.
	 * Type must be registered using method registerPaintProcessor(Type, Class).
	 */
	public static Class<? extends PaintProcessor> paintProcessorClass(String type) {
		return fPaintProcessors.typeClass(type);
	}

	/**
	 * Returns type of widget by it's class.
	 */
	public static String widgetType(Class<? extends Widget> wclass) {
		return fWidgets.classType(wclass);
	}

	/**
	 * Returns type of layout by it's class.
	 */
	public static String layoutType(Class<? extends Layout> wclass) {
		return fLayouts.classType(wclass);
	}

	/**
	 * Returns type of widget bundle by it's class.
	 */
	public static String widgetBundleType(Class<? extends WidgetBundle> c) {
		return fWidgetBundles.classType(c);
	}

	/**
	 * Returns type of paint processor by it's class.
	 */
	public static String paintProcessorType(Class<? extends PaintProcessor> ppclass) {
		return fPaintProcessors.classType(ppclass);
	}
	
	/**
	 * Instructs all inner type factories to allow type override on register operation.
	 */
	public static void allowOverride(boolean allow) {
		// Applies the same flag to all four factories so widget, layout, bundle and paint
		// processor registration stay consistent.
		fWidgets.allowOverride(allow);
		fLayouts.allowOverride(allow);
		fWidgetBundles.allowOverride(allow);
		fPaintProcessors.allowOverride(allow);
	}

	/**
	 * Instructs all inner type factories to allow throw exception in case of errors.
	 */
	public static void failFast(boolean allow) {
		fWidgets.failFast(allow);
		fLayouts.failFast(allow);
		fWidgetBundles.failFast(allow);
		fPaintProcessors.failFast(allow);
	}

	/**
	 * Instructs all inner type factories to handle deprecations in registered types.
	 */
	public static void deprecations(boolean allow) {
		fWidgets.allowDeprecations(allow);
		fLayouts.allowDeprecations(allow);
		fWidgetBundles.allowDeprecations(allow);
		fPaintProcessors.allowDeprecations(allow);
	}

	public static TypeFactory<Widget> getWidgetsTypeFactory() {
		return fWidgets;
	}

	public static TypeFactory<Layout> getLayoutsTypeFactory() {
		return fLayouts;
	}	
		
	public static TypeFactory<WidgetBundle> getWidgetBundlesTypeFactory() {
		return fWidgetBundles;
	}	
	
	public static TypeFactory<PaintProcessor> getPaintProcessorsTypeFactory() {
		return fPaintProcessors;
	}

	/**
	 * Sets layout constraints of the widget from config fields prefixed with a registered layout type.
	 * <br>
	 * Paths like <i>vbox.itemWidth</i> under widget <i>button</i> tries to set constraint of vbox layout.
	 */
	public static void setConstraints(Widget widget, JMObject<JMNode> widgetCfg) {
		// Every field is checked against every registered layout type. A field such as
		// "vbox.itemWidth" matches the prefix "vbox." and passes "itemWidth" to that layout.
		Collection<String> layoutTypes = fLayouts.getTypes();
		for (String fieldName : widgetCfg.fields()) {
			// A field can match more than one type when one type name is a prefix of another
			// followed by a dot. In that case each matching layout receives its own suffix.
			for (String type : layoutTypes) {
				String prefix = type + ".";
				if (fieldName.startsWith(prefix)) {
					Layout layout = iLayouts.get(type);
					// The layout is created lazily on the first matching field and then reused for
					// all widgets until reset().
					if (layout == null) {
						layout = createLayout(type);
						iLayouts.put(type, layout);
					}
					try {
						layout.setupConstraint(fieldName.substring(prefix.length()), widget, widgetCfg.get(fieldName));
					}
					catch (Exception e) {
						log.warn("Can't set layout constraint '" + fieldName + "' for "
							+ Reflection.simpleName(layout) + ", error: " + e.getMessage() + "\n" 
							+ "config: " + widgetCfg);
						
					}
				}
			}
		}
	}

	// Multi operations
	
	/**
	 * Changes visibility of iterable widgets.
	 */
	public static void setVisible(boolean visible, Iterable<? extends Widget> widgets) {
		// Null elements in the iterable or varargs throw NullPointerException partway through,
		// leaving earlier widgets already changed.
		for (Widget w : widgets) w.setVisible(visible);
	}
	
	/**
	 * Changes visibility of varargs widgets.
	 */
	public static void setVisible(boolean visible, Widget... widgets) {
		for (Widget w : widgets) w.setVisible(visible);
	}

	/**
	 * Changes disabled state of iterable widgets.
	 */
	public static void setDisabled(boolean disable, Iterable<? extends Widget> widgets) {
		for (Widget w : widgets) w.setDisabled(disable);
	}
	
	/**
	 * Changes disabled state of varargs widgets.
	 */
	public static void setDisabled(boolean disable, Widget... widgets) {
		for (Widget w : widgets) w.setDisabled(disable);
	}

	/**
	 * Changes opacity of iterable widgets.
	 */
	public static void setOpacity(float opacity, Iterable<? extends Widget> widgets) {
		for (Widget w : widgets) w.setOpacity(opacity);
	}
	
	/**
	 * Changes opacity of varargs widgets.
	 */
	public static void setOpacity(float opacity, Widget... widgets) {
		for (Widget w : widgets) w.setOpacity(opacity);
	}

	/**
	 * Changes managed state of iterable widgets.
	 * @see {@link Widget#setManaged(boolean)}
	 */
	public static void setManaged(boolean managed, Iterable<? extends Widget> widgets) {
		for (Widget w : widgets) w.setManaged(managed);
	}
	
	/**
	 * Changes managed state of varargs widgets.
	 * @see {@link Widget#setManaged(boolean)}
	 */
	public static void setManaged(boolean managed, Widget... widgets) {
		for (Widget w : widgets) w.setManaged(managed);
	}
}
