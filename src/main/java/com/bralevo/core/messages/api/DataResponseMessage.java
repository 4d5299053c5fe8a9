package com.bralevo.core.messages.api;

/**
 * Implements a {@link IDataResponseMessage} with an added data field 
 *
 */
public abstract class DataResponseMessage<T> extends ResponseMessage implements IDataResponseMessage<T> {

    /**
     * SUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * The data may be null when the single-argument constructor is used.
     */
    private T data;

    public DataResponseMessage(Integer ID) {
        this(ID, null);
    }
    
    public DataResponseMessage(Integer ID, T data) {
        super(ID);
        this.data = data;
    }

    /**
     * For subclasses that pass their id as an Object (the GTS messages); it must hold an Integer.
     */
    public DataResponseMessage(Object ID) {
        this((Integer) ID);
    }

    public DataResponseMessage(Object ID, T data) {
        this((Integer) ID, data);
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Nests the parent's string form inside the data description.
        return com.bralevo.core.common.types.api.TypesUtils.getClassName(this.getClass()) + " [data=" + data + ", [" + super.toString() +"]" +"]";
    }

}
