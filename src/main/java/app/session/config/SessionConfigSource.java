package app.session.config;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import app.time.Duration;

/**
 * Interface describing how to retrieve session config values for:
 * - enabled
 * - sampling rate
 * - restart timeout
 */
public interface SessionConfigSource {
    /**
     * Getters may return null; ManifestSessionConfigs does so for unset keys.
     */
    Boolean isSessionEnabled();

    Duration getRestartTimeout();

    Double getSamplingRate();

    abstract class Defaults {
        // Default implementation: there is nothing to fetch.
        public static Object fetchSessionConfigs(SessionConfigSource source, Continuation completion) {
            return Unit.INSTANCE;
        }
    }

    /**
     * Sources with nothing to load delegate to Defaults, which completes at once with Unit.
     */
    Object fetchSessionConfigs(Continuation completion);
}
