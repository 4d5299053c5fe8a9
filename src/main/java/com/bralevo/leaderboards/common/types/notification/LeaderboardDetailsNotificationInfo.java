/*
 * Carries the details of one leaderboard as a mutable data object. It holds the leaderboard's
 * identity and status strings, and its start and end times both as strings and as millisecond
 * countdowns. It also holds the joined flag, rank, score and event counts, display texts and
 * links, custom attributes, accumulation rules, and a table of competitor entries. Every field is
 * a wrapper or reference that starts as null. Each setter only assigns its argument and returns
 * this, so fields can be filled in one chained expression in any order, and no setter computes,
 * checks or links one field to another.
 */
package com.bralevo.leaderboards.common.types.notification;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.leaderboards.common.types.domain.AccumulationRule;
import com.bralevo.leaderboards.common.types.domain.CompetitorTableItem;
import com.bralevo.leaderboards.common.types.domain.CustomAttribute;
import com.bralevo.leaderboards.common.types.response.ResponseErrorInfo;

import java.math.BigDecimal;
import java.util.List;

public class LeaderboardDetailsNotificationInfo extends ResponseErrorInfo<LeaderboardDetailsNotificationInfo> implements IInfo {

    /**
     * Java serialization compares this fixed value with the one in a stored stream when the class
     * is serialized, so changing it stops older streams from being read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Unlike the summary notification, this type carries the competitor table and has no gaming
     * context rules.
     */
    private List<CompetitorTableItem> competitorsTable;
    private Long leaderboardId;
    private String status;
    private String registrationStatus;
    private String leaderboardStartTime;
    /**
     * Kept apart from leaderboardStartTime, and the same holds for the end pair below; nothing
     * here keeps a string time and its countdown in step, since each setter changes only its own
     * field.
     */
    private Long millisecondsTillLeaderboardStart;
    private String leaderboardEndTime;
    private Long millisecondsTillLeaderboardEnd;
    /**
     * Boxed types let null mean "not set", which is distinct from false or zero; unboxing a null
     * joined, rank or counts into a primitive throws NullPointerException.
     */
    private Boolean joined;
    private Integer rank;
    private BigDecimal score;
    private Integer eventCountLimit;
    private Integer eventCount;
    /**
     * Not derived from the two fields above: setting eventCountLimit to 10 and eventCount to 3
     * leaves this null until setRemainingEventCount(7) is called.
     */
    private Integer remainingEventCount;
    private Integer participantsCount;
    private String displayName;
    private String description;
    private String bannerUrl;
    private String termsAndConditionsUrl;
    private List<CustomAttribute> customAttributes;
    private List<AccumulationRule> leaderboardRules;

    public Long getLeaderboardId() {
        return leaderboardId;
    }

    /**
     * Returning this allows chaining, e.g. new
     * LeaderboardDetailsNotificationInfo().setLeaderboardId(5L).setRank(2), which leaves all other
     * fields null; calling a setter again overwrites the earlier value, and passing null clears
     * it.
     */
    public LeaderboardDetailsNotificationInfo setLeaderboardId(Long leaderboardId) {
        this.leaderboardId = leaderboardId;
        return this;
    }

    public String getLeaderboardStartTime() {
        return leaderboardStartTime;
    }

    public LeaderboardDetailsNotificationInfo setLeaderboardStartTime(String leaderboardStartTime) {
        this.leaderboardStartTime = leaderboardStartTime;
        return this;
    }

    public Long getMillisecondsTillLeaderboardStart() {
        return millisecondsTillLeaderboardStart;
    }

    public LeaderboardDetailsNotificationInfo setMillisecondsTillLeaderboardStart(Long millisecondsTillLeaderboardStart) {
        this.millisecondsTillLeaderboardStart = millisecondsTillLeaderboardStart;
        return this;
    }

    public String getLeaderboardEndTime() {
        return leaderboardEndTime;
    }

    public LeaderboardDetailsNotificationInfo setLeaderboardEndTime(String leaderboardEndTime) {
        this.leaderboardEndTime = leaderboardEndTime;
        return this;
    }

