/*
 * Carries the correspondence details that
 * IChangePlayerAccountStatusRequest.getCorrespondenceReason returns alongside an account status
 * action. The class only stores values: the setters accept null, and no field is checked against
 * any list of types or subjects. toString prints all four fields as stored.
 */
package com.bralevo.ums.common.types.registration.requests;

public class CorrespondenceReasonData {

	/**
	 * Boxed so that an absent code stays null instead of defaulting to 0. Unboxing it without a
	 * null check throws NullPointerException.
	 */
	private Integer correspondenceItemCode;
	private String actionReason;
    private String correspondenceType;
    private String correspondenceSubject;
    
    public Integer getCorrespondenceItemCode() {
        return correspondenceItemCode;
    }
    
    public void setCorrespondenceItemCode(Integer correspondenceItemCode) {
        this.correspondenceItemCode = correspondenceItemCode;
    }    
    
    public String getActionReason() {
        return actionReason;
    }
    
    public void setActionReason(String actionReason) {
        this.actionReason = actionReason;
    }
    
    public String getCorrespondenceType() {
        return correspondenceType;
    }
    
    public void setCorrespondenceType(String correspondenceType) {
        this.correspondenceType = correspondenceType;
    }
    
    public String getCorrespondenceSubject() {
        return correspondenceSubject;
    }
    
    public void setCorrespondenceSubject(String correspondenceSubject) {
        this.correspondenceSubject = correspondenceSubject;
    }
	 
	@Override
	public String toString() {
		return "CorrespondenceReasonData [correspondenceItemCode=" + correspondenceItemCode + ", actionReason="
				+ actionReason + ", correspondenceType=" + correspondenceType + ", correspondenceSubject="
				+ correspondenceSubject + "]";
	}
	
}
