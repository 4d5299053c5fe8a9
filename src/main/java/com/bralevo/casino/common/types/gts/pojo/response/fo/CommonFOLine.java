package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;

/**
 * Maps to a Line element. With FIELD access, JAXB binds the fields directly, so renaming a field
 * changes the attribute name on the wire.
 */
@XmlRootElement(name="Line")
@XmlAccessorType(XmlAccessType.FIELD)
public class CommonFOLine  implements IData {

    @XmlAttribute(required = true)
    protected Long num;
    /**
     * Required only for schema output. JAXB does not reject a missing attribute when
     * unmarshalling, so this field may still be null after unmarshalling.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String offsets;

    /**
     * Returns the value of the num property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *
     */
    public Long getNum() {
        return num;
    }

    /**
     * Sets the value of the num property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     */
    public void setNum(Long value) {
        this.num = value;
    }

    /**
     * Gets the value of the offsets property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getOffsets() {
        return offsets;
    }

    /**
     * Sets the value of the offsets property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setOffsets(String value) {
        this.offsets = value;
    }

	@Override
	public String toString() {
		// Prints null for any attribute that was absent from the XML.
		return "Line [num=" + num + ", offsets=" + offsets + "]";
	};


}
