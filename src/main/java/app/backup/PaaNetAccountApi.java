/*
 * Wraps a form-encoded HTTP backup and account service in blocking calls, each returning a
 * boolean, a session token, a list or a raw reply string. Every call builds its own field buffer
 * with appendParam, adds the package, app version and "os" fields through appendCommonParams,
 * posts the buffer to serverUrl plus a fixed path, and reads the whole UTF-8 reply into memory.
 * Most calls then parse the reply as JSON and check its "success" flag, turning a false flag into
 * a PaaNetAccountServerException. Only the static serverUrl and the shared instance are shared
 * between calls, so calls do not need to run in any set order. The calls block on network I/O for
 * up to a minute per phase, so they need to run off the main thread.
 */
package app.backup;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.prisalor.netaccount.PaaNetAccountServerException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import platform.PlatformInfo;

/**
 * Holds no per-instance state: its only fields are static, so the shared instance and any other
 * instance behave the same and read the same serverUrl.
 */
public class PaaNetAccountApi
{
  /**
   * Created when the class is first loaded and returned by getInstance.
   */
  public static final PaaNetAccountApi instance = new PaaNetAccountApi();

  /**
   * Base address of the service, used by every call here and by BackupService and ReportService.
   * Runs and tests on this machine point it at a local server, e.g. "http://127.0.0.1:8080", here
   * or through the system property wlb.server.
   */
  public static String serverUrl = System.getProperty("wlb.server", "https://backup-service.example");
  
  /**
   * Gives callers the shared instance created at class load, not a new object on each call.
   */
  public static PaaNetAccountApi getInstance()
  {
    return instance;
  }
  
  /**
   * Appends one "name=value" pair to a form body. Only the value is URL-encoded, so names must
   * already be form-safe; the ones used here are plain lowercase words with underscores.
   */
  public final void appendParam(StringBuffer params, String name, String value)
  {
    // A separator goes in only when the buffer already has content, so the first field gets no
    // leading "&". With "x=1" already present, adding email gives "x=1&email=...".
    if (params.length() > 0) {
      params.append("&");
    }
    params.append(name);
    params.append("=");
    // A null value still adds the name and "=", so the server sees the field with an empty value
    // rather than no field at all.
    if (value != null) {
      try
      {
        // URLEncoder uses form encoding, so "a b@c" becomes "a+b%40c" and the body stays plain
        // ASCII.
        params.append(URLEncoder.encode(value, "UTF-8"));
      }
      catch (UnsupportedEncodingException e)
      {
        // Java requires every runtime to support UTF-8, so this raw-value branch is not expected
        // to run.
        params.append(value);
      }
    }
  }
  
  /**
   * Adds the three fields that every request carries. Each request method calls it after its own
   * fields; the separator logic in appendParam makes the order irrelevant to the encoding.
   */
  public final void appendCommonParams(Context context, StringBuffer params)
  {
    appendParam(params, "package", context.getPackageName());
    String version = "";
    try
    {
      // Flag 0 asks for no extra package details; only versionName is read from the result.
      PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      version = pInfo.versionName;
    }
    catch (PackageManager.NameNotFoundException e) {}
    // The version stays empty if the package lookup fails. A null versionName goes out as an empty
    // value because appendParam skips null values.
    appendParam(params, "app_version", version);
    
    // The value comes from PlatformInfo.os.getName(), read on every call.
    appendParam(params, "os", PlatformInfo.os.getName());
  }
  
  /**
   * Sends the backup with type MANUAL through the same retrying path used for automatic backups.
   */
  public boolean createManualBackup(Context context, String sessionToken, String encryptedBackup)
    throws PaaNetAccountServerException, IOException
  {
    return createBackup(context, sessionToken, encryptedBackup, false);
  }
  
