package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.core.common.types.api.IData;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Wraps repeated Prize elements with no extra wrapper element around them.
 */
@XmlRootElement(name = "Prizes")
@XmlAccessorType(XmlAccessType.FIELD)
public class CommonFOPrizes implements IData {

    @XmlElement(name = "Prize")
    protected List<CommonFOPrize> prize;

    /**
     * Gets the value of the prize property, creating an empty list if unset.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPrize().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CommonFOPrize }
     *
     *
     */
    public List<CommonFOPrize> getPrize() {
        // Creates the list lazily, so this getter never returns null and a write with no Prize
        // elements still has a list to add to.
        if (prize == null) {
            prize = new ArrayList<CommonFOPrize>();
        }
        return this.prize;
    }
    
    /**
     * Stores the caller's list as given. A null argument is later replaced by an empty list on the
     * next getPrize call.
     */
    public void setPrize(List<CommonFOPrize> prizes) {
        this.prize = prizes;
    }

    @Override
    public String toString() {
        return "Prizes [prize=" + prize + "]";
    }
}
