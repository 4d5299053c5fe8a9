/*
 * Response carrying a terms-and-conditions document: a code, a version string, a revision number
 * and the content, held both as raw bytes and as a base64 string, on top of the inherited
 * correlation id data. Each field is independent and set by its own setter, and nothing here keeps
 * the two content fields in step. toString prints lengths instead of content, so log lines stay
 * short.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class GetTermsAndConditionsFileInfo extends AbstractCorrelationIdInfo implements IInfo {
	

	private static final long serialVersionUID = -7441648353675505602L;
	
	private Long code;
	private String tcVersion;
    private Integer revision;
	/**
	 * The getter and setter pass this array reference through unchanged, so a caller that changes
	 * the array also changes this object's content.
	 */
	private byte[] file;
    private String base64file;

    public Long getCode() {
		return code;
	}

	public void setCode(Long code) {
		this.code = code;
	}

	public String getTcVersion() {
		return tcVersion;
	}

	public void setTcVersion(String tcVersion) {
		this.tcVersion = tcVersion;
	}

	public Integer getRevision() {
		return revision;
	}

	public void setRevision(Integer revision) {
		this.revision = revision;
	}

	public byte[] getFile() {
		return file;
	}

	public void setFile(byte[] file) {
		this.file = file;
	}

	public String getBase64file() {
		return base64file;
	}

	public void setBase64file(String base64file) {
		this.base64file = base64file;
	}
	
	@Override
	public String toString() {
		StringBuilder info = new StringBuilder();
		info.append("GetTermsAndConditionsFileInfo [");
		info.append("code=" + this.code);
		info.append(", tcVersion=" + this.tcVersion);
		info.append(", revision=" + this.revision);
		// only the lengths of the file contents are logged
		info.append(", file=" + ((this.file==null) ? null : this.file.length));
		// The null check is needed because calling length() on null would throw. For example, a
		// 2048-character string prints "base64file=2048", and null prints "base64file=null".
		info.append(", base64file=" + ((this.base64file==null) ? null : this.base64file.length()) );
		info.append(", "+"["+super.toString()+"]");
		info.append("]");
		return info.toString();
	}
}