  /**
   * Uploads one encrypted backup and returns true, or throws. Only replies that are not usable
   * JSON are retried, up to three times. An IOException from the connection, or a reply with
   * success false, ends the call at once without a retry.
   */
  public final boolean createBackup(Context context, String sessionToken, String encryptedBackup, boolean automatic)
    throws PaaNetAccountServerException, IOException
  {
    boolean success = false;
    // up to three attempts, one second apart, until the server answers with valid JSON
    for (int i = 0; i < 3; i++)
    {
      // The body is rebuilt on each attempt because a reused buffer would carry the previous
      // attempt's fields twice.
      StringBuffer params = new StringBuffer();
      // Strips line breaks from the payload before it is encoded; repeating this on later attempts
      // changes nothing.
      encryptedBackup = encryptedBackup.replace("\n", "");
      appendParam(params, "session_id", sessionToken);
      String type;
      if (automatic) {
        type = "AUTOMATIC";
      } else {
        type = "MANUAL";
      }
      Log.d("PaaNetAccount", "type: " + type);
      appendParam(params, "type", type);
      appendParam(params, "data", encryptedBackup);
      appendCommonParams(context, params);
      
      // The trailing "?" only adds an empty query; all fields travel in the request body.
      URL url = new URL(serverUrl + "/backup2/create_backup_v1?");
      
      URLConnection connection = url.openConnection();
      









      // Both limits are 60000 ms, so a dead server can hold a single attempt for up to a minute
      // while connecting and another minute while reading.
      connection.setReadTimeout(60000);
      connection.setConnectTimeout(60000);
      // On an HttpURLConnection, enabling output makes the request a POST carrying the form body.
      connection.setDoOutput(true);
      // The writer uses the platform default charset, which is harmless here because the
      // URL-encoded body is plain ASCII.
      OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
      wr.write(params.toString());
      wr.flush();
      
      // For HTTP error statuses HttpURLConnection throws an IOException here, which leaves the
      // method without a retry.
      InputStream is = connection.getInputStream();
      StringWriter writer = new StringWriter();
      // The body is read in 1024-char chunks. The whole reply is held in memory before parsing.
      char[] buf = new char[1024];
      try
      {
        // The reply is decoded as UTF-8 whatever content type the server declares.
        BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        int n;
        while ((n = rd.read(buf)) != -1) {
          writer.write(buf, 0, n);
        }
      }
      finally
      {
        is.close();
      }
      String json = writer.toString();
      
      Log.d("PaaNetAccount", json);
      try
      {
        JSONObject jObj = new JSONObject(json);
        
        // A reply without a boolean "success" key throws a JSONException, which counts as an
        // unusable reply and leads to another attempt.
        boolean isSuccess = jObj.getBoolean("success");
        if (!isSuccess)
        {
          // A failure reply that has no "error_code" also throws a JSONException, so it is retried
          // instead of reported.
          String errorCode = jObj.getString("error_code");
          String errorMessage = errorCode + "|";
          if (jObj.has("max_automatic_backup_count"))
          {
            // The limit is appended after the code, so code CODE with a limit of 5 gives "CODE|5";
            // without the key the message is "CODE|" with an empty second part.
            errorMessage = errorCode + "|" + jObj.getString("max_automatic_backup_count");
          }
          // This exception is not a JSONException, so it escapes the catch below and the loop, and
          // later attempts never run.
          throw new PaaNetAccountServerException(errorMessage);
        }
        success = true;
      }
      catch (JSONException e)
      {
        // Any parse or missing-key failure only prints the trace; success stays false and the loop
        // pauses and tries again.
        e.printStackTrace();
      }
      if (success) {
        break;
      }
      try
      {
        // An interrupt during the pause ends the attempts and is kept for the caller. The pause
        // also follows the third failed attempt, so a full failure sleeps about three seconds on
        // top of the requests.
        Thread.sleep(1000L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
        Thread.currentThread().interrupt();
        break;
      }
    }
    // Reached only after three replies that were not usable JSON, or an interrupted pause.
    if (!success) {
      throw new PaaNetAccountServerException("Error creating backup: No response");
    }
    return success;
  }
  
  /**
   * Fetches the backup list for the session; allApps is sent as the string "true" or "false". A
   * failure flag in the reply throws, but a reply that cannot be parsed yields an empty list
   * instead of an error.
   */
  public List listBackups(Context context, String sessionToken, boolean allApps)
    throws PaaNetAccountServerException, IOException
  {
    List backups = new ArrayList();
    StringBuffer params = new StringBuffer();
    appendParam(params, "session_id", sessionToken);
    appendParam(params, "all_apps", allApps ? "true" : "false");
    appendCommonParams(context, params);
    
    URL url = new URL(serverUrl + "/backup2/list_backups_v2?");
    
    URLConnection connection = url.openConnection();
    










    connection.setReadTimeout(60000);
    connection.setConnectTimeout(60000);
    connection.setDoOutput(true);
    OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
    wr.write(params.toString());
    wr.flush();
    
    InputStream is = connection.getInputStream();
    StringWriter writer = new StringWriter();
    char[] buf = new char[1024];
    try
    {
      BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      int n;
      while ((n = rd.read(buf)) != -1) {
        writer.write(buf, 0, n);
      }
    }
    finally
    {
      is.close();
    }
    String json = writer.toString();
    
    Log.d("PaaNetAccount", json);
    try
    {
      JSONObject jObj = new JSONObject(json);
      
      boolean isSuccess = jObj.getBoolean("success");
      if (!isSuccess)
      {
        String errorCode = jObj.getString("error_code");
        throw new PaaNetAccountServerException(errorCode);
      }
      // The "data" array must exist on a successful reply; if it is missing the JSONException is
      // caught below and an empty list is returned.
      JSONArray dataObj = jObj.getJSONArray("data");
      if (dataObj.length() > 0) {
        for (int i = 0; i < dataObj.length(); i++)
        {
          JSONObject backupObj = dataObj.getJSONObject(i);
          try
          {
            // An entry that BackupInfo cannot build from is logged and skipped, so one bad entry
            // does not drop the rest of the list.
            BackupInfo backup = new BackupInfo(backupObj);
            backups.add(backup);
          }
          catch (JSONException e)
          {
            Log.d("PaaNetAccount", "Error: " + e.getMessage());
          }
        }
      }
    }
    catch (JSONException e)
    {
      // Entries added before a parse failure stay in the returned list, so a list can be partial
      // without any error reaching the caller.
      e.printStackTrace();
    }
    return backups;
  }
  
  /**
   * Sends the new password for the session. Returns true on success, throws on a failure flag, and
   * returns false when the reply cannot be parsed.
   */
  public boolean changePassword(Context context, String sessionToken, String password)
    throws PaaNetAccountServerException, IOException
  {
    boolean success = false;
    
    StringBuffer params = new StringBuffer();
    appendParam(params, "session_id", sessionToken);
    appendParam(params, "password", password);
    appendCommonParams(context, params);
    
    URL url = new URL(serverUrl + "/account/change_password_v1?");
    
    URLConnection connection = url.openConnection();
    










    connection.setReadTimeout(60000);
    connection.setConnectTimeout(60000);
    connection.setDoOutput(true);
    OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
    wr.write(params.toString());
    wr.flush();
    
    InputStream is = connection.getInputStream();
    StringWriter writer = new StringWriter();
    char[] buf = new char[1024];
    try
    {
      BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      int n;
      while ((n = rd.read(buf)) != -1) {
        writer.write(buf, 0, n);
      }
    }
    finally
    {
      is.close();
    }
    String json = writer.toString();
    
    Log.d("PaaNetAccount", json);
    try
    {
      JSONObject jObj = new JSONObject(json);
      
      boolean isSuccess = jObj.getBoolean("success");
      if (!isSuccess)
      {
        String errorCode = jObj.getString("error_code");
        String errorMessage = "";
        if (jObj.has("error_message")) {
          errorMessage = jObj.getString("error_message");
        }
        // The message is the code and the optional server message joined by "|", for example
        // "CODE|" when the server sends no message.
        throw new PaaNetAccountServerException(errorCode + "|" + errorMessage);
      }
      success = true;
    }
    catch (JSONException e)
    {
      // Reaching here leaves success false, so an unparsable reply shows up only as a false
      // return.
      e.printStackTrace();
    }
    return success;
  }
  
  /**
   * Registers an account from an email address and a token. The reply handling matches
   * changePassword: true, a "code|message" exception, or false when the reply cannot be parsed.
   */
  public boolean createFacebookAccount(Context context, String email, String token)
    throws PaaNetAccountServerException, IOException
  {
    boolean success = false;
    
    StringBuffer params = new StringBuffer();
    appendParam(params, "email", email);
    appendParam(params, "token", token);
    appendCommonParams(context, params);
    
    URL url = new URL(serverUrl + "/account/create_facebook_account_v1?");
    
    URLConnection connection = url.openConnection();
    










    connection.setReadTimeout(60000);
    connection.setConnectTimeout(60000);
    connection.setDoOutput(true);
    OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
    wr.write(params.toString());
    wr.flush();
    
    InputStream is = connection.getInputStream();
    StringWriter writer = new StringWriter();
    char[] buf = new char[1024];
    try
    {
      BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      int n;
      while ((n = rd.read(buf)) != -1) {
        writer.write(buf, 0, n);
      }
    }
    finally
    {
      is.close();
    }
    String json = writer.toString();
    
    Log.d("PaaNetAccount", json);
    try
    {
      JSONObject jObj = new JSONObject(json);
      
      boolean isSuccess = jObj.getBoolean("success");
      if (!isSuccess)
      {
        String errorCode = jObj.getString("error_code");
        String errorMessage = "";
        if (jObj.has("error_message")) {
          errorMessage = jObj.getString("error_message");
        }
        throw new PaaNetAccountServerException(errorCode + "|" + errorMessage);
      }
      success = true;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return success;
  }
  
  /**
   * Registers an account from an email address and a token and handles the reply the same way as
   * createFacebookAccount, differing only in the path.
   */
  public boolean createGoogleAccount(Context context, String email, String token)
    throws PaaNetAccountServerException, IOException
  {
    boolean success = false;
    
    StringBuffer params = new StringBuffer();
    appendParam(params, "email", email);
    appendParam(params, "token", token);
    appendCommonParams(context, params);
    
    URL url = new URL(serverUrl + "/account/create_google_account_v1?");
    
    URLConnection connection = url.openConnection();
    










    connection.setReadTimeout(60000);
    connection.setConnectTimeout(60000);
    connection.setDoOutput(true);
    OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
    wr.write(params.toString());
    wr.flush();
    
    InputStream is = connection.getInputStream();
    StringWriter writer = new StringWriter();
    char[] buf = new char[1024];
    try
    {
      BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      int n;
      while ((n = rd.read(buf)) != -1) {
        writer.write(buf, 0, n);
      }
    }
    finally
    {
      is.close();
    }
    String json = writer.toString();
    
    Log.d("PaaNetAccount", json);
    try
    {
      JSONObject jObj = new JSONObject(json);
      
      boolean isSuccess = jObj.getBoolean("success");
      if (!isSuccess)
      {
        String errorCode = jObj.getString("error_code");
        String errorMessage = "";
        if (jObj.has("error_message")) {
          errorMessage = jObj.getString("error_message");
        }
        throw new PaaNetAccountServerException(errorCode + "|" + errorMessage);
      }
      success = true;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return success;
  }
  
  /**
   * Registers an account from an email address and a password. Failures raise "code|message", and
   * an unparsable reply returns false.
   */
  public boolean createNativeAccount(Context context, String email, String password)
    throws PaaNetAccountServerException, IOException
  {
    boolean success = false;
    
    StringBuffer params = new StringBuffer();
    appendParam(params, "email", email);
    appendParam(params, "password", password);
    appendCommonParams(context, params);
    
    URL url = new URL(serverUrl + "/account/create_native_account_v2?");
    
    URLConnection connection = url.openConnection();
    










    connection.setReadTimeout(60000);
    connection.setConnectTimeout(60000);
    connection.setDoOutput(true);
    OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
    wr.write(params.toString());
    wr.flush();
    
    InputStream is = connection.getInputStream();
    StringWriter writer = new StringWriter();
    char[] buf = new char[1024];
    try
    {
      BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      int n;
      while ((n = rd.read(buf)) != -1) {
        writer.write(buf, 0, n);
      }
    }
    finally
    {
      is.close();
    }
    String json = writer.toString();
    
    Log.d("PaaNetAccount", json);
    try
    {
      JSONObject jObj = new JSONObject(json);
      
      boolean isSuccess = jObj.getBoolean("success");
      if (!isSuccess)
      {
        String errorCode = jObj.getString("error_code");
        String errorMessage = "";
        if (jObj.has("error_message")) {
          errorMessage = jObj.getString("error_message");
        }
        throw new PaaNetAccountServerException(errorCode + "|" + errorMessage);
      }
      success = true;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return success;
  }
  
  /**
   * Deletes the account behind the session token. On failure the exception message is the bare
   * error code with no "|" part.
   */
  public boolean deleteAccount(Context context, String sessionToken)
    throws PaaNetAccountServerException, IOException
  {
    boolean success = false;
    
    StringBuffer params = new StringBuffer();
    appendParam(params, "session_id", sessionToken);
    appendCommonParams(context, params);
    
    URL url = new URL(serverUrl + "/account/delete_account_v1?");
    
    URLConnection connection = url.openConnection();
    










    connection.setReadTimeout(60000);
    connection.setConnectTimeout(60000);
    connection.setDoOutput(true);
    OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
    wr.write(params.toString());
    wr.flush();
    
    InputStream is = connection.getInputStream();
    StringWriter writer = new StringWriter();
    char[] buf = new char[1024];
    try
    {
      BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      int n;
      while ((n = rd.read(buf)) != -1) {
        writer.write(buf, 0, n);
      }
    }
    finally
    {
      is.close();
    }
    String json = writer.toString();
    
    Log.d("PaaNetAccount", json);
    try
    {
      JSONObject jObj = new JSONObject(json);
      
      boolean isSuccess = jObj.getBoolean("success");
      if (!isSuccess)
      {
        String errorCode = jObj.getString("error_code");
        throw new PaaNetAccountServerException(errorCode);
      }
      success = true;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return success;
  }
  
  /**
   * Deletes one stored backup by id. On failure the exception message is the bare error code, and
   * an unparsable reply returns false.
   */
  public boolean deleteBackup(Context context, String sessionToken, String id)
    throws PaaNetAccountServerException, IOException
  {
    boolean success = false;
    
    StringBuffer params = new StringBuffer();
    appendParam(params, "session_id", sessionToken);
    appendParam(params, "id", id);
    appendCommonParams(context, params);
    
    URL url = new URL(serverUrl + "/backup2/delete_backup_v1?");
    
    URLConnection connection = url.openConnection();
    










    connection.setReadTimeout(60000);
    connection.setConnectTimeout(60000);
    connection.setDoOutput(true);
    OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
    wr.write(params.toString());
    wr.flush();
    
    InputStream is = connection.getInputStream();
    StringWriter writer = new StringWriter();
    char[] buf = new char[1024];
    try
    {
      BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      int n;
      while ((n = rd.read(buf)) != -1) {
        writer.write(buf, 0, n);
      }
    }
    finally
    {
      is.close();
    }
    String json = writer.toString();
    
    Log.d("PaaNetAccount", json);
    try
    {
      JSONObject jObj = new JSONObject(json);
      
      boolean isSuccess = jObj.getBoolean("success");
      if (!isSuccess)
      {
        String errorCode = jObj.getString("error_code");
        throw new PaaNetAccountServerException(errorCode);
      }
      success = true;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return success;
  }
  
  /**
   * Exchanges an email address and a token for a session id. Returns the id, throws on a failure
   * flag, or returns an empty string when the reply cannot be parsed, so callers must treat an
   * empty result as a failed login.
   */
  public String loginFacebook(Context context, String email, String token)
    throws PaaNetAccountServerException, IOException
  {
    String sessionToken = "";
    
    StringBuffer params = new StringBuffer();
    appendParam(params, "email", email);
    appendParam(params, "token", token);
    appendCommonParams(context, params);
    
    URL url = new URL(serverUrl + "/account/login_facebook_v1?");
    
    URLConnection connection = url.openConnection();
    










    connection.setReadTimeout(60000);
    connection.setConnectTimeout(60000);
    connection.setDoOutput(true);
    OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
    wr.write(params.toString());
    wr.flush();
    
    InputStream is = connection.getInputStream();
    StringWriter writer = new StringWriter();
    char[] buf = new char[1024];
    try
    {
      BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      int n;
      while ((n = rd.read(buf)) != -1) {
        writer.write(buf, 0, n);
      }
    }
    finally
    {
      is.close();
    }
    // Unlike most calls here, the reply is not written to the log before parsing.
    String json = writer.toString();
    
    try
    {
      JSONObject jObj = new JSONObject(json);
      
      boolean isSuccess = jObj.getBoolean("success");
      if (!isSuccess)
      {
        String errorCode = jObj.getString("error_code");
        String errorMessage = "";
        if (jObj.has("error_message")) {
          errorMessage = jObj.getString("error_message");
        }
        // When the server reports backups_exist, its boolean goes to the exception as a second
        // constructor argument next to the "code|message" text.
        if (jObj.has("backups_exist"))
        {
          boolean backupsExist = jObj.getBoolean("backups_exist");
          throw new PaaNetAccountServerException(errorCode + "|" + errorMessage, backupsExist);
        }
        throw new PaaNetAccountServerException(errorCode + "|" + errorMessage);
      }
      // A successful reply without a "session_id" key throws a JSONException, so the method then
      // returns the empty string.
      sessionToken = jObj.getString("session_id");
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // Holds the session id, or the empty string it started with if parsing failed anywhere before
    // the assignment above.
    return sessionToken;
  }
  
  /**
   * Exchanges an email address and a token for a session id and handles the reply exactly as
   * loginFacebook, including backups_exist and the empty-string result.
   */
  public String loginGoogle(Context context, String email, String token)
    throws PaaNetAccountServerException, IOException
  {
    String sessionToken = "";
    
    StringBuffer params = new StringBuffer();
    appendParam(params, "email", email);
    appendParam(params, "token", token);
    appendCommonParams(context, params);
    
    URL url = new URL(serverUrl + "/account/login_google_v1?");
    
    URLConnection connection = url.openConnection();
    










    connection.setReadTimeout(60000);
    connection.setConnectTimeout(60000);
    connection.setDoOutput(true);
    OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
    wr.write(params.toString());
    wr.flush();
    
    InputStream is = connection.getInputStream();
    StringWriter writer = new StringWriter();
    char[] buf = new char[1024];
    try
    {
      BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      int n;
      while ((n = rd.read(buf)) != -1) {
        writer.write(buf, 0, n);
      }
    }
    finally
    {
      is.close();
    }
    String json = writer.toString();
    
    try
    {
      JSONObject jObj = new JSONObject(json);
      
      boolean isSuccess = jObj.getBoolean("success");
      if (!isSuccess)
      {
        String errorCode = jObj.getString("error_code");
        String errorMessage = "";
        if (jObj.has("error_message")) {
          errorMessage = jObj.getString("error_message");
        }
        if (jObj.has("backups_exist"))
        {
          boolean backupsExist = jObj.getBoolean("backups_exist");
          throw new PaaNetAccountServerException(errorCode + "|" + errorMessage, backupsExist);
        }
        throw new PaaNetAccountServerException(errorCode + "|" + errorMessage);
      }
      sessionToken = jObj.getString("session_id");
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return sessionToken;
  }
  
  /**
   * Exchanges an email address and a password for a session id, with the same reply handling and
   * empty-string failure result as the other login calls.
   */
  public String loginNative(Context context, String email, String password)
    throws PaaNetAccountServerException, IOException
  {
    String sessionToken = "";
    
    StringBuffer params = new StringBuffer();
    appendParam(params, "email", email);
    appendParam(params, "password", password);
    appendCommonParams(context, params);
    
    URL url = new URL(serverUrl + "/account/login_native_v1?");
    
    URLConnection connection = url.openConnection();
    










    connection.setReadTimeout(60000);
    connection.setConnectTimeout(60000);
    connection.setDoOutput(true);
    OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
    wr.write(params.toString());
    wr.flush();
    
    InputStream is = connection.getInputStream();
    StringWriter writer = new StringWriter();
    char[] buf = new char[1024];
    try
    {
      BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      int n;
      while ((n = rd.read(buf)) != -1) {
        writer.write(buf, 0, n);
      }
    }
    finally
    {
      is.close();
    }
    String json = writer.toString();
    
    try
    {
      JSONObject jObj = new JSONObject(json);
      
      boolean isSuccess = jObj.getBoolean("success");
      if (!isSuccess)
      {
        String errorCode = jObj.getString("error_code");
        String errorMessage = "";
        if (jObj.has("error_message")) {
          errorMessage = jObj.getString("error_message");
        }
        if (jObj.has("backups_exist"))
        {
          boolean backupsExist = jObj.getBoolean("backups_exist");
          throw new PaaNetAccountServerException(errorCode + "|" + errorMessage, backupsExist);
        }
        throw new PaaNetAccountServerException(errorCode + "|" + errorMessage);
      }
      sessionToken = jObj.getString("session_id");
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return sessionToken;
  }
  
  /**
   * Ends the session on the server. A failure flag throws the bare error code; an unparsable reply
   * returns false.
   */
  public boolean logout(Context context, String sessionToken)
    throws PaaNetAccountServerException, IOException
  {
    boolean success = false;
    
    StringBuffer params = new StringBuffer();
    appendParam(params, "session_id", sessionToken);
    appendCommonParams(context, params);
    
    URL url = new URL(serverUrl + "/account/logout_v1?");
    
    URLConnection connection = url.openConnection();
    










    connection.setReadTimeout(60000);
    connection.setConnectTimeout(60000);
    connection.setDoOutput(true);
    OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
    wr.write(params.toString());
    wr.flush();
    
    InputStream is = connection.getInputStream();
    StringWriter writer = new StringWriter();
    char[] buf = new char[1024];
    try
    {
      BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      int n;
      while ((n = rd.read(buf)) != -1) {
        writer.write(buf, 0, n);
      }
    }
    finally
    {
      is.close();
    }
    String json = writer.toString();
    
    Log.d("PaaNetAccount", json);
    try
    {
      JSONObject jObj = new JSONObject(json);
      
      boolean isSuccess = jObj.getBoolean("success");
      if (!isSuccess)
      {
        String errorCode = jObj.getString("error_code");
        throw new PaaNetAccountServerException(errorCode);
      }
      success = true;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return success;
  }
  
  /**
   * Sends only the email address and the common fields. On failure the exception message is the
   * bare error code, and an unparsable reply returns false.
   */
  public boolean requestPasswordRestore(Context context, String email)
    throws PaaNetAccountServerException, IOException
  {
    boolean success = false;
    
    StringBuffer params = new StringBuffer();
    appendParam(params, "email", email);
    appendCommonParams(context, params);
    
    // Logs the encoded request body before it is sent; it holds the email address and the common
    // fields.
    Log.d("PaaNetAccount", params.toString());
    
    URL url = new URL(serverUrl + "/account/request_password_restore_or_create_native_account_v1?");
    
    URLConnection connection = url.openConnection();
    










    connection.setReadTimeout(60000);
    connection.setConnectTimeout(60000);
    connection.setDoOutput(true);
    OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
    wr.write(params.toString());
    wr.flush();
    
    InputStream is = connection.getInputStream();
    StringWriter writer = new StringWriter();
    char[] buf = new char[1024];
    try
    {
      BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      int n;
      while ((n = rd.read(buf)) != -1) {
        writer.write(buf, 0, n);
      }
    }
    finally
    {
      is.close();
    }
    String json = writer.toString();
    
    Log.d("PaaNetAccount", json);
    try
    {
      JSONObject jObj = new JSONObject(json);
      
      boolean isSuccess = jObj.getBoolean("success");
      if (!isSuccess)
      {
        String errorCode = jObj.getString("error_code");
        throw new PaaNetAccountServerException(errorCode);
      }
      success = true;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return success;
  }
  
  /**
   * Downloads one backup by id and returns the reply body exactly as received, with no JSON
   * parsing and no "success" check.
   */
  public String restoreBackup(Context context, String sessionToken, String id)
    throws PaaNetAccountServerException, IOException
  {
    StringBuffer params = new StringBuffer();
    appendParam(params, "session_id", sessionToken);
    appendParam(params, "id", id);
    appendCommonParams(context, params);
    
    URL url = new URL(serverUrl + "/backup2/restore_backup_v2?");
    
    URLConnection connection = url.openConnection();
    










    connection.setReadTimeout(60000);
    connection.setConnectTimeout(60000);
    connection.setDoOutput(true);
    OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
    wr.write(params.toString());
    wr.flush();
    
    InputStream is = connection.getInputStream();
    StringWriter writer = new StringWriter();
    char[] buf = new char[1024];
    try
    {
      BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      int n;
      while ((n = rd.read(buf)) != -1) {
        writer.write(buf, 0, n);
      }
    }
    finally
    {
      is.close();
    }
    // The body is returned as-is, so an error reply from the server reaches the caller as if it
    // were backup data unless it is empty.
    String data = writer.toString();
    
    Log.d("PaaNetAccount", data);
    // Only an empty body counts as missing here; it is reported as BACKUP_NOT_FOUND.
    if ((data == null) || (data.length() == 0)) {
      throw new PaaNetAccountServerException("BACKUP_NOT_FOUND");
    }
    return data;
  }
  
  /**
   * Asks the server to verify one stored backup by id. On failure the exception message is the
   * bare error code, and an unparsable reply returns false.
   */
  public boolean verifyBackup(Context context, String sessionToken, String id)
    throws PaaNetAccountServerException, IOException
  {
    boolean success = false;
    
    StringBuffer params = new StringBuffer();
    appendParam(params, "session_id", sessionToken);
    appendParam(params, "id", id);
    appendCommonParams(context, params);
    
    URL url = new URL(serverUrl + "/backup2/verify_backup_v1?");
    
    URLConnection connection = url.openConnection();
    










    connection.setReadTimeout(60000);
    connection.setConnectTimeout(60000);
    connection.setDoOutput(true);
    OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
    wr.write(params.toString());
    wr.flush();
    
    InputStream is = connection.getInputStream();
    StringWriter writer = new StringWriter();
    char[] buf = new char[1024];
    try
    {
      BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      int n;
      while ((n = rd.read(buf)) != -1) {
        writer.write(buf, 0, n);
      }
    }
    finally
    {
      is.close();
    }
    String json = writer.toString();
    
    Log.d("PaaNetAccount", json);
    try
    {
      JSONObject jObj = new JSONObject(json);
      
      boolean isSuccess = jObj.getBoolean("success");
      if (!isSuccess)
      {
        String errorCode = jObj.getString("error_code");
        throw new PaaNetAccountServerException(errorCode);
      }
      success = true;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return success;
  }

  /**
   * Posts the fields plus the common ones to serverUrl + path, as the calls above do, and returns
   * the whole reply. Used by BackupService and ReportService.
   */
  public String post(Context context, String path, StringBuffer params)
    throws IOException
  {
    // The common fields are appended to the caller's own buffer, so posting the same buffer twice
    // sends them twice.
    appendCommonParams(context, params);
    // The path is joined straight onto serverUrl, so it needs its own leading "/".
    URLConnection connection = new URL(serverUrl + path + "?").openConnection();
    connection.setReadTimeout(60000);
    connection.setConnectTimeout(60000);
    connection.setDoOutput(true);
    OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
    wr.write(params.toString());
    wr.flush();
    
    InputStream is = connection.getInputStream();
    StringWriter writer = new StringWriter();
    char[] buf = new char[1024];
    try
    {
      BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      int n;
      while ((n = rd.read(buf)) != -1) {
        writer.write(buf, 0, n);
      }
    }
    finally
    {
      is.close();
    }
    // No JSON or "success" check is made here; only transport failures surface, as IOException,
    // and the caller interprets the reply.
    return writer.toString();
  }
}
