package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.core.common.types.api.IData;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Uses the same WinLines root name as CommonFOWinLines, so one JAXB context cannot bind both as
 * roots.
 */
@XmlRootElement(name = "WinLines")
@XmlAccessorType(XmlAccessType.FIELD)
public class CommonFOWinLinesConfig implements IData {
	
	/**
	 * JAXB needs the no-argument constructor for unmarshalling.
	 */
	public CommonFOWinLinesConfig(){}

    @XmlElement(name = "Line", type = CommonFOLine.class)
    protected List<CommonFOLine> line;

    @XmlAttribute
    protected Long numCols;

    /**
     * Gets the value of the line property, creating an empty list if unset.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLine().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CommonFOLine }
     *
     *
     */
    public List<CommonFOLine> getLine() {
        // Creates the list lazily, so getLine never returns null.
        if (line == null) {
            line = new ArrayList<CommonFOLine>();
        }
        return this.line;
    }

    /**
     * Gets the value of the numCols property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *
     */
    public Long getRunningTotal() {
        // Despite its name, this method reads numCols. It is the same value that getNumCols
        // returns.
        return numCols;
    }

    /**
     * Sets the value of the numCols property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     */
    public void setRunningTotal(Long value) {
        // Writes numCols. A call here overwrites any value set through setNumCols.
        this.numCols = value;
    }

	/**
     * Gets the value of the numCols property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *
     */
    public Long getNumCols() {
        return numCols;
    }

    /**
     * Sets the value of the numCols property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     */
    public void setNumCols(Long value) {
        this.numCols = value;
    }

	/**
	 * @param linesList the line to set
	 */
	public void setLine(List<CommonFOLine> linesList) {
		// A null argument is replaced by an empty list on the next getLine call.
		this.line = linesList;
	}
    
	@Override
	public String toString(){
		return "WinLines [line=" + line + ", numCols=" + numCols + "]"; 
	}
}
