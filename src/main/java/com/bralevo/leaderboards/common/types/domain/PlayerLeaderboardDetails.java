/*
 * Holds one player's view of a single leaderboard as a mutable set of nullable fields that a
 * caller fills in and later reads back. Every setter stores its argument unchanged and returns the
 * same instance, so an object can be built in one chain, e.g. new
 * PlayerLeaderboardDetails().setLeaderboardId(5L).setName(n). No method derives, validates or
 * cross-checks a value. Fields that describe the same thing, such as a start time string and the
 * milliseconds until that start, agree only if the caller sets both. All fields start null and
 * stay null until set.
 */
package com.bralevo.leaderboards.common.types.domain;

import com.bralevo.core.common.types.api.IInfo;

import java.math.BigDecimal;
import java.util.List;

/**
 * Every field is a boxed or reference type, so null is the only sign that a value was never
 * supplied. The class does not override equals or hashCode, so two instances with identical field
 * values are unequal under equals.
 */
public class PlayerLeaderboardDetails implements IInfo {
    private Long leaderboardId;
    private String name;
    private String bannerUrl;
    /**
     * Lists are stored and returned by reference, not copied. A caller that changes its list after
     * calling setEligibleGames also changes what getEligibleGames returns. The same holds for
     * every list field below.
     */
    private List<String> eligibleGames;
    private List<LeaderboardPrizeSummary> prizes;
    /**
     * Stored as a plain string with no parsing here. Nothing keeps it in step with
     * millisecondsTillLeaderboardStart.
     */
    private String leaderboardStartTime;
    /**
     * A snapshot taken when the value is set; it does not count down. A value of 60000 read a
     * minute later still reads 60000, so a consumer needing the current gap must work it out
     * against the time the object was filled.
     */
    private Long millisecondsTillLeaderboardStart;
    private String leaderboardEndTime;
    private Long millisecondsTillLeaderboardEnd;
    private String status;
    private String registrationStatus;
    /**
     * Because this is a Boolean rather than a boolean, writing if (d.getJoined()) unboxes it and
     * throws NullPointerException when it was never set.
     */
    private Boolean joined;
    private Integer rank;
    /**
     * Any scale is kept as given. BigDecimal.equals treats 1.0 and 1 as different, so compare
     * scores with compareTo, which returns 0 for them.
     */
    private BigDecimal score;
    /**
     * The three event counts are independent fields. With a limit of 10 and a count of 3,
     * remainingEventCount stays null until a caller also calls setRemainingEventCount(7). Nothing
     * here rejects a remaining count that disagrees with the other two.
     */
    private Integer eventCountLimit;
    private Integer eventCount;
    private Integer remainingEventCount;
    private String prizeDescription;
    private String prizeIconUrl;
    /**
     * Rows are kept in whatever order the caller's list has. No sorting by rank or score happens
     * here.
     */
    private List<CompetitorTableItem> competitorsTable;
    private String displayName;
    private String termsAndConditionsUrl;
    private Integer participantsCount;
    private String description;
    private List<CustomAttribute> customAttributes;
    private GamingContextInfo gamingContextInfo;
    private String registrationStartTime;
    private String registrationEndTime;
    /**
     * Like the leaderboard countdowns above, these registration countdowns are fixed at set time.
     * They are not tied to registrationStartTime or registrationEndTime.
     */
    private Long millisecondsTillRegistrationStart;
    private Long millisecondsTillRegistrationEnd;
    /**
     * No check that the maximum is at least the minimum, or that participantsCount lies between
     * them. A maximum of 5 with a minimum of 8 is stored as is.
     */
    private Integer maxParticipantsCount;
    private Integer minParticipantsCount;
    private String widgetIconUrl;
    private String widgetExternalPageUrl;
    private List<AccumulationRule> leaderboardRules;
    private String longPrizeDescription;
    /**
     * Held apart from score. Any test of whether a score reaches this threshold belongs to the
     * caller and should use compareTo for the reason given at score.
     */
    private BigDecimal minPointsForPrizeIssue;
    private List<LeaderboardPointBasedPrizeSummary> pointBasedPrizes;
    private String pointBasedLongPrizeDescription;
    private String pointBasedPrizeDescription;
    private String pointBasedPrizeIconUrl;
    /**
     * Null, false and true are three distinct states here. Callers that treat null as false must
     * say so explicitly, e.g. Boolean.TRUE.equals(getUseCasinoDefaultURL()).
     */
    private Boolean useCasinoDefaultURL;

