/*
 * Maps the BOLoginResponse XML root element; it adds no fields, so all bound and printed state
 * comes from Errorable.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "BOLoginResponse")
public class BOLoginResponse extends Errorable implements IInfo {

	public BOLoginResponse() {
	}

	@Override
	public String toString() {
		// Wraps the parent text in the class-name prefix and brackets.
		return "BOLoginResponse [" + super.toString() + "]";
	}
}
