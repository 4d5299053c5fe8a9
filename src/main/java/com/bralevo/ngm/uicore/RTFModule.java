/*
 * Module for rich text. It declares a dependency on DOMParserModule, creates overridable factories
 * for RTF parsers and nodes, and registers the built-in parser and node types and the rtf widget.
 * Static helpers then resolve parsers by type name, by config node or by the default type.
 */
package com.bralevo.ngm.uicore;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Modules;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.ResourceFactory;
import com.bralevo.ngm.uicore.widget.rtf.RTFText;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFBlockNode;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFImageNode;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFNode;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFTextNode;
import com.bralevo.ngm.uicore.widget.rtf.parsers.RTFHtmlParser;
import com.bralevo.ngm.uicore.widget.rtf.parsers.RTFJMNodeParser;
import com.bralevo.ngm.uicore.widget.rtf.parsers.RTFParser;
import com.bralevo.ngm.uicore.widget.rtf.parsers.RTFSharpParser;

import java.util.ArrayList;
import java.util.List;

public class RTFModule extends UICoreModule {

    /**
     * Default parser type used by getParser(). init sets it back to jmm, so a change made before
     * init is lost.
     */
    private static String defaultParserType = "jmm";
    private static ResourceFactory<RTFParser> fParsers;
    private static ResourceFactory<RTFNode> fNodes;

    public static void register() {
        Modules.register(RTFModule.class);
    }

    /**
     * Lists DOMParserModule as the one module this module requires.
     */
    @Override
    public List<Class<? extends UICoreModule>> requires() {
        List<Class<? extends UICoreModule>> modules = new ArrayList<Class<? extends UICoreModule>>();
        modules.add(DOMParserModule.class);
        return modules;
    }

    @Override
    public void init() {
        setDefaultParserType("jmm");
        initFactories();
        registerParsers();
        registerNodes();
        Widgets.register("rtf", RTFText.class);
    }

    @Override
    public void shutdown() {
        cleanupFactories();
        super.shutdown();
    }

    protected void registerParsers() {
        ResourceFactory<RTFParser> rf = getParsersFactory();
        rf.register("jmm", RTFJMNodeParser.class);
        rf.register("sharp", RTFSharpParser.class);
        rf.register("html", RTFHtmlParser.class);
    }

    protected void registerNodes() {
        ResourceFactory<RTFNode> rf = getNodesFactory();
        rf.register("block", RTFBlockNode.class);
        rf.register("text", RTFTextNode.class);
        rf.register("image", RTFImageNode.class);
    }

    /**
     * Both factories allow overrides, so registerParser or registerNode may reuse a name such as
     * html to put another class in its place.
     */
    protected void initFactories() {
        fParsers = Resources.registerFactory(RTFParser.class);
        fParsers.allowOverride(true);
        fNodes = Resources.registerFactory(RTFNode.class);
        fNodes.allowOverride(true);
    }

    /**
     * Only nulls the static references. The static helpers below throw NullPointerException until
     * the next init.
     */
    protected void cleanupFactories() {
        fParsers = null;
        fNodes = null;
    }

    public static ResourceFactory<RTFParser> getParsersFactory() {
        return fParsers;
    }

    public static ResourceFactory<RTFNode> getNodesFactory() {
        return fNodes;
    }

    public static String getDefaultParserType() {
        return defaultParserType;
    }

    public static void setDefaultParserType(String type) {
        defaultParserType = type;
    }

    public static void registerParser(String type, Class<? extends RTFParser> parser) {
        getParsersFactory().register(type, parser);
    }

    public static RTFParser getParser() {
        return getParser(getDefaultParserType());
    }

    /**
     * Unchecked cast: the caller's T must match the registered class, or a ClassCastException
     * appears where the result is assigned.
     */
    public static <T extends RTFParser> T getParser(String type) {
        return (T) getParsersFactory().getInstance(type);
    }

    public static RTFParser getParser(JMNode data) {
        // A value node names a registered type, for example "sharp". An object node is a full
        // parser config that the factory builds and sets up. Any other node falls back to the
        // default type.
        if (JMHelper.isValue(data)) {
            return getParser(JMHelper.asValue(data).asText());
        } else if (JMHelper.isObject(data)) {
            return getParsersFactory().createAndSetupResource(JMM.toObject(data));
        } else {
            return getParser();
        }
    }

    public static void registerNode(String type, Class<? extends RTFNode> node) {
        getNodesFactory().register(type, node);
    }
}
