package com.bralevo.utils.concurrent;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/***********************************************************************
 *
 * Processes a known number of keys, each one with its own Future.
 *
 * - A Batch can be started only once, create a separate Batch for each collection.
 * - Items are proceeded in order of registration.
 * - onItemProcessed() is called for each finished item, finish() after the last one.
 *
 ***********************************************************************/
public abstract class Batch<K, T> {
	/**
	 * Insertion-ordered, so run() starts items in the order they were added; null until prepare()
	 * succeeds.
	 */
	private Map<K, Future<T>> items;

	private boolean processing;
	private boolean hasFails;
	private int remain;
	private int total;

	/**
	 * Shared by every item future; counts down remain, calls finish() exactly when the count hits
	 * zero, and throws if a future reports more than once.
	 */
	private Handler<Future<T>> onItemLoaded = new Handler<Future<T>>() {
		public void handle ( Future<T> i ) {
			// A future that is already ready calls this at once from addReadyHandler, so remain
			// can drop while items are still being added.
			remain--;
			if ( i.hasException() )
				hasFails = true;
			onItemProcessed( i );
			if ( remain == 0 )
				finish();
			if ( remain < 0 )
				throw new IllegalStateException( "Remain items can't be lower than zero" );
		}
	};

	abstract protected void finish();
	protected void onItemProcessed( Future<T> i ) {}

	public int getRemainCount() {
		return remain;
	}

	public int getItemsCount() {
		return total;
	}

	public boolean hasFails() {
		return hasFails;
	}

	/**
	 * Starts the batch once; an empty collection calls finish() immediately and leaves items null.
	 */
	public void proceed( Collection<K> acc ) {
		if ( !prepare( acc.size() ) )
			return;
		for ( K item : acc )
			addItem( item );
		run();
	}

	public void proceed( K ... items ) {
		if ( !prepare( items.length ) )
			return;
		for ( K item : items )
			addItem( item );
		run();
	}

	public Collection<K> getKeys() {
		return items.keySet();
	}

	public Future<T> getItem( K key ) {
		return items.get( key );
	}

	public Collection<Future<T>> getItems() {
		return items.values();
	}

	public Map<K, Future<T>> getItemsMap() {
		return items;
	}

	/**
	 * Futures are created and registered before any proceedItem call, so every key is already in
	 * the map when work starts.
	 */
	protected void run() {
		for ( K key : items.keySet() ) {
			Future<T> future = items.get( key );
			proceedItem ( key, future );
		}
	}

	abstract protected void proceedItem ( K key, Future<T> future );

	/**
	 * A duplicate key keeps its first future unless replaceDuplicate says otherwise; skipped
	 * duplicates are taken off remain, and finish() is called if that brings it to zero.
	 */
	protected void addItem ( K key ) {
		if ( items.containsKey( key ) )
			if ( !replaceDuplicate( key ) ) {
				remain--;
				if ( remain == 0 )
					finish();
				return;
			}
		items.put( key, createFuture( key ).addReadyHandler( onItemLoaded ) );
	}

	protected boolean replaceDuplicate( K key ) {
		return false;
	}

	protected Future<T> createFuture( K key ) {
		return new Future<T>();
	}

	/**
	 * Sets remain and total to the raw input size, including duplicates; returns false when
	 * nothing is to be processed.
	 */
	protected boolean prepare( int size ) {
		if ( processing )
			throw new IllegalStateException( "Batch already started, You must create separate task for each collection" );
		processing = true;
		remain = size;
		total = size;
		if ( size == 0 ) {
			finish();
			return false;
		}
		this.items = new LinkedHashMap<K, Future<T>>();
		return true;
	}

}
