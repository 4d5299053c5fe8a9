/*
 * Marshals objects to a String and parses an InputStream back into an object.
 */
package com.bralevo.casino.common.types.gts.utils.xml;

import java.io.InputStream;

public interface IXmlUtils extends IMarshaller<Object, String> {

    public Object parse(InputStream in) throws Exception;
}