    public Long getMillisecondsTillLeaderboardEnd() {
        return millisecondsTillLeaderboardEnd;
    }

    public LeaderboardDetailsNotificationInfo setMillisecondsTillLeaderboardEnd(Long millisecondsTillLeaderboardEnd) {
        this.millisecondsTillLeaderboardEnd = millisecondsTillLeaderboardEnd;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public LeaderboardDetailsNotificationInfo setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getRegistrationStatus() {
        return registrationStatus;
    }

    public LeaderboardDetailsNotificationInfo setRegistrationStatus(String registrationStatus) {
        this.registrationStatus = registrationStatus;
        return this;
    }

    public Boolean getJoined() {
        return joined;
    }

    public LeaderboardDetailsNotificationInfo setJoined(Boolean joined) {
        this.joined = joined;
        return this;
    }

    public Integer getRank() {
        return rank;
    }

    public LeaderboardDetailsNotificationInfo setRank(Integer rank) {
        this.rank = rank;
        return this;
    }

    public BigDecimal getScore() {
        return score;
    }

    /**
     * The same BigDecimal instance is kept and returned by getScore; because BigDecimal is
     * immutable, neither side can change it through the shared reference.
     */
    public LeaderboardDetailsNotificationInfo setScore(BigDecimal score) {
        this.score = score;
        return this;
    }

    public Integer getEventCountLimit() {
        return eventCountLimit;
    }

    public LeaderboardDetailsNotificationInfo setEventCountLimit(Integer eventCountLimit) {
        this.eventCountLimit = eventCountLimit;
        return this;
    }

    public Integer getEventCount() {
        return eventCount;
    }

    public LeaderboardDetailsNotificationInfo setEventCount(Integer eventCount) {
        this.eventCount = eventCount;
        return this;
    }

    public Integer getRemainingEventCount() {
        return remainingEventCount;
    }

    public LeaderboardDetailsNotificationInfo setRemainingEventCount(Integer remainingEventCount) {
        this.remainingEventCount = remainingEventCount;
        return this;
    }

    public List<CompetitorTableItem> getCompetitorsTable() {
        return competitorsTable;
    }

    /**
     * The list reference is stored as given, not copied, so later changes to the caller's list
     * show through getCompetitorsTable, and changes made through the getter reach the caller's
     * list.
     */
    public LeaderboardDetailsNotificationInfo setCompetitorsTable(List<CompetitorTableItem> competitorsTable) {
        this.competitorsTable = competitorsTable;
        return this;
    }

    public Integer getParticipantsCount() {
        return participantsCount;
    }

    public LeaderboardDetailsNotificationInfo setParticipantsCount(Integer participantsCount) {
        this.participantsCount = participantsCount;
        return this;
    }

    public String getDisplayName() {
        return displayName;
    }

    public LeaderboardDetailsNotificationInfo setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public LeaderboardDetailsNotificationInfo setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public LeaderboardDetailsNotificationInfo setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
        return this;
    }

    public String getTermsAndConditionsUrl() {
        return termsAndConditionsUrl;
    }

    public LeaderboardDetailsNotificationInfo setTermsAndConditionsUrl(String termsAndConditionsUrl) {
        this.termsAndConditionsUrl = termsAndConditionsUrl;
        return this;
    }

    public List<CustomAttribute> getCustomAttributes() {
        return customAttributes;
    }

    /**
     * As with the competitor table, the caller's list object is stored itself, so both sides see
     * the same entries.
     */
    public LeaderboardDetailsNotificationInfo setCustomAttributes(List<CustomAttribute> customAttributes) {
        this.customAttributes = customAttributes;
        return this;
    }

    public List<AccumulationRule> getLeaderboardRules() {
        return leaderboardRules;
    }

    /**
     * Stores the caller's list directly; a null or empty list is accepted and kept as is.
     */
    public LeaderboardDetailsNotificationInfo setLeaderboardRules(List<AccumulationRule> leaderboardRules) {
        this.leaderboardRules = leaderboardRules;
        return this;
    }

}
