/*
 * Maps the EEGCloseGameResponse XML root element with no fields of its own, relying on Errorable
 * for all content.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "EEGCloseGameResponse")
public class CommonEEGCloseGameResponse extends Errorable implements IInfo {

	public CommonEEGCloseGameResponse() {
	}

	@Override
	public String toString() {
		// The printed prefix drops the Common part of the class name.
		return "EEGCloseGameResponse [" + super.toString() + "]";
	}
}
