package com.bralevo.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Элемент XML
 */
public class XNode {
	
	private static final long serialVersionUID = 6794947111743624043L;
	
	protected String name = "";
	protected String nameOrig = "";
	protected Map<String,String> attributes = null;
	protected Map<String,List<XNode>> elementsMap = null;
	protected List<XNode> elements = null;
	protected boolean cdata = false;
	protected StringBuffer textData = new StringBuffer("");
	protected XNode parent = null;
	protected boolean ignoreCase = true;
	
	public XNode() {
		
	}
	
	public XNode (String name) {
		setName (name);
	}
	
	public XNode( String name, Map<String,String> attrs, String text){
		setName(name);
		if (attrs != null) {
			setAttrMap( attrs);
		}
		if (text != null) {
			setText(text);
		}
	}
	
	
	public XNode(String name, boolean ignoreCase) {
		// ignoreCase is set before the name, because setName reads it to decide whether to
		// upper-case.
		setIgnoreCase(ignoreCase);
		setName(name);
	}
	
	public XNode(boolean ignoreCase) {
		setIgnoreCase(ignoreCase);
	}
	
	public boolean isIgnoreCase() {
		return this.ignoreCase;
	}
	
	/**
	 * @param ignoreCase the ignoreCase to set
	 */
	public XNode setIgnoreCase(boolean ignoreCase) {
		this.ignoreCase = ignoreCase;
		return this;
	}

	/**
	 * @return the name
	 */
	public String getName( boolean orig) {
		return orig ? nameOrig : name;
	}
	
	/**
	 * Получить назваение узла в правильном регистре
	 */
	public String name() {
		return getName(true);
	}
	
	/**
	 * @param name the name to set
	 */
	public XNode setName(String name) {
		this.nameOrig = name;
		// With ignoreCase on, the stored name is upper-cased ("row" becomes "ROW") while nameOrig
		// keeps "row" for output; lookups compare against the upper-cased form. A null name throws
		// here.
		this.name = isIgnoreCase() ? name.toUpperCase() : name;
		return this;
	}

	/**
	 * @param attributes the attributes to set
	 */
	public XNode setAttrMap(Map<String, String> attributes) {
		if (attributes != null && isIgnoreCase()) {
			this.attributes = new LinkedHashMap<String, String>();
			for (Map.Entry<String, String> e : attributes.entrySet()) {
				this.attributes.put(e.getKey().toUpperCase(), e.getValue());
			}
			return this;
		}
		this.attributes = attributes;
		return this;
	}
	
	public XNode removeAttr(String name) {
		// Throws NullPointerException when no attributes were ever set. The name is upper-cased
		// when ignoreCase is on.
		name = isIgnoreCase() ? name.toUpperCase() : name;
		this.attributes.remove(name);
		return this;
	}
	
	/**
	 * Удалить все аттрибуты
	 */
	public XNode removeAttrs() {
		this.attributes = null;
		return this;
	}
	
	/**
	 * @param name the attribute name
	 * @param value the attribute value
	 */
	public XNode setAttr(String name, Object value) {
		if (this.attributes == null) {
			this.attributes = new LinkedHashMap<String, String>();
		}
		// Keys are upper-cased when ignoreCase is on, as setAttrMap also does for a given map.
		name = isIgnoreCase() ? name.toUpperCase() : name;
		// A null value throws NullPointerException.
		this.attributes.put(name, value.toString());
		return this;
	}
	
	public <T> XNode setAttr(String name, T value, Converter<T,String> converter) {
		if (this.attributes == null) {
			this.attributes = new LinkedHashMap<String, String>();
		}
		setAttr(name, converter.convert(value));
		return this;
	}
	
	/**
	 * @return the attributes
	 */
	public Map<String, String> attrMap() {
		return attributes;
	}
	
	public String attr(String name) {
		if (this.attributes == null) {
			return null;
		}
		name = isIgnoreCase() ? name.toUpperCase() : name;
		return this.attributes.get(name);
	}
	
	public String attr(String name, String def) {
		String res = attr(name);
		return res != null ? res : def;
	}
	