    public Long getLeaderboardId() {
        return leaderboardId;
    }

    /**
     * Returning this instead of void is what allows the chaining. The java.beans Introspector
     * recognises only void setters, so tools built on it see these properties as read-only.
     */
    public PlayerLeaderboardDetails setLeaderboardId(Long leaderboardId) {
        this.leaderboardId = leaderboardId;
        return this;
    }

    public String getName() {
        return name;
    }

    public PlayerLeaderboardDetails setName(String name) {
        this.name = name;
        return this;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public PlayerLeaderboardDetails setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
        return this;
    }

    public List<String> getEligibleGames() {
        return eligibleGames;
    }

    /**
     * Accepts null and empty lists alike. Later readers cannot tell an explicitly cleared list
     * from one that was never set, unless the caller passes an empty list.
     */
    public PlayerLeaderboardDetails setEligibleGames(List<String> eligibleGames) {
        this.eligibleGames = eligibleGames;
        return this;
    }

    public List<LeaderboardPrizeSummary> getPrizes() {
        return prizes;
    }

    public PlayerLeaderboardDetails setPrizes(List<LeaderboardPrizeSummary> prizes) {
        this.prizes = prizes;
        return this;
    }

    public String getLeaderboardStartTime() {
        return leaderboardStartTime;
    }

    public PlayerLeaderboardDetails setLeaderboardStartTime(String leaderboardStartTime) {
        this.leaderboardStartTime = leaderboardStartTime;
        return this;
    }

    /**
     * Returns the stored Long directly. Assigning it to a long unboxes it and throws
     * NullPointerException when unset.
     */
    public Long getMillisecondsTillLeaderboardStart() {
        return millisecondsTillLeaderboardStart;
    }

    public PlayerLeaderboardDetails setMillisecondsTillLeaderboardStart(Long millisecondsTillLeaderboardStart) {
        this.millisecondsTillLeaderboardStart = millisecondsTillLeaderboardStart;
        return this;
    }

    public String getLeaderboardEndTime() {
        return leaderboardEndTime;
    }

    public PlayerLeaderboardDetails setLeaderboardEndTime(String leaderboardEndTime) {
        this.leaderboardEndTime = leaderboardEndTime;
        return this;
    }

    public Long getMillisecondsTillLeaderboardEnd() {
        return millisecondsTillLeaderboardEnd;
    }

