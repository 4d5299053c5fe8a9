/*
 * Response that pairs a list of GetUrlsResponseUrlWrapper entries with inherited correlation data.
 * The setter stores the list reference as given, and the getter returns that same reference.
 * toString prints each entry through the entry's own toString.
 */
package com.bralevo.ums.common.types.clientconfig;

import com.bralevo.casino.common.types.game.response.GetUrlsResponseUrlWrapper;
import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.List;

public class UMSGetUrlsInfo extends AbstractCorrelationIdInfo implements IInfo {

    private List<GetUrlsResponseUrlWrapper> urlList;

    public List<GetUrlsResponseUrlWrapper> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<GetUrlsResponseUrlWrapper> urlList) {
        this.urlList = urlList;
    }

    @Override
    public String toString() {
        return "UMSGetUrlsInfo [urlList=" + urlList + ", " + "[" + super.toString() + "]" + "]";
    }
}
