package com.bralevo.core.messages.api;

/**
 * Gives typed access to a response's data.
 */
public interface IDataResponseMessage<T> {

    T getData();

    void setData(T data);

}
