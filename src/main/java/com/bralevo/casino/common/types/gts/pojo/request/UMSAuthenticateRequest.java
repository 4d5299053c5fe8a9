package com.bralevo.casino.common.types.gts.pojo.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Fields are bound directly, so the accessors below play no part in marshalling or unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "UMSAuthenticateRequest")
public class UMSAuthenticateRequest
{
	/**
	 * This attribute has no whitespace adapter, so the value is kept exactly as sent, including
	 * spaces.
	 */
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String buExclude;
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "NCName")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String clientPlatform;
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "NCName")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String clientType;
	/**
	 * Unlike the neighbouring fields, this value is neither collapsed nor typed as NCName, so dots
	 * and spaces pass through unchanged.
	 */
	@XmlAttribute(required = true)
	protected String clientVersion;
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "NCName")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String domain;
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "NCName")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String gameTitle;
	/**
	 * This value is kept verbatim like buExclude, while softSerial is whitespace-collapsed.
	 */
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String hardSerial;
	/**
	 * As a primitive, this field reads false when the attribute is absent, so absent and "false"
	 * cannot be told apart.
	 */
	@XmlAttribute(required = true)
	protected boolean legacy;
	/**
	 * The boxed type lets an absent attribute show up as null rather than 0, so callers must
	 * null-check before unboxing.
	 */
	@XmlAttribute(required = true)
	protected Long maxStake;
	@XmlAttribute(required = true)
	protected Long maxWinnings;
	@XmlAttribute(required = true)
	protected Long minStake;
	/**
	 * This attribute and username are optional, unlike most others here, so either may be null
	 * after unmarshal.
	 */
	@XmlAttribute
	@XmlSchemaType(name = "NCName")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String password;
	/**
	 * This is a string, not the boolean play4fun flag used by KeepAliveRequest and
	 * FOOpenGameRequest.
	 */
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "NCName")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String play4;
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "NCName")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String softSerial;
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "NCName")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String type;
	@XmlAttribute
	@XmlSchemaType(name = "NCName")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String username;
	/**
	 * This value is optional and kept verbatim, so it may be null or carry surrounding whitespace.
	 */
	@XmlAttribute
	@XmlSchemaType(name = "anySimpleType")
	protected String vssession;

	/**
	 * @return the buExclude
	 */
	public String getBuExclude()
	{
		return buExclude;
	}

	/**
	 * @param buExclude the buExclude to set
	 */
	public void setBuExclude(String buExclude)
	{
		this.buExclude = buExclude;
	}

	/**
	 * @return the clientPlatform
	 */
	public String getClientPlatform()
	{
		return clientPlatform;
	}

	/**
	 * @param clientPlatform the clientPlatform to set
	 */
	public void setClientPlatform(String clientPlatform)
	{
		this.clientPlatform = clientPlatform;
	}

	/**
	 * @return the clientType
	 */
	public String getClientType()
	{
		return clientType;
	}

	/**
	 * @param clientType the clientType to set
	 */
	public void setClientType(String clientType)
	{
		this.clientType = clientType;
	}

	/**
	 * @return the clientVersion
	 */
	public String getClientVersion()
	{
		return clientVersion;
	}

	/**
	 * @param clientVersion the clientVersion to set
	 */
	public void setClientVersion(String clientVersion)
	{
		this.clientVersion = clientVersion;
	}

	/**
	 * @return the domain
	 */
	public String getDomain()
	{
		return domain;
	}

	/**
	 * @param domain the domain to set
	 */
	public void setDomain(String domain)
	{
		this.domain = domain;
	}

	/**
	 * @return the gameTitle
	 */
	public String getGameTitle()
	{
		return gameTitle;
	}

	/**
	 * @param gameTitle the gameTitle to set
	 */
	public void setGameTitle(String gameTitle)
	{
		this.gameTitle = gameTitle;
	}

	/**
	 * @return the hardSerial
	 */
	public String getHardSerial()
	{
		return hardSerial;
	}

	/**
	 * @param hardSerial the hardSerial to set
	 */
	public void setHardSerial(String hardSerial)
	{
		this.hardSerial = hardSerial;
	}

	/**
	 * @return the legacy
	 */
	public boolean isLegacy()
	{
		return legacy;
	}

	/**
	 * @param legacy the legacy to set
	 */
	public void setLegacy(boolean legacy)
	{
		this.legacy = legacy;
	}

	/**
	 * @return the maxStake
	 */
	public Long getMaxStake()
	{
		return maxStake;
	}

	/**
	 * @param maxStake the maxStake to set
	 */
	public void setMaxStake(Long maxStake)
	{
		this.maxStake = maxStake;
	}

	/**
	 * @return the maxWinnings
	 */
	public Long getMaxWinnings()
	{
		return maxWinnings;
	}

	/**
	 * @param maxWinnings the maxWinnings to set
	 */
	public void setMaxWinnings(Long maxWinnings)
	{
		this.maxWinnings = maxWinnings;
	}

	/**
	 * @return the minStake
	 */
	public Long getMinStake()
	{
		return minStake;
	}

	/**
	 * @param minStake the minStake to set
	 */
	public void setMinStake(Long minStake)
	{
		this.minStake = minStake;
	}

	/**
	 * @return the password
	 */
	public String getPassword()
	{
		return password;
	}

	/**
	 * @param password the password to set
	 */
	public void setPassword(String password)
	{
		this.password = password;
	}

	/**
	 * @return the play4
	 */
	public String getPlay4()
	{
		return play4;
	}

	/**
	 * @param play4 the play4 to set
	 */
	public void setPlay4(String play4)
	{
		this.play4 = play4;
	}

	/**
	 * @return the softSerial
	 */
	public String getSoftSerial()
	{
		return softSerial;
	}

	/**
	 * @param softSerial the softSerial to set
	 */
	public void setSoftSerial(String softSerial)
	{
		this.softSerial = softSerial;
	}

	/**
	 * @return the type
	 */
	public String getType()
	{
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type)
	{
		this.type = type;
	}

	/**
	 * @return the username
	 */
	public String getUsername()
	{
		return username;
	}

	/**
	 * @param username the username to set
	 */
	public void setUsername(String username)
	{
		this.username = username;
	}

	/**
	 * @return the vssession
	 */
	public String getVssession()
	{
		return vssession;
	}

	/**
	 * @param vssession the vssession to set
	 */
	public void setVssession(String vssession)
	{
		this.vssession = vssession;
	}

	/**
	 * Every field is listed in declaration order, including password, so the output carries the
	 * password value whenever it is set.
	 */
	@Override
    public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("UMSAuthenticateRequest [buExclude=");
		builder.append(buExclude);
		builder.append(", clientPlatform=");
		builder.append(clientPlatform);
		builder.append(", clientType=");
		builder.append(clientType);
		builder.append(", clientVersion=");
		builder.append(clientVersion);
		builder.append(", domain=");
		builder.append(domain);
		builder.append(", gameTitle=");
		builder.append(gameTitle);
		builder.append(", hardSerial=");
		builder.append(hardSerial);
		builder.append(", legacy=");
		builder.append(legacy);
		builder.append(", maxStake=");
		builder.append(maxStake);
		builder.append(", maxWinnings=");
		builder.append(maxWinnings);
		builder.append(", minStake=");
		builder.append(minStake);
		builder.append(", password=");
		builder.append(password);
		builder.append(", play4=");
		builder.append(play4);
		builder.append(", softSerial=");
		builder.append(softSerial);
		builder.append(", type=");
		builder.append(type);
		builder.append(", username=");
		builder.append(username);
		builder.append(", vssession=");
		builder.append(vssession);
		builder.append("]");
		return builder.toString();
	}


}
