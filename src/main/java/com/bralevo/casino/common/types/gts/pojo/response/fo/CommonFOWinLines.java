package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.gts.pojo.response.CommonLine;
import com.bralevo.core.common.types.api.IData;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Shares the WinLines element name with CommonFOWinLinesConfig, so each JAXB context can bind only
 * one of the two as its root.
 */
@XmlRootElement(name = "WinLines")
@XmlAccessorType(XmlAccessType.FIELD)
public class CommonFOWinLines implements IData {

    @XmlAttribute
    protected Integer numCols;

    /**
     * Line elements bind to CommonLine here, not to CommonFOLine as they do in the config class.
     */
    @XmlElement(name = "Line")
    protected List<CommonLine> lines;

    @XmlElement(name = "WinLine")
    protected List<CommonFOWinLine> winLines;
    
    @XmlElement(name = "Scatter")
    protected CommonFOScatter scatter;


    @XmlAttribute
    protected String display;
    @XmlAttribute
    protected Integer spins;
    /**
     * Both getWCapMaxWin and getwCapMaxWin read this same field, and both setters write it.
     */
    @XmlAttribute
    protected Double wCapMaxWin;
    @XmlAttribute
    protected Integer currentSpins;
    @XmlAttribute
    protected Double runningTotal;
    @XmlAttribute
    protected String expDisplay;

    /**
     * Gets the value of the numCols property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getNumCols() {
        return numCols;
    }

    public void setNumCols(Integer value) {
        this.numCols = value;
    }

    public String getDisplay() {
        return display;
    }

    /**
     * Prints the attributes before the child lists, which is the reverse of the field order.
     */
    @Override
	public String toString() {
		return "WinLines [numCols=" + numCols + ", display=" + display
				+ ", spins=" + spins + ", wCapMaxWin=" + wCapMaxWin
				+ ", currentSpins=" + currentSpins + ", runningTotal="
				+ runningTotal + ", expDisplay=" + expDisplay + ", lines="
				+ lines + ", winLines=" + winLines + ", scatter=" + scatter
				+ "]";
	}

	public void setDisplay(String value) {
        this.display = value;
    }

    public Integer getSpins() {
        return spins;
    }

    public void setSpins(Integer value) {
        this.spins = value;
    }

    public Double getWCapMaxWin() {
        return wCapMaxWin;
    }

    public void setWCapMaxWin(Double value) {
        this.wCapMaxWin = value;
    }

    public Integer getCurrentSpins() {
        return currentSpins;
    }

    public void setCurrentSpins(Integer value) {
        this.currentSpins = value;
    }

    public Double getRunningTotal() {
        return runningTotal;
    }

    public void setRunningTotal(Double value) {
        this.runningTotal = value;
    }

    public String getExpDisplay() {
        return expDisplay;
    }

    public void setExpDisplay(String value) {
        this.expDisplay = value;
    }

    /**
     * Gets the value of the lines property; may be null.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CommonLine }
     *
     *
     */
    public List<CommonLine> getLines() {
    	// Unlike CommonFOPrizes, this getter does no lazy creation. It returns null when no Line
    	// elements were read.
    	return this.lines;
    }
    
    public void setLines(List<CommonLine> lines) {
    	this.lines = lines;
    }

    /**
     * Gets the value of the winLines property; may be null.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CommonFOWinLine }
     *
     *
     */
    public List<CommonFOWinLine> getWinLines() {
        // Returns null when no WinLine elements were read, so callers must check before iterating.
        return this.winLines;
    }
    
    public void setWinLines(List<CommonFOWinLine> winLines) {
        this.winLines = winLines;
    }
    
	/**
	 * @return the scatter
	 */
	public CommonFOScatter getScatter() {
		return scatter;
	}

	/**
	 * @param scatter the scatter to set
	 */
	public void setScatter(CommonFOScatter scatter) {
		this.scatter = scatter;
	}

	/**
	 * @return the wCapMaxWin
	 */
	public Double getwCapMaxWin() {
		return wCapMaxWin;
	}

	/**
	 * @param wCapMaxWin the wCapMaxWin to set
	 */
	public void setwCapMaxWin(Double wCapMaxWin) {
		this.wCapMaxWin = wCapMaxWin;
	}
    
    
}
