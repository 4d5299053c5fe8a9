/*
 * Builds a SlotEngine and gives it a display, a map of win range resolvers and a list of win
 * calculators, each chosen from game and project configuration. A static type factory, shared by
 * every producer, lets code register its own engine or display class under fixed keys; when
 * nothing is registered, built-in defaults are used. createSlotEngine runs these steps in a fixed
 * order and calls configureSlotEngine last, so a subclass can adjust the finished engine or
 * override any single protected step.
 */
package com.bralevo.ngm.games.common4.slot.model.engine;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.model.IWinRangeResolver;
import com.bralevo.ngm.games.common4.core.utils.SilentTypeFactory;
import com.bralevo.ngm.games.common4.slot.model.CascadeDisplay;
import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.SimpleDisplay;
import com.bralevo.ngm.games.common4.slot.model.TVDisplay;
import com.bralevo.ngm.games.common4.slot.model.config.Feature;
import com.bralevo.ngm.games.common4.slot.model.config.JmmWinRangeResolver;
import com.bralevo.ngm.games.common4.slot.model.config.WavesFeature;
import com.bralevo.ngm.games.common4.slot.model.config.WavesWinRangeResolver;
import com.bralevo.ngm.games.common4.slot.model.engine.math.IWinCalculator;
import com.bralevo.ngm.games.common4.slot.project.Features;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.reflection.TypeFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class SlotEngineProducer {

	/**
	 * Static, so classes registered through registerSlotEngine or registerDisplay apply to every
	 * producer until reset() clears them.
	 */
	private static TypeFactory<Object> factory = SilentTypeFactory.forClass(Object.class);
	
	/**
	 * Config path read by createDefaultWinRangeResolvers; it is protected and non-final, so a
	 * subclass can reassign it.
	 */
	protected String DEFAULT_RANGES_KEY = "win_ranges.default";
	
	public static <T extends SlotEngine> void registerSlotEngine(Class<T> clazz){
		factory.register("slot_engine", clazz);
	}
	
	public static  <T extends IDisplay> void registerDisplay(Class<T> clazz){
		factory.register("display", clazz);
	}
	
    public SlotEngine createSlotEngine(){
    	SlotEngine engine = createSlotEngineInstance();
		engine.setDisplay(createDisplay());
		engine.setWinRangeResolvers(createWinRangeResolvers());
		engine.setCalculators(parseCalculators());
		
		configureSlotEngine(engine);
		
		return engine;
	}
    
	@SuppressWarnings("unchecked")
	protected SlotEngine createSlotEngineInstance(){
    	// A null result means no engine class is registered, and a plain SlotEngine is built
    	// instead.
    	SlotEngine engine = (SlotEngine)factory.create("slot_engine");
    	return engine == null ? new SlotEngine() : engine;
	}
    
    @SuppressWarnings("unchecked")
	public IDisplay createDisplay(){
		// The created object is cast to SimpleDisplay, so a class passed to registerDisplay must
		// extend SimpleDisplay even though the method accepts any IDisplay.
		SimpleDisplay display = (SimpleDisplay) factory.create("display");
		if (display == null) {
			switch (SlotGame.config().getReelsConfig().getType()) {
			case TV:
				display = new TVDisplay();
				break;
			case CASCADE:
				display = new CascadeDisplay();
				break;
			default:
				display = new SimpleDisplay();
			}
		}
		
		// The matrix size comes from the first source present: the reels layout, then the reel
		// symbols matrix, then display width by height. For a layout whose rows have 3, 4 and 3
		// entries, reelSizes is [3, 4, 3], one height per reel.
		if (SlotGame.config().getReelsLayout() != null) {
			int[][] reelsLayout = SlotGame.config().getReelsLayout();
			int[] reelSizes = new int[reelsLayout.length];
			for (int i=0; i<reelsLayout.length; i++)
				reelSizes[i] = reelsLayout[i].length;
			
			display.initSymbolMatrix(reelSizes);
			
		} else if (SlotGame.config().getReelSymbolsMatrix() != null) {
			display.initSymbolMatrix(SlotGame.config().getReelSymbolsMatrix());
			
		} else
			display.initSymbolMatrix(SlotGame.config().getDisplayWidth(), SlotGame.config().getDisplayHeight());
		
		return display;
	}
    
    @SuppressWarnings("unchecked")
	protected Map<String, IWinRangeResolver> createWinRangeResolvers(){
    	// An object here maps resolver names to their settings. Any other value, including a
    	// missing one, switches to the default resolver set, and this node is used as the settings
    	// of "regular".
    	JMNode ranges = Project.config().get("win_ranges");
    	Map<String, IWinRangeResolver> result;
    	if (JMHelper.isObject(ranges))
    		result = parseWinRangeResolvers(JMHelper.asObject(ranges));
    	else 
    		result = createDefaultWinRangeResolvers(ranges);
    	
    	configureWinRangeResolvers(result);
		return result;
    }
    
    @SuppressWarnings("unchecked")
	protected Map<String, IWinRangeResolver> parseWinRangeResolvers(JMObject<JMNode> data) {
    	Map<String, IWinRangeResolver> result = new HashMap<String, IWinRangeResolver>();
    	// One resolver per field, stored under the field name and set up from that field's node
    	// only if it implements Configurable.
    	for (String key: data.fields()) {
    		IWinRangeResolver resolver = createWinRangeResolver(key);
    		if (resolver instanceof Configurable)
    			((Configurable)resolver).setup(data.get(key));
    		
    		result.put(key, resolver);
    	}
		return result;
	}
    
    @SuppressWarnings("unchecked")
    protected Map<String, IWinRangeResolver> createDefaultWinRangeResolvers(JMNode ranges) {
    	// The default config must contain "regular", and its resolver must be a
    	// JmmWinRangeResolver, which createWinRangeResolver yields unless overridden. That
    	// resolver is then set up again from the raw ranges node.
    	Map<String, IWinRangeResolver> result = 
    			parseWinRangeResolvers((JMObject<JMNode>) Project.config().get(DEFAULT_RANGES_KEY));
    	
    	((JmmWinRangeResolver)result.get("regular")).setup(ranges);
    	return result;
    }
    
    protected void configureWinRangeResolvers(Map<String, IWinRangeResolver> resolvers) {
    	resolvers.put("regular", getWavesSupportResolver(resolvers.get("regular")));
    }
    
    protected IWinRangeResolver createWinRangeResolver(String key) {
    	return new JmmWinRangeResolver();
    }
    
    protected IWinRangeResolver getWavesSupportResolver(IWinRangeResolver resolver) {
    	// The features map must hold a "waves" entry, since it is dereferenced here. When waves is
    	// supported, the given resolver is passed as the regular resolver of a new
    	// WavesWinRangeResolver that takes the feature's win ranges. Otherwise it is returned
    	// unchanged.
    	if (((Feature) SlotGame.config().getFeatures().get("waves")).isSupported()) {
    		WavesFeature wavesFeature = (WavesFeature) SlotGame.config().getFeatures().get("waves");
    		WavesWinRangeResolver wavesResolver = new WavesWinRangeResolver();
    		wavesResolver.setRangesConfig(wavesFeature.getWinRanges());
    		wavesResolver.setRegularResolver(resolver);
    		return wavesResolver;
    	}
    	
    	return resolver;
    }
    
    @SuppressWarnings({ "unchecked", "unused" })
	protected List<IWinCalculator> parseCalculators(){
    	List<IWinCalculator> result = new ArrayList<IWinCalculator>();
    	// With no "engine" config the list stays empty. Otherwise each field of its "calculators"
    	// object becomes one calculator, built and set up by the calculator provider, in the order
    	// fields() returns.
    	JMObject<JMNode> engineConfig = (JMObject<JMNode>)Project.config().get("engine");
		if (engineConfig != null) {
			JMObject<JMNode> calculators = (JMObject<JMNode>)engineConfig.get("calculators");
			for (String key: calculators.fields()) {
				IWinCalculator calculator = Features.getCalculatorProvider().createAndSetup(JMM.toObject(calculators.get(key)));
				result.add(calculator);
			}
		}

		return result;
		
    }
    
    public static void reset() {
    	// After this, creation falls back to the built-in engine and display choices.
    	factory.unregisterAll();
    }
    
    /**
     * Override to do additional changes in SlotEngine
     */
    protected void configureSlotEngine(SlotEngine engine) {
    	// override to implement
    }
}
