/*
 * Carries the summary of one leaderboard as a mutable data object with the same timing, status,
 * standing, count and display fields as the details notification. It has no competitor table and
 * adds a second list of accumulation rules for the gaming context beside the leaderboard's own
 * rules. All fields start as null. Each setter assigns its argument and returns this, so an
 * instance is built by chained calls in any order with no checks or derived values. The class
 * extends ResponseErrorInfo with itself as the type argument and implements IInfo.
 */
package com.bralevo.leaderboards.common.types.notification;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.leaderboards.common.types.domain.AccumulationRule;
import com.bralevo.leaderboards.common.types.domain.CustomAttribute;
import com.bralevo.leaderboards.common.types.response.ResponseErrorInfo;

import java.math.BigDecimal;
import java.util.List;

public class LeaderboardSummaryNotificationInfo extends ResponseErrorInfo<LeaderboardSummaryNotificationInfo> implements IInfo {

    /**
     * Fixed version number that Java serialization checks against a stored stream; altering it
     * makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    private Long leaderboardId;
    private String status;
    private String registrationStatus;
    private String leaderboardStartTime;
    /**
     * The countdown and the string start time are separate fields, and the same applies to the end
     * time; setting one never updates the other.
     */
    private Long millisecondsTillLeaderboardStart;
    private String leaderboardEndTime;
    private Long millisecondsTillLeaderboardEnd;
    /**
     * A null here means the value was not supplied, which differs from false; auto-unboxing it
     * would throw NullPointerException.
     */
    private Boolean joined;
    private Integer rank;
    private BigDecimal score;
    private Integer eventCountLimit;
    private Integer eventCount;
    /**
     * Not computed from eventCountLimit and eventCount: a limit of 5 and a count of 5 still leave
     * this null unless a caller sets it to 0.
     */
    private Integer remainingEventCount;
    private Integer participantsCount;
    private String displayName;
    private String description;
    private String bannerUrl;
    private String termsAndConditionsUrl;
    private List<CustomAttribute> customAttributes;
    /**
     * Rules held separately from leaderboardRules; the two lists are never merged or compared
     * here.
     */
    private List<AccumulationRule> gamingContextRules;
    private List<AccumulationRule> leaderboardRules;

    public Long getLeaderboardId() {
        return leaderboardId;
    }

    /**
     * Chaining example: new LeaderboardSummaryNotificationInfo().setLeaderboardId(7L).setStatus(s)
     * returns the same object with only those two fields set; a repeat call replaces the value,
     * and null clears it.
     */
    public LeaderboardSummaryNotificationInfo setLeaderboardId(Long leaderboardId) {
        this.leaderboardId = leaderboardId;
        return this;
    }

    public String getLeaderboardStartTime() {
        return leaderboardStartTime;
    }

    public LeaderboardSummaryNotificationInfo setLeaderboardStartTime(String leaderboardStartTime) {
        this.leaderboardStartTime = leaderboardStartTime;
        return this;
    }

    public Long getMillisecondsTillLeaderboardStart() {
        return millisecondsTillLeaderboardStart;
    }

    public LeaderboardSummaryNotificationInfo setMillisecondsTillLeaderboardStart(Long millisecondsTillLeaderboardStart) {
        this.millisecondsTillLeaderboardStart = millisecondsTillLeaderboardStart;
        return this;
    }

    public String getLeaderboardEndTime() {
        return leaderboardEndTime;
    }

    public LeaderboardSummaryNotificationInfo setLeaderboardEndTime(String leaderboardEndTime) {
        this.leaderboardEndTime = leaderboardEndTime;
        return this;
    }

    public Long getMillisecondsTillLeaderboardEnd() {
        return millisecondsTillLeaderboardEnd;
    }

    public LeaderboardSummaryNotificationInfo setMillisecondsTillLeaderboardEnd(Long millisecondsTillLeaderboardEnd) {
        this.millisecondsTillLeaderboardEnd = millisecondsTillLeaderboardEnd;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public LeaderboardSummaryNotificationInfo setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getRegistrationStatus() {
        return registrationStatus;
    }

    public LeaderboardSummaryNotificationInfo setRegistrationStatus(String registrationStatus) {
        this.registrationStatus = registrationStatus;
        return this;
    }

    public Boolean getJoined() {
        return joined;
    }

    public LeaderboardSummaryNotificationInfo setJoined(Boolean joined) {
        this.joined = joined;
        return this;
    }

    public Integer getRank() {
        return rank;
    }

    public LeaderboardSummaryNotificationInfo setRank(Integer rank) {
        this.rank = rank;
        return this;
    }

    public BigDecimal getScore() {
        return score;
    }

    /**
     * Keeps the given BigDecimal instance, which is immutable, so sharing it with the caller
     * cannot change the stored score.
     */
    public LeaderboardSummaryNotificationInfo setScore(BigDecimal score) {
        this.score = score;
        return this;
    }

    public Integer getEventCountLimit() {
        return eventCountLimit;
    }

    public LeaderboardSummaryNotificationInfo setEventCountLimit(Integer eventCountLimit) {
        this.eventCountLimit = eventCountLimit;
        return this;
    }

    public Integer getEventCount() {
        return eventCount;
    }

    public LeaderboardSummaryNotificationInfo setEventCount(Integer eventCount) {
        this.eventCount = eventCount;
        return this;
    }

    public Integer getRemainingEventCount() {
        return remainingEventCount;
    }

    public LeaderboardSummaryNotificationInfo setRemainingEventCount(Integer remainingEventCount) {
        this.remainingEventCount = remainingEventCount;
        return this;
    }

    public Integer getParticipantsCount() {
        return participantsCount;
    }

    public LeaderboardSummaryNotificationInfo setParticipantsCount(Integer participantsCount) {
        this.participantsCount = participantsCount;
        return this;
    }

    public String getDisplayName() {
        return displayName;
    }

    public LeaderboardSummaryNotificationInfo setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public LeaderboardSummaryNotificationInfo setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public LeaderboardSummaryNotificationInfo setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
        return this;
    }

    public String getTermsAndConditionsUrl() {
        return termsAndConditionsUrl;
    }

    public LeaderboardSummaryNotificationInfo setTermsAndConditionsUrl(String termsAndConditionsUrl) {
        this.termsAndConditionsUrl = termsAndConditionsUrl;
        return this;
    }

    public List<CustomAttribute> getCustomAttributes() {
        return customAttributes;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so edits made through either reference
     * are seen by both.
     */
    public LeaderboardSummaryNotificationInfo setCustomAttributes(List<CustomAttribute> customAttributes) {
        this.customAttributes = customAttributes;
        return this;
    }

    public List<AccumulationRule> getGamingContextRules() {
        return gamingContextRules;
    }

    /**
     * Stores the reference directly; null and empty lists are both accepted and returned unchanged
     * by getGamingContextRules.
     */
    public LeaderboardSummaryNotificationInfo setGamingContextRules(List<AccumulationRule> gamingContextRules) {
        this.gamingContextRules = gamingContextRules;
        return this;
    }

    public List<AccumulationRule> getLeaderboardRules() {
        return leaderboardRules;
    }

    /**
     * Same reference handling as the gaming context rules: the list passed in is the list later
     * returned.
     */
    public LeaderboardSummaryNotificationInfo setLeaderboardRules(List<AccumulationRule> leaderboardRules) {
        this.leaderboardRules = leaderboardRules;
        return this;
    }

}