	public Boolean attrBool(String name, boolean def) {
		// An empty attribute counts as missing and yields def; any present value other than y,
		// yes, true or 1 yields false.
		return haveAttr(name) ? isAttrTrue(name) : def;
	}
	
	public Integer attrInt(String name) {
		if (!haveAttr(name)) {
			return null;
		}
		try {
			return Integer.parseInt(attr(name));
		}
		catch (Exception e) {
			return null;
		}
	}
	
	public int attrInt(String name, int def) {
		Integer res = attrInt(name);
		return res != null ? res : def;
	}
	
	public Long attrLong(String name) {
		if (!haveAttr(name)) {
			return null;
		}
		try {
			return Long.parseLong(attr(name));
		}
		catch (Exception e) {
			// Unlike attrInt, an unparsable value gives 0 here, not null, so the default overload
			// does not fall back to def; the same holds for attrFloat and attrDouble.
			return 0L;
		}
	}
	
	public long attrLong(String name, long def) {
		Long res = attrLong(name);
		return res != null ? res : def;
	}
	
	public Float attrFloat(String name) {
		if (!haveAttr(name)) {
			return null;
		}
		try {
			return Float.parseFloat(attr(name));
		}
		catch (Exception e) {
			return 0f;
		}
	}
	
	public float attrFloat(String name, float def) {
		Float res = attrFloat(name);
		return res != null ? res : def;
	}
	
	
	public Double attrDouble(String name) {
		if (!haveAttr(name)) {
			return null;
		}
		try {
			return Double.parseDouble(attr(name));
		}
		catch (Exception e) {
			return 0.0;
		}
	}
	
	public double attrDouble(String name, double def) {
		Double res = attrDouble(name);
		return res != null ? res : def;
	}
	
	
	public boolean haveAttr(String name) {
		String attr = attr(name);
		return attr != null && !attr.equals("");
	}
	
	public boolean isAttrTrue(String name) {
		String val = attr(name);
		return (val != null && (
			val.equalsIgnoreCase("y") || val.equalsIgnoreCase("yes")
			|| val.equalsIgnoreCase("true") || val.equals("1")
		)); 
	}
	
	public boolean isAttrEquals(String name, String val) {
		String attr = attr(name);
		return attr != null && attr.equalsIgnoreCase(val);
	}
	
