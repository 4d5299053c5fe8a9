/*
 * Request message for a terms-and-conditions file, holding string selectors (language, client type
 * and platform, skin, version, type, content type, casino name) and a string-format flag. Each
 * getter implements IGetTermsAndConditionsFileRequest and returns its field as stored, and each
 * setter overwrites it with no validation. No field gets a default except the flag. The message ID
 * is taken from MessagesEnum at class load and passed to the correlation-id base constructor.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.google.gson.annotations.SerializedName;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IGetTermsAndConditionsFileRequest;

public class UMSGW_GetTermsAndConditionsFileRequest extends AbstractCorrelationIdGalaxyRequest implements IGetTermsAndConditionsFileRequest {
	private static final long serialVersionUID = 4100903528731255413L;

	public static final Integer ID = MessagesEnum.UMSGW_GetTermsAndConditionsFileRequest.getId();

    private String language;
    /**
     * Gson writes this field as "clienttype" and, when reading, also accepts "clientType",
     * "ClientType" or "Clienttype", so all four spellings fill the same field. Any other spelling,
     * such as "CLIENTTYPE", does not match, and the field keeps its null default.
     */
    @SerializedName(value = "clienttype", alternate = {"clientType", "ClientType", "Clienttype"})
    private String clientType;
    private String clientPlatform;
    private String skin;
    private String tcVersion;
    private String type;
    private String contentType;
    private String casinoName;
    /**
     * Boxed flag that starts as false, so a request built with the no-arg constructor and never
     * set reports false instead of null. The setter still accepts null.
     */
    private Boolean stringFormat = false;

    public UMSGW_GetTermsAndConditionsFileRequest() {
		super(ID);
	}

    @Override
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    @Override
    public String getClientPlatform() {
        return clientPlatform;
    }

    public void setClientPlatform(String clientPlatform) {
        this.clientPlatform = clientPlatform;
    }

    @Override
    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    @Override
    public String getTcVersion() {
        return tcVersion;
    }

    public void setTcVersion(String tcVersion) {
        this.tcVersion = tcVersion;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public String getCasinoName() {
        return casinoName;
    }

    public void setCasinoName(String casinoName) {
        this.casinoName = casinoName;
    }

    @Override
    public Boolean getStringFormat() {
        return stringFormat;
    }

    public void setStringFormat(Boolean stringFormat) {
        this.stringFormat = stringFormat;
    }

    @Override
    public String toString() {
        // Every field is listed, null ones as "null", and the base class's own text follows in a
        // nested pair of brackets.
        return "UMSGW_GetTermsAndConditionsFileRequest [language=" + language + ", clientType=" + clientType + ", clientPlatform="
                + clientPlatform + ", skin=" + skin + ", tcVersion=" + tcVersion + ", type=" + type + ", contentType="
                + contentType + ", casinoName=" + casinoName + ", stringFormat=" + stringFormat + ", [" + super.toString() + "]" + "]";
    }
}
