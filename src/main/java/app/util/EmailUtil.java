/*
 * Offers two email checks that work on plain string handling only.
 */
package app.util;

public abstract class EmailUtil {
  /**
   * Returns the text after the first '@', so "a@b@c" gives "b@c", and "" when there is no '@'.
   */
  public static String getEmailDomain(String email) {
	String result = "";
	int index = email.indexOf("@");
	if (index > -1) {
	  result = email.substring(index + 1);
	}

	return result;
  }

  /**
   * Accepts any non-empty string with exactly one '@', so even "@" passes.
   */
  public static boolean isValidEmail(String email) {
	boolean result = false;
	if (email != null && !email.isEmpty()) {
	  boolean valid;
	  if (!email.contains("@")) {
		valid = false;
	  } else {
		String withoutAt = email.replace("@", "");
		int cntAt = email.length() - withoutAt.length();
		if (cntAt > 1) {
		  valid = false;
		} else {
		  valid = true;
		}
	  }

	  result = valid;
	}

	return result;
  }
}
