/*
 * Declares a read-only set of client machine statistics: browser, CPU, screen, plugin and runtime
 * versions, OS, memory and disk figures, a login date and a browser id. Text values are Strings,
 * while counts and sizes are boxed Integers, so each of them can be null.
 */
package com.bralevo.system.common.types.api.security.authentication.requests;

public interface IStatCollectRequest {

    public String getNone();

    public String getBrowserName();

    public String getBrowserVersion();

    public String getCpuName();

    public String getCpuInfo();

    public String getScreenResolution();

    public String getFlashVersion();

    public String getDotNetVersion();

    public String getOsVersion();

    public String getCasinoClientVersion();

    public String getLoginDate();

    public String getCpuId();

    public Integer getScreenMode();

    public Integer getCpuCount();

    public Integer getCpuSpeed();

    public Integer getMemorySize();

    public Integer getDiskFree();

    public Integer getDiskTotal();

    public String getIEVersion();

    public String getBrowserId();

}
