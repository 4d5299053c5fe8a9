package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;

/**
 * Maps to a Prize element. JAXB reads and writes the fields directly, bypassing the setters.
 */
@XmlRootElement(name = "Prize")
@XmlAccessorType(XmlAccessType.FIELD)
public class CommonFOPrize implements IData {

    /**
     * Boxed, so a missing odds attribute leaves null rather than 0.0. Callers that unbox must
     * check for null first.
     */
    @XmlAttribute(required = true)
    protected Double odds;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String type;

    /**
     * Returns the value of the odds property.
     *
     * @return
     *     possible object is
     *     {@link Double }
     *
     */
    public Double getOdds() {
        return odds;
    }

    /**
     * Sets the value of the odds property.
     *
     * @param value
     *     allowed object is
     *     {@link Double }
     *
     */
    public void setOdds(Double value) {
        this.odds = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * The string concatenation tolerates null fields, so this is safe on a partially filled Prize.
     */
    @Override
    public String toString() {
        return "Prize [odds=" + odds + ", type=" + type + "]";
    }
}
