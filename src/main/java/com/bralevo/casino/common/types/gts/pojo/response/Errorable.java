/*
 * Abstract JAXB base with field access and no fields. The replies here wrap its fixed text,
 * Errorable [], in their own toString.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Base of the GTS XML replies, which may carry an error instead of their data.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class Errorable {

    @Override
    public String toString() {
        return "Errorable []";
    }
}