    public PlayerLeaderboardDetails setMillisecondsTillLeaderboardEnd(Long millisecondsTillLeaderboardEnd) {
        this.millisecondsTillLeaderboardEnd = millisecondsTillLeaderboardEnd;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public PlayerLeaderboardDetails setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getRegistrationStatus() {
        return registrationStatus;
    }

    public PlayerLeaderboardDetails setRegistrationStatus(String registrationStatus) {
        this.registrationStatus = registrationStatus;
        return this;
    }

    public Boolean getJoined() {
        return joined;
    }

    public PlayerLeaderboardDetails setJoined(Boolean joined) {
        this.joined = joined;
        return this;
    }

    public Integer getRank() {
        return rank;
    }

    public PlayerLeaderboardDetails setRank(Integer rank) {
        this.rank = rank;
        return this;
    }

    public BigDecimal getScore() {
        return score;
    }

    /**
     * Stores the exact BigDecimal instance passed in. BigDecimal is immutable, so sharing it with
     * the caller is harmless, unlike the lists.
     */
    public PlayerLeaderboardDetails setScore(BigDecimal score) {
        this.score = score;
        return this;
    }

    public Integer getEventCountLimit() {
        return eventCountLimit;
    }

    public PlayerLeaderboardDetails setEventCountLimit(Integer eventCountLimit) {
        this.eventCountLimit = eventCountLimit;
        return this;
    }

    public Integer getEventCount() {
        return eventCount;
    }

    public PlayerLeaderboardDetails setEventCount(Integer eventCount) {
        this.eventCount = eventCount;
        return this;
    }

    public Integer getRemainingEventCount() {
        return remainingEventCount;
    }

    /**
     * Overwrites only this field. eventCount and eventCountLimit are left untouched, so an update
     * to one count needs matching calls for the others.
     */
    public PlayerLeaderboardDetails setRemainingEventCount(Integer remainingEventCount) {
        this.remainingEventCount = remainingEventCount;
        return this;
    }

    public String getPrizeDescription() {
        return prizeDescription;
    }

    public PlayerLeaderboardDetails setPrizeDescription(String prizeDescription) {
        this.prizeDescription = prizeDescription;
        return this;
    }

    public String getPrizeIconUrl() {
        return prizeIconUrl;
    }

    public PlayerLeaderboardDetails setPrizeIconUrl(String prizeIconUrl) {
        this.prizeIconUrl = prizeIconUrl;
        return this;
    }

    public List<CompetitorTableItem> getCompetitorsTable() {
        return competitorsTable;
    }

    /**
     * Replaces the whole table reference. To change a single row, callers edit the returned list
     * in place, which the shared reference makes visible here.
     */
    public PlayerLeaderboardDetails setCompetitorsTable(List<CompetitorTableItem> competitorsTable) {
        this.competitorsTable = competitorsTable;
        return this;
    }

    public String getDisplayName() {
        return displayName;
    }

    public PlayerLeaderboardDetails setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public String getTermsAndConditionsUrl() {
        return termsAndConditionsUrl;
    }

    public PlayerLeaderboardDetails setTermsAndConditionsUrl(String termsAndConditionsUrl) {
        this.termsAndConditionsUrl = termsAndConditionsUrl;
        return this;
    }

    public Integer getParticipantsCount() {
        return participantsCount;
    }

    public PlayerLeaderboardDetails setParticipantsCount(Integer participantsCount) {
        this.participantsCount = participantsCount;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public PlayerLeaderboardDetails setDescription(String description) {
        this.description = description;
        return this;
    }

    public List<CustomAttribute> getCustomAttributes() {
        return customAttributes;
    }

    public PlayerLeaderboardDetails setCustomAttributes(List<CustomAttribute> customAttributes) {
        this.customAttributes = customAttributes;
        return this;
    }

    public GamingContextInfo getGamingContextInfo() {
        return gamingContextInfo;
    }

    /**
     * Stores the caller's GamingContextInfo object itself. Later changes made through that object
     * are visible via getGamingContextInfo.
     */
    public PlayerLeaderboardDetails setGamingContextInfo(GamingContextInfo gamingContextInfo) {
        this.gamingContextInfo = gamingContextInfo;
        return this;
    }

    public String getRegistrationStartTime() {
        return registrationStartTime;
    }

    public PlayerLeaderboardDetails setRegistrationStartTime(String registrationStartTime) {
        this.registrationStartTime = registrationStartTime;
        return this;
    }

    public String getRegistrationEndTime() {
        return registrationEndTime;
    }

    public PlayerLeaderboardDetails setRegistrationEndTime(String registrationEndTime) {
        this.registrationEndTime = registrationEndTime;
        return this;
    }

    public Long getMillisecondsTillRegistrationStart() {
        return millisecondsTillRegistrationStart;
    }

    public PlayerLeaderboardDetails setMillisecondsTillRegistrationStart(Long millisecondsTillRegistrationStart) {
        this.millisecondsTillRegistrationStart = millisecondsTillRegistrationStart;
        return this;
    }

    public Long getMillisecondsTillRegistrationEnd() {
        return millisecondsTillRegistrationEnd;
    }

    /**
     * A negative or zero value is stored unchanged. Deciding whether registration has closed is
     * left to readers of this field.
     */
    public PlayerLeaderboardDetails setMillisecondsTillRegistrationEnd(Long millisecondsTillRegistrationEnd) {
        this.millisecondsTillRegistrationEnd = millisecondsTillRegistrationEnd;
        return this;
    }

    public Integer getMaxParticipantsCount() {
        return maxParticipantsCount;
    }

    public PlayerLeaderboardDetails setMaxParticipantsCount(Integer maxParticipantsCount) {
        this.maxParticipantsCount = maxParticipantsCount;
        return this;
    }

    public Integer getMinParticipantsCount() {
        return minParticipantsCount;
    }

    public PlayerLeaderboardDetails setMinParticipantsCount(Integer minParticipantsCount) {
        this.minParticipantsCount = minParticipantsCount;
        return this;
    }

    public String getWidgetIconUrl() {
        return widgetIconUrl;
    }

    public PlayerLeaderboardDetails setWidgetIconUrl(String widgetIconUrl) {
        this.widgetIconUrl = widgetIconUrl;
        return this;
    }

    public String getWidgetExternalPageUrl() {
        return widgetExternalPageUrl;
    }

    public PlayerLeaderboardDetails setWidgetExternalPageUrl(String widgetExternalPageUrl) {
        this.widgetExternalPageUrl = widgetExternalPageUrl;
        return this;
    }

    public List<AccumulationRule> getLeaderboardRules() {
        return leaderboardRules;
    }

    /**
     * Replaces any earlier rule list. Calling it twice keeps only the second list; nothing is
     * merged.
     */
    public PlayerLeaderboardDetails setLeaderboardRules(List<AccumulationRule> leaderboardRules) {
        this.leaderboardRules = leaderboardRules;
        return this;
    }

    public String getLongPrizeDescription() {
        return longPrizeDescription;
    }

    public PlayerLeaderboardDetails setLongPrizeDescription(String longPrizeDescription) {
        this.longPrizeDescription = longPrizeDescription;
        return this;
    }

    public BigDecimal getMinPointsForPrizeIssue() {
        return minPointsForPrizeIssue;
    }

    public PlayerLeaderboardDetails setMinPointsForPrizeIssue(BigDecimal minPointsForPrizeIssue) {
        this.minPointsForPrizeIssue = minPointsForPrizeIssue;
        return this;
    }

    public List<LeaderboardPointBasedPrizeSummary> getPointBasedPrizes() {
        return pointBasedPrizes;
    }

    /**
     * Kept apart from prizes. Setting one list never clears or fills the other, so both may be
     * populated at once.
     */
    public PlayerLeaderboardDetails setPointBasedPrizes(List<LeaderboardPointBasedPrizeSummary> pointBasedPrizes) {
        this.pointBasedPrizes = pointBasedPrizes;
        return this;
    }

    public String getPointBasedLongPrizeDescription() {
        return pointBasedLongPrizeDescription;
    }

    public PlayerLeaderboardDetails setPointBasedLongPrizeDescription(String pointBasedLongPrizeDescription) {
        this.pointBasedLongPrizeDescription = pointBasedLongPrizeDescription;
        return this;
    }

    public String getPointBasedPrizeDescription() {
        return pointBasedPrizeDescription;
    }

    public PlayerLeaderboardDetails setPointBasedPrizeDescription(String pointBasedPrizeDescription) {
        this.pointBasedPrizeDescription = pointBasedPrizeDescription;
        return this;
    }

    public String getPointBasedPrizeIconUrl() {
        return pointBasedPrizeIconUrl;
    }

    public PlayerLeaderboardDetails setPointBasedPrizeIconUrl(String pointBasedPrizeIconUrl) {
        this.pointBasedPrizeIconUrl = pointBasedPrizeIconUrl;
        return this;
    }

    public Boolean getUseCasinoDefaultURL() {
        return useCasinoDefaultURL;
    }

    /**
     * The last setter follows the same pattern as the rest: it stores the value without checking
     * and returns this.
     */
    public PlayerLeaderboardDetails setUseCasinoDefaultURL(Boolean useCasinoDefaultURL) {
        this.useCasinoDefaultURL = useCasinoDefaultURL;
        return this;
    }
}
