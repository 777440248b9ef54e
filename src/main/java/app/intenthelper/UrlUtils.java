/*
 * Helpers for URL query strings and for the JSON-encoded "mdl" parameter carried in a Uri or
 * Bundle. Both parse entry points fall back to an empty map and share parseJsonParams, which
 * flattens a JSON object into string pairs.
 */
package app.intenthelper;

import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.co.weltalin.approach.ApproachLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class UrlUtils {
	
	/**
	 * Build query string from parameter hash
	 * 
	 * @param params
	 * @return
	 */
	public static final String buildQueryString(Map<String, String> params){
		StringBuilder urlParam = new StringBuilder();
		for(Map.Entry<String, String> entry : params.entrySet()){
			String key = "";
			String value = "";
			try {
				// Keys and values are UTF-8 URL-encoded, so {"a b":"c&d"} gives "a+b=c%26d"; if
				// encoding throws, the pair is still appended with whatever was encoded so far, or
				// with empty strings.
				key = java.net.URLEncoder.encode(entry.getKey(), "utf-8");
				value = java.net.URLEncoder.encode(entry.getValue(), "utf-8");
			} catch (Exception e) {
				ApproachLogger.d("URLUtil", "param encode failed.", e);
			}
			
			if(urlParam.length() > 0){
				urlParam.append('&');
			}
			urlParam.append(key);
			urlParam.append("=");
			urlParam.append(value);
		}
		return urlParam.toString();
	}
	
	/**
	 * Parse parameter in bundle
	 * @param data
	 * @return
	 */
	public static Map<String, String> parseModelParamsFromBundle(Bundle data){
		
		Map<String, String> params = new HashMap<String, String>();
		
		if(data==null || data.getString("mdl")==null){
			return params;
		}
		String paramJsonString = data.getString("mdl");
		
		params = parseJsonParams(paramJsonString);
		
		return params;		
	}

	/**
	 * Parse parameters in uri
	 * 
	 * @param uri
	 * @return
	 */
	public static Map<String, String> parseModelParams(Uri uri){
		
		Map<String, String> params = new HashMap<String, String>();
		
		if(uri==null || uri.getQueryParameter("mdl")==null){
			return params;
		}
		String paramJsonString = uri.getQueryParameter("mdl");
		
		params = parseJsonParams(paramJsonString);
		
		return params;
	}

	public static boolean isUri(String u) {
		try {
			Uri uri = Uri.parse(u);
			// True only when a scheme is present: "mailto:x" passes and "example.com/x" does not;
			// a null string ends in the caught NullPointerException and gives false.
			return uri.getScheme()!=null;
		} catch (NullPointerException e) {
			return false;
		}
	}
	
	private static Map<String, String> parseJsonParams(String src){
		
		Map<String, String> params = new HashMap<String, String>();
		
		try{
			JSONObject json = new JSONObject(src);
			Iterator<?> it = json.keys();
			
			while(it.hasNext()){
				String key = (String)it.next();
				// Each top-level value is read as a string; if a read fails, the pairs already
				// read are kept and returned.
				params.put(key, json.getString(key));
			}	
		} catch( JSONException e){
			ApproachLogger.d("URLUtil", "Error parsing JSON!", e);
		}
		
		return params;
	}
}