	public boolean isAttrInt(String name) {
		try {
			// A missing attribute reaches parseInt as null, which throws, so it reports false.
			Integer.parseInt(attr(name));
			return true;
		}
		catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * @param elements the elements to set
	 */
	public XNode setNodes(Map<String,List<XNode>> elements) {
		this.elementsMap = elements;
		this.elements = null;
		if (elements != null) {
			this.elements = new ArrayList<XNode>();
			for (List<XNode> list : elements.values()) {
				this.elements.addAll(list);
			}
		}
		return this;
	}
	
	/**
	 * Добавить узел в базе дочерних
	 */
	public XNode addNode(XNode child) {
		if (this.elementsMap == null) {
			this.elementsMap = new LinkedHashMap<String, List<XNode>>();
		}
		if (nodes() == null) {
			this.elements = new ArrayList<XNode>();
		}
		// Keyed by the stored, possibly upper-cased, name, which is what nodes(String) and
		// removeNodes(String) look up.
		String key = child.getName(false);
		if (!this.elementsMap.containsKey(key)) {
			this.elementsMap.put(key, new ArrayList<XNode>());
		}
		this.elementsMap.get(key).add(child);
		nodes().add(child);
		return this;
	}
	
	
	/**
	 * Удалить все узлы с указанным именем из базы дочерних узлов
	 */
	public XNode removeNodes(String name) {
		
		name = isIgnoreCase() ? name.toUpperCase() : name;
		
		//remove from map
		if (this.elementsMap != null) {
			// The name is upper-cased above when ignoreCase is on, matching stored names.
			this.elementsMap.remove(name);
		}
		
		//remove from list
		if (this.elements != null) {
			List<XNode> rebuildedList = new ArrayList<XNode>();
			for (XNode node : this.elements) {
				if (!node.getName(false).equals(name)) {
					rebuildedList.add(node);
				}
			}
			this.elements = rebuildedList;
		}
		
		return this;
	}
	
	/**
	 * Удалить все дочерние узлы
	 */
	public XNode removeNodes() {
		this.elements = null;
		this.elementsMap = null;
		return this;
	}
	
	/**
	 * Создаёт и добавляет дочерний узел, возвращает текущий узел
	 */
	public XNode addNode(String name, Map<String,String> attrs, String text) {
	 digNode(name, attrs, text);
	 return this;
	}
	
	/**
	 * Создаёт и добавляет дочерний узел, возвращает текущий узел
	 */
	public XNode addNode(String name, String text) {
	 return addNode(name, null, text);
	}
	
	/**
	 * Создаёт и добавляет дочерний узел, возвращает текущий узел
	 */
	public XNode addNode(String name) {
	 return addNode(name, null);
	}
	
	
	public XNode digNode(String name, Map<String,String> attrs, String text) {
		XNode res;
		// The path is split as given; lookups upper-case each segment themselves. Every segment
		// but the last reuses the first existing child of that name or creates an empty one;
		// "G1/G2" under a node with no G1 creates G1, then G2 under it.
		String [] path = name.split("/");
		if (path.length > 1) {
			XNode parentNode = this;
			for(int i=0; i<path.length-1;i++) {
				String child = path[i];
				XNode nextNode = parentNode.firstNode(child);
				if (nextNode == null) {
					parentNode = parentNode.digNode(child);
				}
				else {
					parentNode = nextNode;
				}
			}
			
			// The new node inherits this node's ignoreCase, not that of parentNode.
			res = new XNode(path[path.length-1], isIgnoreCase());
			// A null attrs map is kept as null and setText ignores a null text, so the node starts
			// empty.
			res.setAttrMap(attrs);
			res.setText(text);
			parentNode.addNode(res);
			
		}
		else {
			res = new XNode(name, isIgnoreCase());
			res.setAttrMap(attrs);
			res.setText(text);
			addNode(res);
		}
		return res;
	}
	
	/**
	 * Создаёт пустой элемент и учитывает наличие "G1/G2" в имени
	 */
	public XNode digNode(String name) {
		return digNode(name, null, null);
	}
	
	/**
	 * Составляет карту аттрибутов
	 * Пример: attrs("myAttr", "myValue", "a", "b");
	 * myAttr = myValue
	 * a = b
	 */
	public static Map<String, String> toAttrMap(String...attrs) {
		
		// An odd count means a name without a value; ("a","b","c") is rejected. Pairs are stored
		// in a HashMap, so order is not kept.
		if (  1 == attrs.length % 2) {
			throw new IllegalArgumentException("The quantity of attributs` names and values is not odd");
		}
		
		Map<String, String>  res = new HashMap<String, String>();
		
		for (int i = 0; i< attrs.length; i++) {
			// The pre-increment reads the value and skips it, so the loop steps two at a time.
			res.put(attrs[i], attrs[++i]);
		}
		
		return res;
	}
	
	public Map<String, List<XNode>> nodeMap() {
		return elementsMap;
	}
	
	public List<XNode> nodes() {
		return elements;
	}
	
	/**
	 * Все узлы с данным именем
	 */
	public List<XNode> nodes(String name) {
		if (!haveNodes()) {
			return null;
		}
		
		name = isIgnoreCase() ? name.toUpperCase() : name;
		// A name without '/' is looked up directly; with '/' the search descends through every
		// matching child, not just the first.
		if (name.indexOf('/') == -1) {
			return this.elementsMap.get(name);
		}
		return nodes(StrUtils.split(name, "/"));
	}
	
	/**
	 * Ищет все дочерние узлы по цепочки возможно и не прямых
	 */
	public List<XNode> nodes(List<String> path) {
		if (!haveNodes()) {
			return null;
		}
		
		//last node
		if (path.size() < 2) {
			// A path of one segment is used as given, with no upper-casing, since nodes(String)
			// has already done it.
			return this.elementsMap != null ? this.elementsMap.get(path.get(0)) : null;
		}
		
		// Results of all branches are merged; branches where nothing matched are skipped, but a
		// missing first segment gives null.
		List<XNode> res = new ArrayList<XNode>();
		List<XNode> children = nodes(path.get(0));
		if (children == null) {
			return null;
		}
		path = path.subList(1, path.size());
		for(XNode child : children ) {
			List<XNode> founded = child.nodes(path);
			if (founded != null) {
				res.addAll(founded);
			}
		}
		
		return res;
		
	}
	
	/**
	 * Первый узел с данны именем в дочерних
	 */
	public XNode firstNode(String name) {
		if (!haveNodes()) {
			return null;
		}
		
		//обычное имя
		if (name.indexOf('/') == -1) {
			List<XNode> res = nodes(name);
			// A stored list is never empty, since addNode only creates it when adding.
			return res != null ? res.get(0) : null;
		}
		
		//ищем по пути
		XNode res = this;
		// Segments are not upper-cased here; each recursive call does it for its own segment.
		for (String child : name.split("/")) {
			res = res.firstNode(child);
			if (res == null) {
				return null;
			}
		}
		return res;
		
	}
	
	/**
	 * Первый дочерний узел при наличии любого дочернего узла с любым именем
	 */
	public XNode firstNode() {
		if (!haveNodes()) {
			return null;
		}
		return this.elements.get(0);
	}
	
	public boolean haveNodes() {
		return this.elements != null && !this.elements.isEmpty();
	}
	
	public String firstNodeText(String name) {
		XNode node = firstNode(name);
		return node == null ? null : node.getText();
	}

	/**
	 * @return the text
	 */
	public String getText() {
		return this.textData.toString();
	}

	/**
	 * @param text the text to set
	 */
	public XNode setText(String text, boolean cdata) {
		if (text == null) {
			return this;
		}
		this.cdata = cdata;
		// Replaces, not appends to, any earlier text, after prepareText.
		this.textData = new StringBuffer(prepareText(text));
		return this;
	}
	
	/**
	 * @param text the text to set
	 */
	public XNode setText(String text) {
		return setText(text, false);
	}
	
	
	/**
	 * Устанавливает текст, выводя его в CDATA, если в нём есть символы &, < или >
	 */
	public XNode setTextAutoCDATA(String text) {
		
		boolean cdata = false;
		
		for(int i=0; i<text.length();i++) {
			if ( (text.charAt(i) == '&') ||  (text.charAt(i) == '<') || (text.charAt(i) == '>')   ) { 
				cdata = true;
				break;
			}
		}
		
		return setText(text, cdata);
	}
	
	public static String prepareText(String text) {
		// Trims the text and strips spaces after line breaks: "  a\n    b " becomes "a\nb".
		return text.trim().replaceAll("\n +", "\n");
	}
	
	private static String escapeText(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	private static String escapeAttr(String s) {
		if (s == null) {
			return s;
		}
		return escapeText(s).replace("\"", "&quot;");
	}
	
	private static String renderNode(final XNode node, int indent, boolean firstTag, final XNode.Formatter decorator) {
		
		final StringBuilder res = new StringBuilder();
		
		String spaces = StrUtils.repeat("\t", indent);
		
		// With firstTag false only the outermost tag is dropped, so the inner levels are shifted
		// one tab left to make up for it.
		if (!firstTag && indent > 0) {
			spaces = StrUtils.repeat("\t", indent-1);
		}
		
		//не считаем под корневой элемент
		if (indent != 0 || firstTag) {
			res.append("\n");
			res.append(spaces);
			
			//opening tag
			res.append ("<");
				
			res.append(decorator.node(node.getName(true)));
			
			if (node.attrMap() != null) {
				res.append(" ");
				res.append(StrUtils.implode(node.attrMap(), "=", " ", new Converter.ToString<String>() {
					public String convert(String input) {
						return decorator.attr(input);
					}
				}, 
				new Converter.ToString<String>() {
					public String convert(String input) {
						// Attribute values are quoted and escaped.
						return "\""+escapeAttr(input)+"\"";
					}
				}
				));
			}
		}
		//--------------------
		
		//если нет ни вложеных узлов ни текста
		if ((node.getText() == null || node.getText().length() == 0) && node.nodes() == null) {
			if (indent != 0 || firstTag) { //если конечный -> жирный закрывающий тег
				res.append("/>");
			}
			return res.toString();
		}
		
		//не считаем под корневой элемент
		if (indent != 0 || firstTag) {
			res.append(">");
		}
		//--------------------
		
		//текст под каждый тег
		if (node.getText() != null) {
		
			if (node.cdata) {
				res.append("<![CDATA[");
				// Any "]]>" inside the text is replaced by a space so it cannot end the CDATA
				// section early.
				String s = node.getText().replaceAll("]]>", " ");
				res.append(s);
				res.append("]]>");
			}
			else {
				// Text outside CDATA has &, < and > escaped, so it parses back as the same text.
				res.append(escapeText(node.getText()));
			}
		}
		
		if (node.nodes() != null) {
		
			//внутренние ноды
			for (XNode child : node.nodes()) {
				res.append(renderNode(child, indent+1, true, decorator));
			}
			
			res.append("\n");
			res.append(spaces);
		}
		
		//tag closing
		if (indent != 0 || firstTag) {
			res.append ("</");
			
			res.append(decorator.node(node.getName(true)));
			res.append(">");
		}
		
		return res.toString();
	}
	
	/**
	 * Получить декоратор вывода
	 */
	private Formatter getDecorator() {
		return XNode.AsIsFormatter.getInstance(); 
	}
	
	/**
	 * Возвращает XML.
	 */
	public String toString(final XNode.Formatter decorator) {
		
		// trim drops the leading line break that each rendered tag starts with.
		return renderNode(this, 0, true, decorator).trim();
		
	}
	
	/**
	 * Возвращает XML, игнорируя первый тег текущего узла
	 */
	public String contentAsText(final XNode.Formatter decorator) {
		
		return renderNode(this, 0, false, decorator).trim();
		
	}
	
	/**
	 * Возвращает XML, игнорируя первый тег текущего узла
	 */
	public String contentAsText() {
		return contentAsText(getDecorator());	
	}
	
	/**
	 * Возвращает XML, выводя имена как есть
	 */
	public String toString() {
		return toString(getDecorator());	
	}
	
	/**
	 * Возвращает стандартный заголовок с предъявлением кодировки utf
	 */
	public static String xmlHeader() {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	}
	
	/**
	 * Застовляет отформатировать вывод необходимым образом
	 */
	public static interface Formatter {
		/**
		 * Настраиваем отображение имени узла
		 */
		public String node(String name);
		
		/**
		 * Настраиваем отображение имени атрибута
		 */
		public String attr(String name);
		
	}
	
	public static class UpAllFormatter implements Formatter {
		static Formatter _this = new UpAllFormatter();
		
		private UpAllFormatter(){}
		
		public static Formatter getInstance(){
			return _this;
		}
		public String node(String name) {
			return name.toUpperCase();
		}
		public String attr(String name) {
			return name.toUpperCase();
		}
	}
	
	public static class AsIsFormatter implements Formatter {
		static Formatter _this = new AsIsFormatter();
		
		private AsIsFormatter(){}
		
		public static Formatter getInstance(){
			return _this;
		}
		public String node(String name) {
			return name;
		}
		public String attr(String name) {
			return name;
		}
	}
	
	public static class UpNodesLowAttrsFormatter implements Formatter {
		
		static Formatter _this = new UpNodesLowAttrsFormatter();
		
		private UpNodesLowAttrsFormatter(){}
		
		public static Formatter getInstance(){
			return _this;
		}
		
		public String node(String name) {
			return name.toUpperCase();
		}
		
		public String attr(String name) {
			return name.toLowerCase();
		}
	}
	
}
