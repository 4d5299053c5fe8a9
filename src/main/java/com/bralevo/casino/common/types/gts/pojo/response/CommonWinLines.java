/*
 * Holds the repeated Line children of a WinLines element as a list of CommonLine objects, which
 * the unmarshaller fills through direct field access.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.core.common.types.api.IData;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"line"})
@XmlRootElement(name = "WinLines")
public class CommonWinLines implements IData {

	   @XmlElement(name = "Line")
	   protected List<CommonLine> line;
	   
	/**
	 * @return the line
	 */
	public List<CommonLine> getLine() {
		// A missing list is replaced by an empty one and stored, so callers can add to the
		// returned list and the additions stay in this object.
		if (line == null) {
			this.line = new ArrayList<CommonLine>();
		}
		return line;
	}

	/**
	 * @param line the line to set
	 */
	public void setLine(List<CommonLine> line) {
		this.line = line;
	}

	@Override
	public String toString() {
		return "WinLines [line=" + line + "]";
	}
}
