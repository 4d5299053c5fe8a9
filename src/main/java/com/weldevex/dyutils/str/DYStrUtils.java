/*
 * Static string helpers: concatenation that prints nulls and pretty-prints JSON, path joining
 * through java.io.File, reflective field dumps to JSON, and URL query building, where
 * buildUrlWithParams feeds encodeParameters into buildStr.
 */
package com.weldevex.dyutils.str;

import com.weldevex.dylogger.DYLogger;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DYStrUtils {


  // some replacement for string formatting and concatenation
  public static String buildStr (Object ...msg ){
    StringBuilder builder = new StringBuilder();
    for (Object m : msg) {
      // A null argument becomes the literal text "Null", so buildStr(null, 3) yields "Null3".
      if (m == null) {
        builder.append("Null");
        continue;
      }
      if (m instanceof JSONObject) {
        JSONObject msgJson = (JSONObject) m;
        try {
          // Indent factor 1 spreads the JSON over several lines; if toString throws, this argument
          // adds nothing.
          builder.append(msgJson.toString(1));
        } catch (JSONException ignore) {}
      } else {
        builder.append(m);
      }
    }
    return builder.toString();
  }

  // Replacement for Files.Paths.
  public static String buildPath(String... paths) {
    if (paths == null) {
      return null;
    }
    File filesPath = null;
    // A null array and an empty one both give null.
    if (paths.length <= 0) {
      filesPath = null;
    } else if (paths.length == 1) {
      filesPath = new File(paths[0]);
    } else {
      for (int i = 0; i < paths.length; i++) {
        // Each later element is resolved against the path so far, so ("a", "b") gives "a/b" with a
        // Unix separator.
        if (i == 0) filesPath = new File(paths[i]);
        else filesPath = new File(filesPath, paths[i]);
      }
    }
    return (filesPath != null ? filesPath.toString() : null);
  }

  // Serializes the object's declared fields as a JSON string.
  public static String getMembersAsString ( Object  obj ){
    // Only fields declared by the runtime class are read, not inherited ones; a field that cannot
    // be read throws and is logged and skipped.
    Field[] fields = obj.getClass().getDeclaredFields();
    JSONObject json = new JSONObject();
    for ( Field f : fields ) {
      try {
        json.put(f.getName(),  f.get(obj));
      }
      catch(Exception err){
        DYLogger.e(err, DYStrUtils.buildStr("DYStrUtils getMembersAsString err=", err));
      }
    }
    return json.toString();
  }

  // Appends the URL-encoded parameters to the url as a query string.
  public static String buildUrlWithParams(String url, Map<String, String> params) {
    // The "?" is added even for an empty map, giving "url?".
    return buildStr(url, "?", encodeParameters(params));
  }

  public static String encodeParameters(Map<String, String> params) {
    StringBuilder encodedParams = new StringBuilder();
    String paramsEncoding = "UTF-8";
    // An exception ends the loop and the pairs encoded so far are returned.
    try {
      for (Map.Entry<String, String> entry : params.entrySet()) {
        encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
        encodedParams.append('=');
        encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
        // Each pair ends with '&', so {a: "1 2"} becomes "a=1+2&".
        encodedParams.append('&');
      }
    }
    catch(Exception err) {}
    return encodedParams.toString();
  }

  public static String getLineSeparator () { return System.getProperty("line.separator"); }

  public static boolean isEmpty (String str) {
    if (str == null) {
      return true;
    }
    return (str.isEmpty());
  }

}
