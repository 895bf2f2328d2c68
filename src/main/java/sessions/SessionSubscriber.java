package sessions;

import kotlin.jvm.internal.Intrinsics;

/**
 * Interface to receive the details of a session.
 */
public interface SessionSubscriber {

  /** Names of the session subscribers. */
  public static enum SubscriberName {
    CRASHLYTICS,
    PERFORMANCE,
    MATT_SAYS_HI
  }

  /**
   * A class to encapsulate session details.
   */
  public static final class SessionDetails {
    /**
     * Equality and hash code both depend only on this field, so equal details always hash alike.
     */
    public final String sessionId;

    public SessionDetails(String sessionId) {
      Intrinsics.checkNotNullParameter(sessionId, "sessionId");
      this.sessionId = sessionId;
    }

    /** Returns the ID for this session. */
    public final String getSessionId() {
      return sessionId;
    }

    public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(!(o instanceof SessionDetails)) {
         return false;
      } else {
         SessionDetails other = (SessionDetails)o;
         if(!Intrinsics.areEqual(this.sessionId, other.sessionId)) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * This throws if sessionId is null.
    */
   public int hashCode() {
      return this.sessionId.hashCode();
   }

   public String toString() {
      return "SessionDetails(sessionId=" + this.sessionId + ")";
   }
  }

  /**
   * Receives the details of a session.
   *
   * @param sessionDetails details for the session.
   */
  void onSessionChanged(SessionDetails sessionDetails);

  /** Returns the name of this session subscriber. */
  SubscriberName getSessionSubscriberName();

  boolean isDataCollectionEnabled();
}
