/*
 * Asynchronous remote config fetch that takes a map and two callbacks and completes through the
 * Continuation.
 */
package app.session.config;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface RemoteConfigFetcher {
    Object fetch(
        Map mapOf,
        Function2 onUnstableUrl,
        Function2 onStableUrl,
        Continuation continuation);
}
