/*
 * Carries the extended game advisor response: advisor tabs, a template name, a template profile
 * name and a request id, on top of the fields inherited from AbstractCasinoGameInfo.
 */
package com.bralevo.casino.common.types.game.response;

public class ExtendedGameAdvisorInfo extends AbstractCasinoGameInfo {

    private String advisorTabs;
    private String templateName;
    private String templateProfileName;
    /**
     * Boxed Long, so an id that was never set stays null and toString then prints requestId=null.
     */
    private Long requestId;

    /**
     * @return the advisorTabs
     */
    public String getAdvisorTabs() {
        return advisorTabs;
    }

    /**
     * @param advisorTabs the advisorTabs to set
     */
    public void setAdvisorTabs(String advisorTabs) {
        this.advisorTabs = advisorTabs;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateProfileName() {
        return templateProfileName;
    }

    public void setTemplateProfileName(String templateProfileName) {
        this.templateProfileName = templateProfileName;
    }

    public Long getRequestId() {
        return requestId;
    }

    public void setRequestId(Long requestId) {
        this.requestId = requestId;
    }

    @Override
    public String toString() {
        // Prints requestId first, then the other local fields, then the parent's toString inside
        // the same brackets, so the inherited fields appear nested after a comma.
        return "ExtendedGameAdvisorInfo [requestId=" + requestId + ", advisorTabs=" + advisorTabs + ", templateName=" + templateName
                + ", templateProfileName=" + templateProfileName + ", " + super.toString() + "]";
    }

}
