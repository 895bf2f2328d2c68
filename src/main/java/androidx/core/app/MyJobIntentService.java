package androidx.core.app;

/**
 * The app's own base for its job services (WLBBootService); the work itself is done in
 * onHandleWork of the subclass.
 */
public abstract class MyJobIntentService extends JobIntentService {
}
