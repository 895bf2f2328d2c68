/*
 * Holds five nullable session settings as an immutable value, where null marks a setting with no
 * value. Equality, hashing and toString cover all five fields.
 */
package app.session.config;

import kotlin.jvm.internal.Intrinsics;

/**
 * Simple Data class representing session configs.
 */
public final class SessionConfigs {
    public final Integer cacheDuration;
    public final Long cacheUpdatedTime;
    public final Boolean sessionEnabled;
    /**
     * restartTimeout is a plain Integer, unlike the Duration returned by
     * SessionConfigSource.getRestartTimeout; this class does not fix its unit.
     */
    public final Integer restartTimeout;
    public final Double samplingRate;

    /**
     * The constructor argument order differs from the field declaration order: enabled, sampling
     * rate, restart timeout, cache duration, then cache update time.
     */
    public SessionConfigs(Boolean sessionEnabled,
                          Double samplingRate,
                          Integer restartTimeout,
                          Integer cacheDuration,
                          Long cacheUpdatedTime) {
        this.sessionEnabled = sessionEnabled;
        this.samplingRate = samplingRate;
        this.restartTimeout = restartTimeout;
        this.cacheDuration = cacheDuration;
        this.cacheUpdatedTime = cacheUpdatedTime;
    }

    public final Integer getCacheDuration() {
        return this.cacheDuration;
    }

    public final Long getCacheUpdatedTime() {
        return this.cacheUpdatedTime;
    }

    public final Boolean getSessionEnabled() {
        return this.sessionEnabled;
    }

    public final Integer getRestartTimeout() {
        return this.restartTimeout;
    }

    public final Double getSamplingRate() {
        return this.samplingRate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof SessionConfigs)) {
            return false;
        } else {
            SessionConfigs other = (SessionConfigs) o;
            if (!Intrinsics.areEqual(this.sessionEnabled, other.sessionEnabled)) {
                return false;
            } else if (!Intrinsics.areEqual(this.samplingRate, other.samplingRate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.restartTimeout, other.restartTimeout)) {
                return false;
            } else if (!Intrinsics.areEqual(this.cacheDuration, other.cacheDuration)) {
                return false;
            } else if (!Intrinsics.areEqual(this.cacheUpdatedTime, other.cacheUpdatedTime)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier chain over the fields in constructor order, with each null field
        // counting as 0, so two configs that are equal by equals hash the same.
        int hash = ((((((((this.sessionEnabled == null ? 0 : this.sessionEnabled.hashCode())) * 31) +
                        (this.samplingRate == null ? 0 : this.samplingRate.hashCode())) * 31) +
                (this.restartTimeout == null ? 0 : this.restartTimeout.hashCode())) * 31) +
                (this.cacheDuration == null ? 0 : this.cacheDuration.hashCode())) * 31;
        hash = (hash + (this.cacheUpdatedTime == null ? 0 : this.cacheUpdatedTime.hashCode()));
        return hash;
    }

    public String toString() {
        // Labels samplingRate and restartTimeout as sessionSamplingRate and sessionRestartTimeout,
        // so the printed names differ from the field names.
        return "SessionConfigs(sessionEnabled=" + this.sessionEnabled +
                ", sessionSamplingRate=" + this.samplingRate +
                ", sessionRestartTimeout=" + this.restartTimeout +
                ", cacheDuration=" + this.cacheDuration +
                ", cacheUpdatedTime=" + this.cacheUpdatedTime +
                ")";
    }
}
