/*
 * Names the FOSaveStateResponse XML root for a reply that adds no fields, carrying only what
 * Errorable holds.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.gts.pojo.response.Errorable;
import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "FOSaveStateResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class CommonPojoFOSaveStateResponse  extends Errorable  implements IInfo {

    
	@Override
	public String toString() {
		// Prints no Errorable state, so the text never changes.
		return "FOSaveStateResponse [" + "]";
	}

}
