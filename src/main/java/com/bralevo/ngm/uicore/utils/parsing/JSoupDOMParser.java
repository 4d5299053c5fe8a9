/*
 * DOMParser backed by jsoup: the content is parsed as an HTML document, and the child elements of
 * its body are passed to JSoupDOMNode.of.
 */
package com.bralevo.ngm.uicore.utils.parsing;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class JSoupDOMParser implements DOMParser {

    @Override
    public List<? extends DOMNode> parse(Mode mode, String content) {
        Document doc = Jsoup.parse(content);
        return JSoupDOMNode.of(doc.body().children());
    }

}
