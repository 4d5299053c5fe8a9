/*
 * Converts between XML and JAXB objects. init builds a single JAXBContext from a colon-separated
 * package list, and parse and marshal then use it to turn a stream into an object and an object
 * into an XML string. The package list must be set before init, because init reads it once and
 * returns early on every later call. The default namespace is read on each parse, so it can change
 * afterwards. Calling parse or marshal before init throws a NullPointerException, because the
 * context is still null.
 */
package com.bralevo.casino.common.types.gts.utils.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class CommonXmlUtils implements IXmlUtils {

    private static Logger LOG = LoggerFactory.getLogger(CommonXmlUtils.class);

    private String jaxbPackagesList;
    private String defaultNamespace;

    /**
     * init builds this once and every later parse and marshal call shares it; a fresh Unmarshaller
     * or Marshaller is created from it on each call.
     */
    protected JAXBContext context = null;

    public void init() {
        if (context != null) {
            return;
        }
        try {
            LOG.debug("Init for jaxb packages: " + getJaxbPackagesList());
            // Loads the JAXB classes through this class's own class loader rather than the thread
            // context loader.
            ClassLoader cl = CommonXmlUtils.class.getClassLoader();
            context = JAXBContext.newInstance(getJaxbPackagesList(), cl);
        } catch (JAXBException e) {
            // A bad package list becomes an unchecked exception, so callers of init need no throws
            // clause.
            throw new RuntimeException(e);
        }
    }

    public String getJaxbPackagesList() {
        return jaxbPackagesList;
    }

    /**
     * Returns null when the stream holds no bytes. The stream is always closed,
     * whatever the outcome.
     */
    public Object parse(InputStream in) throws Exception {
        try {
            Unmarshaller u = context.createUnmarshaller();
            // One byte is read ahead and pushed back, so only a stream that is really empty
            // yields null.
            PushbackInputStream pin = new PushbackInputStream(in);
            int first = pin.read();
            if (first == -1) {
                return null;
            }
            // in now refers to the pushback stream, so both the unmarshal and the close in finally
            // use it, and closing it also closes the caller's stream.
            pin.unread(first);
            in = pin;
            if (defaultNamespace == null) {
                return u.unmarshal(in);
            }
            return unmarshalWithDefaultNamespace(u, in);
        } catch (Exception e) {
            throw e;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public void setDefaultNamespace(String val) {
        this.defaultNamespace = val;
    }

    protected Object unmarshalWithDefaultNamespace(Unmarshaller u,
            InputStream in) throws SAXException, JAXBException {
        XMLReader reader = XMLReaderFactory.createXMLReader();
        // do not resolve external entities from the input
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        // If the parser does not support one of these features, setFeature throws a SAXException
        // subclass that propagates out of parse.
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        NamespaceFilter filter = new NamespaceFilter(defaultNamespace, true);
        filter.setParent(reader);
        InputSource is = new InputSource(in);
        // The unmarshaller reads through the filter, whose parent is the reader, so every SAX
        // event passes through the filter first.
        Source src = new SAXSource(filter, is);
        return u.unmarshal(src);
    }

    public void setJaxbPackagesList(String jaxbPackagesList) {
        this.jaxbPackagesList = jaxbPackagesList;
    }

    public String marshal(Object obj) {
        StringWriter out = new StringWriter();
        try {
            Marshaller m = context.createMarshaller();
            m.marshal(obj, out);
            String raw = out.toString();

            LOG.debug("Request: " + raw);
            return raw;
        } catch (JAXBException e) {
            throw new RuntimeException(e);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
            }
        }
    }

}
