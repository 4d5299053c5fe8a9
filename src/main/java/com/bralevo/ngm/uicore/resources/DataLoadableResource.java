/*
 * Loadable resource holding one typed value; storing it through setData also marks the resource
 * ready.
 */
package com.bralevo.ngm.uicore.resources;

public abstract class DataLoadableResource<T> extends LoadableResource {

    protected T data;

    protected void setData(T data) {
        this.data = data;
        setReady();
    }

    public T getData() {
        return data;
    }
}
