package com.bralevo.casino.common.types.gts.utils.xml;

public interface IMarshaller<I, O> {

    public O marshal(I obj);
}
