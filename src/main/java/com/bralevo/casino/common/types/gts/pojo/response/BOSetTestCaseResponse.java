/*
 * Maps the BOSetTestCaseResponse XML root element; it declares no fields, so its content and text
 * form come entirely from Errorable.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "BOSetTestCaseResponse")
public class BOSetTestCaseResponse extends Errorable implements IInfo {

	public BOSetTestCaseResponse() {
	}

	@Override
	public String toString() {
		// Only decorates the parent text with this class's name and brackets.
		return "BOSetTestCaseResponse [" + super.toString() + "]";
	}
}
