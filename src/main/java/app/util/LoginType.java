/*
 * Lists three login kinds; allValues returns them in declaration order.
 */
package app.util;

public enum LoginType {
  NATIVE,
  GOOGLE,
  FACEBOOK;

  public static LoginType[] allValues() {
	return new LoginType[]{NATIVE, GOOGLE, FACEBOOK};
  }
}
