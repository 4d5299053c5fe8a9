/*
 * Wraps another IInfo so that one response type can carry any info result. The wrapped object is
 * held by reference and printed through its own toString, or as "null" when unset.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;

public class CommonSubmitDialogInfo implements IInfo {

    private static final long serialVersionUID = 1L;

    private IInfo info;

    public IInfo getInfo() {
        return info;
    }

    public void setInfo(IInfo info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "CommonSubmitDialogInfo [info=" + info + "]";
    }

}
