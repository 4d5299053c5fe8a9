/*
 * Names the FOCloseGameResponse XML root for a reply that adds no fields, so all its content comes
 * from Errorable.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.gts.pojo.response.Errorable;
import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "FOCloseGameResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class CommonPojoFOCloseGameResponse  extends Errorable  implements IInfo {

    
	@Override
	public String toString() {
		// Wraps Errorable's own text in brackets after the element name.
		return "FOCloseGameResponse [" + super.toString() + "]";
	}

}
