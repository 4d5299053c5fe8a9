/*
 * Info payload wrapping a list of GetUrlsResponseUrlWrapper entries. The setter stores and the
 * getter returns the same list, and toString prints that list's own toString.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class UMSGetUrlsInfo implements IInfo{
	private List<GetUrlsResponseUrlWrapper> urlList;
	
	public List<GetUrlsResponseUrlWrapper> getUrlList() {
		return urlList;
	}

	public void setUrlList(List<GetUrlsResponseUrlWrapper> urlList) {
		this.urlList = urlList;
	}
	

	@Override
	public String toString() {
		return "UMSGetUrlsInfo [urlList=" + urlList + "]";
	}

}
