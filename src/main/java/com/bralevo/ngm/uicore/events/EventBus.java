package com.bralevo.ngm.uicore.events;

import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Basic class responsible for digestion of events.<br>
 * <b>Note, that it's NOT thread-safe.</b>
 */
public class EventBus {
	
	private static Log logger = Logger.getLogger(EventBus.class);
	
	private final Map<Class<? extends Event>, List<Handler>> handlers = new IdentityHashMap<>();
	private final List<Handler<Void>> toBeRemoved = new ArrayList<>();
	
	/**
	 * Depth of nested {@link #fireEvent(Event)} calls. While it is above zero, handler removals
	 * are queued and applied once dispatching has finished.
	 */
	private int fireFlag;
	
	/**
	 * Method that can be called from any place in application code. 
	 * All handlers are fired in the same order in which they were added.
	 * If there is no handler for provided event class, nothing occur.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Event> void fireEvent(T event) {
		
		// Incremented before dispatch so that removals requested by handlers, even from nested
		// fires, are queued instead of altering lists mid-iteration.
		fireFlag++;
		try {
		
		// Collects handlers for the runtime class and every superclass up to Event, exact-class
		// handlers first; a fresh copy, so adding during dispatch never changes this loop.
		List<Handler> list = getHandlers(event.getClass());
		if (list.isEmpty()) {
			if (logger.isTraceable("events.bus.idle")) {
				logger.trace("events.bus", event + " was fired, but no handlers found");
			}
			
		} else {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				Handler handler = list.get(i);
				handler.handle(event);
				if(logger.isTraceable("events.bus")){
					logger.trace("events.bus", event + " was dispatched to handler inside " + 
							Reflection.simpleName(handler.getClass()));
				}
			}
			// The snapshot cannot grow, so this size check never trips; handlers added during
			// dispatch are first called on the next fire.
			if (size != list.size()) {
				logger.error("Probably event handler add another handler to the event bus inside 'handle(event)' method");
			}
		}
		
		} finally {
		// Removal runs only after the outermost fire returns to depth zero; the depth is lowered
		// even if a handler throws.
		fireFlag--;
		removeHandlers();
		}
	}

	/** 
	 * Simple method to add handlers to every concrete {@link Event} class
	 * @return {@link HandlerRegistration} that can be used to unregister added handler
	 */
	public <T extends Event> HandlerRegistration addHandler(final Class<T> eventType, final Handler<T> handler) {
		return addHandler(eventType, handler, false);
	}
	
	public <T extends Event> HandlerRegistration addHandler(final Class<T> eventType, final Handler<T> handler, final boolean first) {
		List<Handler> list = handlers.get(eventType);
		if (list == null) {
			list = new ArrayList<>();
			handlers.put(eventType, list);
		}
		// With first set, the handler goes to index 0 and runs before earlier ones registered for
		// the same class.
		list.add(first ? 0 : list.size(), handler);
		if(logger.isTraceable("events.bus")){
			logger.trace("events.bus", "Handler added " + Reflection.simpleName(eventType));
		}
		
		// Captured so the registration removes from the list it was added to, even after that
		// class entry was dropped and recreated.
		final List<Handler> entryList = list;
		
		HandlerRegistration hr = new HandlerRegistration() {
			@Override
			public void removeHandler() {
				
				Handler<Void> remove = 
						new Handler<Void>() {
							public void handle(Void event) {
								// Removes the first equal element only; a handler added twice
								// needs two removals.
								entryList.remove(handler);
								// Dropping empty lists keeps hasHandlers() and the superclass
								// lookup from seeing a type with no handlers.
								if (entryList.isEmpty()) {
									handlers.remove(eventType);
								}
								if(logger.isTraceable("events.bus")){
									logger.trace("events.bus", "Handler removed " + Reflection.simpleName(handler.getClass()));
								}
							}
						};

				// Inside a dispatch the removal is deferred; calling removeHandler twice queues
				// two removals.
				if (fireFlag > 0) {
					toBeRemoved.add(remove);
				} else {
					remove.handle(null);
				}
			}
		};

		return hr;
	}
	
	/** 
	 * @return true if there are any handlers for any type of event. False otherwise. 
	 */
	public boolean hasHandlers() {
		return !handlers.isEmpty();
	}
	
	/** 
	 * @return <code>true</code> if there are any handlers for provided concrete type or it's superclasses. 
	 * <code>false</code> otherwise. 
	 */
	public boolean hasHandlers(final Class<? extends Event> eventType) {
		return hasHandlers(eventType, true);
	}
	
	/** 
	 * @return <code>true</code> if there are any handlers for provided concrete type. If {@param includeSuperClasses} is 
	 * set to <code>true</code> method will return value also to superclasses event types. 
	 * <code> false</code> otherwise. 
	 */
	public boolean hasHandlers(final Class<? extends Event> eventType, final boolean includeSuperClasses) {
		
		if (!hasHandlers()) {
			return false;
		}
		
		if (!includeSuperClasses) {
			return handlers.containsKey(eventType);
		}
		
		Class<?> type = eventType;
		do {
			List<Handler> list = handlers.get(type);
			if (list != null) {
				return true;
			}
			
			// Stops at Event so the walk never climbs to Object; a type outside Event's hierarchy
			// would reach null.
			if (type == Event.class) {
				break;
			}
			
			type = type.getSuperclass();
			
		} while (true);
		
		return false;
		
	}
	
	/**
	 * Returns collection of {@link Handler}s to all events, captured by provided eventType.
	 */
	@SuppressWarnings("rawtypes")
	protected List<Handler> getHandlers(final Class<? extends Event> eventType) {
		
		if (!hasHandlers()) {
			return Collections.emptyList();
		}
		
		List<Handler> result = null;
		
		Class<?> type = eventType;
		do {
			List<Handler> list = handlers.get(type);
			if (list != null) {
				if (result == null) {
					result = new ArrayList<>();
				}
				result.addAll(list);
			}
			
			if (type == Event.class) {
				break;
			}
			
			type = type.getSuperclass();
			
		} while (true);
		
		return result == null ? Collections.emptyList() : result;
		
	}
	
	protected void removeHandlers() {
		if (fireFlag == 0) {
			if (toBeRemoved.isEmpty()) {
				return;
			}
			// Removal callbacks only edit handler lists, so the queue size is fixed during this
			// loop.
			int size = toBeRemoved.size();
			for (int i = 0; i < size; i++) {
				toBeRemoved.get(i).handle(null);
			}
			toBeRemoved.clear();
		}
	}

}
