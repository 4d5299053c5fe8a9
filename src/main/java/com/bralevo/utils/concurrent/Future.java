/*
 * Holds one result that finishes only once, with either data or an exception, plus a progress
 * value and handlers to run on completion. setData or setException marks it ready, sets progress
 * to 1, runs each queued handler once in the order added, then drops the list. A handler added
 * after readiness runs at once on the caller's thread. A second setData or setException throws
 * IllegalStateException.
 */
package com.bralevo.utils.concurrent;

import java.util.ArrayList;
import java.util.List;

public class Future<T> {
    private T data;
    private float progress;
    private Throwable exception;
    private boolean ready;
    private List<Handler<Future<T>>> onready;

    public void setData(T data) {
        if ( isReady() )
            throw new IllegalStateException( "Future is already finished: " + this );
        this.data = data;
        ready();
    }

    public void setException( Throwable e ) {
        if ( isReady() )
            throw new IllegalStateException( "Future is already finished: " + this , e );
        this.exception = e;
        ready();
    }

    public void setProgress ( float progress ) {
        this.progress = progress;
    }

    public float getProgress () {
        return progress;
    }

    public boolean hasException() {
        return exception != null;
    }

    public Throwable exception() {
        return exception;
    }

    public Future<T> addReadyHandler ( Handler<Future<T>> handler ) {
        if ( isReady() ) {
            handler.handle( this );
        } else {
            if ( onready == null )
                onready = new ArrayList<Handler<Future<T>>>();
            onready.add( handler );
        }
        return this;
    }

    public boolean isReady() {
        return ready;
    }

    public T data() {
        return data;
    }

    public FutureCallback<T> createCallback() {
        return new FutureCallback<T>( this );
    }

    protected void ready() {
        ready = true;
        setProgress( 1 );
        // The loop reads a local copy of the list; a handler added during the loop runs
        // immediately because ready is already true, so the list is never changed mid-loop.
        List<Handler<Future<T>>> onready = this.onready;
        if ( onready == null )
            return;
        for ( Handler<Future<T>> handler : onready ) {
            handler.handle( this );
        }
        this.onready = null;
    }

    @Override
    public String toString() {
        return "Future {"
                + "data=" + data
                + ", " + "exception=" + exception
                + "}";
    }
}
