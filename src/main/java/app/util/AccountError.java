/*
 * Turns server error strings such as "LIMIT_EXCEEDED|10" into text for the user. splitTokens cuts
 * the string at each '|', parseError maps the first piece to a constant, and the session and
 * backup groups decide which branch applies. formatError and getLocalizedMessage then build the
 * result from Context string resources, and getErrorText supplies the per-code text. Every member
 * is static and no state is kept between calls, so they can be called in any order.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

public enum AccountError {
  EMAIL_ALREADY_EXISTS,
  INCORRECT_EMAIL_OR_PASSWORD,
  EMAIL_NOT_VALIDATED,
  PASSWORD_NOT_SECURE,
  EMAIL_NOT_FOUND,
  INCORRECT_EMAIL_OR_TOKEN,
  TOKEN_EMAIL_MISMATCH,
  LIMIT_EXCEEDED,
  BACKUP_NOT_FOUND,
  TOKEN_NOT_FOUND,
  INVALID_TYPE,
  INVALID_DATA,
  BACKUP_TOO_BIG,
  NO_FREE_SPACE,
  CHECK_INTERNET,
  INCORRECT_PASSWORD,
  INVALID_SESSION_ID,
  DECRYPTION_ERROR,
  EMAIL_NOT_SUPPORTED;

  /**
   * Builds a new array on each call, holding all 19 constants in declaration order.
   */
  public static AccountError[] allValues() {
	return new AccountError[]{EMAIL_ALREADY_EXISTS, INCORRECT_EMAIL_OR_PASSWORD, EMAIL_NOT_VALIDATED, PASSWORD_NOT_SECURE, EMAIL_NOT_FOUND, INCORRECT_EMAIL_OR_TOKEN, TOKEN_EMAIL_MISMATCH, LIMIT_EXCEEDED, BACKUP_NOT_FOUND, TOKEN_NOT_FOUND, INVALID_TYPE, INVALID_DATA, BACKUP_TOO_BIG, NO_FREE_SPACE, CHECK_INTERNET, INCORRECT_PASSWORD, INVALID_SESSION_ID, DECRYPTION_ERROR, EMAIL_NOT_SUPPORTED};
  }

  /**
   * StringTokenizer drops empty pieces, so "A||B" gives ["A", "B"], while "" or "|" gives an empty
   * array, which callers treat as "no code".
   */
  public static String[] splitTokens(String message) {
	List<String> tokens = new ArrayList();
	StringTokenizer tokenizer = new StringTokenizer(message, "|");

	while(tokenizer.hasMoreTokens()) {
	  tokens.add(tokenizer.nextToken());
	}

	String[] tokenArray = new String[tokens.size()];
	tokenArray = tokens.toArray(tokenArray);
	return tokenArray;
  }

  /**
   * These five codes make isSessionError return true, which in turn routes a message through the
   * switch in getLocalizedMessage.
   */
  public static AccountError[] getSessionErrors() {
	return new AccountError[]{TOKEN_NOT_FOUND, TOKEN_EMAIL_MISMATCH, EMAIL_NOT_FOUND, INCORRECT_PASSWORD, INVALID_SESSION_ID};
  }

  /**
   * For these four codes with no argument, formatError returns the code name followed by the inbox
   * error text.
   */
  public static AccountError[] getBackupErrors() {
	return new AccountError[]{INVALID_TYPE, INVALID_DATA, BACKUP_TOO_BIG, NO_FREE_SPACE};
  }

  /**
   * Returns the message unchanged unless its first piece is a session error. For example,
   * "INVALID_SESSION_ID" gives the expired-session text and "EMAIL_NOT_FOUND" gives the
   * account-missing text.
   */
  public static String getLocalizedMessage(Context context, String errorMessage) {
	String[] tokens = splitTokens(errorMessage);
	if (tokens.length == 0) {
	  return errorMessage;
	} else if (!isSessionError(tokens[0])) {
	  return errorMessage;
	} else {
	  // This cannot be null here, because isSessionError has already matched the first piece to a
	  // constant.
	  AccountError errorEnum = parseError(tokens[0]);
	  switch(errorEnum) {
	  case INCORRECT_EMAIL_OR_TOKEN:
	  case TOKEN_EMAIL_MISMATCH:
	  case INCORRECT_PASSWORD:
	  case INVALID_SESSION_ID:
	  case TOKEN_NOT_FOUND:
		return context.getString(StringIds.acc_session_expired);
	  case EMAIL_NOT_FOUND:
		return context.getString(StringIds.account_doesnt_exist);
	  default:
		return errorEnum.toString();
	  }
	}
  }

  /**
   * Passes null arguments, so EMAIL_NOT_SUPPORTED ends up with an empty domain in its text.
   */
  public static String getMessage(Context context, String errorMessage) {
	return formatError(context, errorMessage, null);
  }

  /**
   * Checks run in this order. An unknown code gives the code plus system-error text. A code with
   * arguments gives the count text for LIMIT_EXCEEDED, and just the code name for anything else.
   * Backup errors give the code plus inbox error text. CHECK_INTERNET gives inbox text plus
   * timeout text. Everything else goes through getErrorText. A null message, from an exception
   * that has none, gives the system-error text.
   */
  public static String formatError(Context context, String errorMessage, String[] arguments) {
	if (errorMessage == null) {
	  return context.getString(StringIds.acc_err_system_error);
	}
	Log.d("PaaAccountError", errorMessage);
	// From here on the message is non-null, so splitting it is always possible.
	String[] tokens = splitTokens(errorMessage);
	if (tokens.length == 0) {
	  return errorMessage;
	} else {
	  AccountError errorCode = parseError(tokens[0]);
	  if (errorCode != null) {
		// The argument branch is tested before the backup and CHECK_INTERNET branches. For
		// example, "LIMIT_EXCEEDED|10" gives max-count text, then " 10", a line break and the
		// delete-old text, while "BACKUP_TOO_BIG|x" gives only "BACKUP_TOO_BIG".
		if (tokens.length > 1) {
		  if (errorCode.equals(LIMIT_EXCEEDED)) {
			errorMessage = "";
			errorMessage = errorMessage.concat(context.getString(StringIds.account_backup_max_count));
			errorMessage = errorMessage.concat(" ");
			errorMessage = errorMessage.concat(tokens[1]);
			errorMessage = errorMessage.concat(System.getProperty("line.separator"));
			errorMessage = errorMessage.concat(context.getString(StringIds.account_backup_delete_old_info));
		  } else {
			errorMessage = tokens[0];
		  }
		} else if (Arrays.asList(getBackupErrors()).contains(errorCode)) {
		  errorMessage = tokens[0];
		  errorMessage = errorMessage.concat(" ");
		  errorMessage = errorMessage.concat(context.getString(StringIds.inbox_error_message));
		} else if (errorCode.equals(CHECK_INTERNET)) {
		  errorMessage = context.getString(StringIds.inbox_error_message);
		  errorMessage = errorMessage.concat(System.getProperty("line.separator"));
		  // Null is enough here, because the CHECK_INTERNET case in getErrorText reads no
		  // arguments.
		  errorMessage = errorMessage.concat(getErrorText(context, errorCode, null));
		} else {
		  // This is the only path that hands caller arguments on, and only EMAIL_NOT_SUPPORTED
		  // reads them.
		  errorMessage = getErrorText(context, errorCode, arguments);
		}
	  } else {
		// For example, "SERVER_DOWN|x" is not a constant, so the result is "SERVER_DOWN", a line
		// break, and the system-error text.
		errorMessage = tokens[0];
		errorMessage = errorMessage.concat(System.getProperty("line.separator"));
		errorMessage = errorMessage.concat(context.getString(StringIds.acc_err_system_error));
	  }

	  return errorMessage;
	}
  }

  /**
   * Returns false for an empty message or an unknown first piece, and true only when the first
   * piece names one of the five session codes.
   */
  public static boolean isSessionError(String errorMessage) {
	boolean retBool = false;
	String[] tokens = splitTokens(errorMessage);
	if (tokens.length > 0) {
	  AccountError errorCode = parseError(tokens[0]);
	  if (errorCode != null) {
		AccountError[] sessionErrors = getSessionErrors();
		if (Arrays.asList(sessionErrors).contains(errorCode)) {
		  retBool = true;
		}
	  }
	}

	return retBool;
  }

  /**
   * errorCode must be non-null, since a switch on a null enum throws. The seven codes with no case
   * here, such as LIMIT_EXCEEDED or NO_FREE_SPACE, reach the default and come back as their
   * constant names.
   */
  public static String getErrorText(Context context, AccountError errorCode, String[] arguments) {
	switch(errorCode) {
	case EMAIL_ALREADY_EXISTS:
	  return context.getString(StringIds.acc_signup_email_exists);
	case INCORRECT_EMAIL_OR_PASSWORD:
	  return context.getString(StringIds.acc_signin_wrong_pass);
	case EMAIL_NOT_VALIDATED:
	  return context.getString(StringIds.acc_signin_validate_email);
	case PASSWORD_NOT_SECURE:
	  return context.getString(StringIds.acc_err_pass_too_short);
	case EMAIL_NOT_FOUND:
	case INCORRECT_EMAIL_OR_TOKEN:
	case TOKEN_EMAIL_MISMATCH:
	  return context.getString(StringIds.account_doesnt_exist);
	default:
	  return errorCode.toString();
	case CHECK_INTERNET:
	  return context.getString(StringIds.acc_error_internet_timeout);
	case INCORRECT_PASSWORD:
	  return context.getString(StringIds.acc_signin_wrong_pass);
	case INVALID_SESSION_ID:
	  return context.getString(StringIds.acc_session_expired);
	case DECRYPTION_ERROR:
	  String errorText = context.getString(StringIds.account_backup_decrypt_error);
	  errorText = errorText.concat(System.getProperty("line.separator"));
	  errorText = errorText.concat(context.getString(StringIds.acc_err_system_error));
	  return errorText;
	case EMAIL_NOT_SUPPORTED:
	  String email = "";
	  if (arguments != null && arguments.length > 0) {
		String userEmail = arguments[0];
		email = EmailUtil.getEmailDomain(userEmail);
	  }

	  String emailErrorText = context.getString(StringIds.account_native_create_email_error1);
	  emailErrorText = emailErrorText.concat(" ");
	  emailErrorText = emailErrorText.concat(email);
	  emailErrorText = emailErrorText.concat(System.getProperty("line.separator"));
	  emailErrorText = emailErrorText.concat(context.getString(StringIds.account_native_create_email_error2));
	  emailErrorText = emailErrorText.concat(System.getProperty("line.separator"));
	  emailErrorText = emailErrorText.concat(context.getString(StringIds.account_native_create_email_error3));
	  return emailErrorText;
	}
  }

  /**
   * Returns null for any string that is not exactly a constant name, case included, and for null.
   */
  public static AccountError parseError(String errorString) {
	try {
	  return valueOf(errorString);
	} catch (IllegalArgumentException | NullPointerException e) {
	  return null;
	}
  }
}
