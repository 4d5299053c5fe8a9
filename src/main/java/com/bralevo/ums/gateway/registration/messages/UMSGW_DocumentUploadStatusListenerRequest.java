/*
 * Request message for the document upload status listener. It carries the verification provider
 * name and two lists of key/value pairs, one for GET parameters and one for POST parameters. The
 * request is created empty with its MessagesEnum id, filled by setters and read through
 * IDocumentUploadStatusListenerRequest.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.galaxy.KeyValue;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.IDocumentUploadStatusListenerRequest;

import java.util.List;

public class UMSGW_DocumentUploadStatusListenerRequest extends AbstractCorrelationIdGalaxyRequest implements IDocumentUploadStatusListenerRequest{

	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnum.UMSGW_DocumentUploadStatusListenerRequest.getId();

	private String verificationProvider;

	/**
	 * The list is stored as given, with no copy. The getter returns this same list, so changes
	 * made by a caller show through.
	 */
	private List<KeyValue> requestGetParams;

	/**
	 * The same rule applies as for the GET list: the list is kept by reference and may be null
	 * until set.
	 */
	private List<KeyValue> requestPostParams;

	/**
	 * All three fields start null, so readers must handle unset values.
	 */
	public UMSGW_DocumentUploadStatusListenerRequest() {
		super(ID);
	}

	@Override
	public String getVerificationProvider() {
		return verificationProvider;
	}

	public void setVerificationProvider(String verificationProvider) {
		this.verificationProvider = verificationProvider;
	}

	@Override
	public List<KeyValue> getRequestGetParams() {
		return requestGetParams;
	}

	public void setRequestGetParams(List<KeyValue> requestGetParams) {
		this.requestGetParams = requestGetParams;
	}

	@Override
	public List<KeyValue> getRequestPostParams() {
		return requestPostParams;
	}

	public void setRequestPostParams(List<KeyValue> requestPostParams) {
		this.requestPostParams = requestPostParams;
	}

	@Override
	public String toString() {
		// None of the fields is masked here, so every key/value entry is printed through the
		// list's toString.
		return "UMSGW_DocumentUploadStatusListenerRequest [verificationProvider="
				+ verificationProvider + ", requestGetParams=" + requestGetParams
				+ ", requestPostParams="
				+ requestPostParams + ", ["+super.toString()+"]"+"]";
	}
}
