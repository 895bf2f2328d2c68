/*
 * Reads session settings from the app's manifest meta-data bundle, which is loaded once in the
 * constructor. Each getter returns null when its key is absent, so callers can tell an unset value
 * from a false or zero one. Fetching does nothing, because these values need no download.
 */
package app.session.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import kotlin.coroutines.Continuation;
import app.time.Duration;
import app.time.DurationKt;
import kotlin.time.DurationUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Retrieve session configs from app's AndroidManifest metadata
 */
public final class ManifestSessionConfigs implements SessionConfigSource {
    public static final Companion Companion = new Companion(null);
    public final Bundle metadata;

    public ManifestSessionConfigs(Context context) {
        // getApplicationInfo can throw PackageManager.NameNotFoundException; any failure is
        // rethrown unchanged through sneakyThrow, without wrapping.
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            // Without meta-data the empty bundle is used, so every getter returns null instead of
            // failing.
            this.metadata = metaData != null ? metaData : Bundle.EMPTY;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Boolean isSessionEnabled() {
        // The containsKey check makes an absent key return null rather than getBoolean's false
        // default.
        return this.metadata.containsKey("firebase_sessions_enabled") ?
                this.metadata.getBoolean("firebase_sessions_enabled") : null;
    }

    @Override
    public Duration getRestartTimeout() {
        if (this.metadata.containsKey("firebase_sessions_sessions_restart_timeout")) {
            int timeoutSeconds = this.metadata.getInt("firebase_sessions_sessions_restart_timeout");
            // The value is read as whole seconds, e.g. 1800 becomes a 30-minute duration.
            return Duration.box(DurationKt.toDurationOfInt(timeoutSeconds, DurationUnit.SECONDS));
        }
        return null;
    }

    @Override
    public Double getSamplingRate() {
        return this.metadata.containsKey("firebase_sessions_sampling_rate") ?
                this.metadata.getDouble("firebase_sessions_sampling_rate") : null;
    }

    @Override
    public Object fetchSessionConfigs(Continuation completion) {
        // Defaults returns Unit.INSTANCE at once, so this completes without suspending.
        return SessionConfigSource.Defaults.fetchSessionConfigs(this, completion);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            // Chains to the no-argument constructor; Companion holds no state.
            this();
        }

        public Companion() {}
    }
}
