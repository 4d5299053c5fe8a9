/*
 * Abstract base that adds one Error child element, bound to ErrorEEG2, to whatever Errorable
 * already maps; subclasses inherit both.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class ErrorableEEG2 extends Errorable {

    @XmlElement(name = "Error")
    protected ErrorEEG2 errorElement;

    public ErrorEEG2 getErrorElement() {
        return errorElement;
    }

    public void setErrorElement(ErrorEEG2 errorElement) {
        this.errorElement = errorElement;
    }

    /**
     * The inherited text comes first and the error element follows; it prints as null when no
     * Error child was present.
     */
    @Override
    public String toString() {
        return super.toString() + ", errorElement="
                + errorElement;
    }
}
