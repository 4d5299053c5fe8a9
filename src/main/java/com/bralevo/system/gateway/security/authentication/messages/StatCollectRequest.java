/*
 * Holds a flat set of client machine and browser properties as a request message, each value kept
 * as a nullable String or Integer behind a plain getter and setter. The constructor passes the
 * class-wide ID to RequestMessage, so every instance carries the same message id. No setter
 * validates, trims or converts its argument, so null, empty or negative values are stored exactly
 * as given. toString prints every field in declaration order and then nests the superclass text in
 * brackets.
 */
package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.api.security.authentication.requests.IStatCollectRequest;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class StatCollectRequest extends RequestMessage implements IStatCollectRequest
{
    /**
     * Fixed serialVersionUID keeps the serialized form stable; changing it makes instances written
     * with the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -4259172789714701481L;
    /**
     * Resolved once, when the class is initialized, from the MessagesEnum entry; all instances
     * share it through the constructor, and being public and static it can be read without an
     * instance.
     */
    public final static Integer ID = MessagesEnum.SystemStatCollectRequest.getId();

    private String none;
    /**
     * Numeric values are boxed Integers so an unset value stays null rather than 0; unboxing one
     * into an int while it is null throws NullPointerException.
     */
    private Integer cpuCount;
    private String cpuId;
    private String cpuInfo;
    private String cpuName;
    private Integer cpuSpeed;
    /**
     * Nothing ties diskTotal to diskFree, so a free value larger than the total is stored without
     * complaint.
     */
    private Integer diskTotal;
	private Integer diskFree;
	private String flashVersion;
	private String browserId;
	private String browserName;
	private String browserVersion;
	private Integer memorySize;
	private String osVersion;
	private String screenResolution;
	private String casinoClientVersion;
	/**
	 * Kept as raw text with no parsing, so its format is whatever the caller supplied.
	 */
	private String loginDate;
	private String dotNetVersion;
	private Integer screenMode;
	/**
	 * The accessors for this field are getIEVersion and setIEVersion, so JavaBeans-style
	 * introspection reports the property as IEVersion, not iEVersion.
	 */
	private String iEVersion;
	
	/**
	 * Leaves every data field null; callers fill them through the setters after construction.
	 */
	public StatCollectRequest()
	{
		super(ID);
	}
	
    public String getNone()
    {
        return none;
    }

    public void setNone(String none)
    {
        this.none = none;
    }

    public Integer getCpuCount()
    {
        return cpuCount;
    }

    public void setCpuCount(Integer cpuCount)
    {
        this.cpuCount = cpuCount;
    }

    public String getCpuId()
    {
        return cpuId;
    }

    public void setCpuId(String cpuId)
    {
        this.cpuId = cpuId;
    }

    public String getCpuInfo()
    {
        return cpuInfo;
    }

    public void setCpuInfo(String cpuInfo)
    {
        this.cpuInfo = cpuInfo;
    }

    public String getCpuName()
    {
        return cpuName;
    }

    public void setCpuName(String cpuName)
    {
        this.cpuName = cpuName;
    }

    public Integer getCpuSpeed()
    {
        return cpuSpeed;
    }

    public void setCpuSpeed(Integer cpuSpeed)
    {
        this.cpuSpeed = cpuSpeed;
    }

    public Integer getDiskTotal()
    {
        return diskTotal;
    }

    public void setDiskTotal(Integer diskTotal)
    {
        this.diskTotal = diskTotal;
    }

    
    /**
     * @return the diskFree
     */
    public Integer getDiskFree()
    {
        // May return null when never set; compare it with getDiskTotal only after checking both
        // for null.
        return diskFree;
    }

    
    /**
     * @param diskFree the diskFree to set
     */
    public void setDiskFree(Integer diskFree)
    {
        this.diskFree = diskFree;
    }

    
    /**
     * @return the flashVersion
     */
    public String getFlashVersion()
    {
        return flashVersion;
    }

    
    /**
     * @param flashVersion the flashVersion to set
     */
    public void setFlashVersion(String flashVersion)
    {
        this.flashVersion = flashVersion;
    }

    
    /**
     * @return the browserId
     */
    public String getBrowserId()
    {
        return browserId;
    }

    
    /**
     * @param browserId the browserId to set
     */
    public void setBrowserId(String browserId)
    {
        this.browserId = browserId;
    }

    
    /**
     * @return the browserName
     */
    public String getBrowserName()
    {
        return browserName;
    }

    
    /**
     * @param browserName the browserName to set
     */
    public void setBrowserName(String browserName)
    {
        this.browserName = browserName;
    }
    
    
    /**
     * @return the browser version
     */
    public String getBrowserVersion()
    {
        return browserVersion;
    }

    
    /**
     * @param browserVersion the browserVersion to set
     */
    public void setBrowserVersion(String browserVersion)
    {
        this.browserVersion = browserVersion;
    }


    
    /**
     * @return the memorySize
     */
    public Integer getMemorySize()
    {
        // Returns the stored Integer unchanged, including null or a negative value, since
        // setMemorySize does no range check.
        return memorySize;
    }

    
    /**
     * @param memorySize the memorySize to set
     */
    public void setMemorySize(Integer memorySize)
    {
        this.memorySize = memorySize;
    }

    
    /**
     * @return the osVersion
     */
    public String getOsVersion()
    {
        return osVersion;
    }

    
    /**
     * @param osVersion the osVersion to set
     */
    public void setOsVersion(String osVersion)
    {
        this.osVersion = osVersion;
    }


    
    /**
     * @return the screenResolution
     */
    public String getScreenResolution()
    {
        return screenResolution;
    }

    
    /**
     * @param screenResolution the screenResolution to set
     */
    public void setScreenResolution(String screenResolution)
    {
        this.screenResolution = screenResolution;
    }


    
    /**
     * @return the casinoClientVersion
     */
    public String getCasinoClientVersion()
    {
        return casinoClientVersion;
    }


    
    /**
     * @param casinoClientVersion the casinoClientVersion to set
     */
    public void setCasinoClientVersion(String casinoClientVersion)
    {
        this.casinoClientVersion = casinoClientVersion;
    }


    
    /**
     * @return the loginDate
     */
    public String getLoginDate()
    {
        // Returns the same String reference that setLoginDate stored.
        return loginDate;
    }


    
    /**
     * @param loginDate the loginDate to set
     */
    public void setLoginDate(String loginDate)
    {
        this.loginDate = loginDate;
    }


    
    /**
     * @return the dotNetVersion
     */
    public String getDotNetVersion()
    {
        return dotNetVersion;
    }


    
    /**
     * @param dotNetVersion the dotNetVersion to set
     */
    public void setDotNetVersion(String dotNetVersion)
    {
        this.dotNetVersion = dotNetVersion;
    }


    
    /**
     * @return the screenMode
     */
    public Integer getScreenMode()
    {
        // Returned as given, with no mapping to named modes; null when unset.
        return screenMode;
    }


    
    /**
     * @param screenMode the screenMode to set
     */
    public void setScreenMode(Integer screenMode)
    {
        this.screenMode = screenMode;
    }


    
    /**
     * @return the iEVersion
     */
    public String getIEVersion()
    {
        return iEVersion;
    }


    
    /**
     * @param iEVersion the iEVersion to set
     */
    public void setIEVersion(String iEVersion)
    {
        this.iEVersion = iEVersion;
    }


    @Override
    public String toString()
    {
        // Null fields print as the text null. A fresh instance yields "StatCollectRequest
        // [none=null, cpuCount=null, ..., iEVersion=null, [" followed by the superclass text and
        // "]]". Fields added later are left out unless they are added to this expression as well.
        return "StatCollectRequest [none=" + none + ", cpuCount="
                + cpuCount + ", cpuId=" + cpuId + ", cpuInfo="
                + cpuInfo + ", cpuName=" + cpuName + ", cpuSpeed="
                + cpuSpeed + ", diskTotal=" + diskTotal + ", diskFree=" 
                + diskFree + ", flashVersion=" + flashVersion + ", browserId=" 
                + browserId + ", browserName=" + browserName + ", browserVersion=" 
                + browserVersion + ", memorySize=" + memorySize + ", osVersion=" 
                + osVersion + ", screenResolution=" + screenResolution + ", casinoClientVersion=" 
                + casinoClientVersion + ", loginDate=" + loginDate + ", dotNetVersion=" 
                + dotNetVersion + ", screenMode=" + screenMode + ", iEVersion=" 
                + iEVersion + ", [" + super.toString() + "]" + "]";
    }
}
