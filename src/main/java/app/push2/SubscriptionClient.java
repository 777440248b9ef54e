package app.push2;

import android.content.Context;
import android.util.Xml;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import jp.co.weltalin.pushpf.PushConfig;

import net.calnovan.AppLogger;
import net.calnovan.NetworkException;
import net.calnovan.ResponseInfo;

import app.net.PushRequest;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Subscription, update and register interface.<br>
 * Select one from the follows; AuthSubscriptionClient,
 * NoAuthSubscriptionClient or OtherAuthSubscriptionClient.<br>
 * This class is an abstract class.
 */
public abstract class SubscriptionClient {

	/**
	 * Item of parameter.
	 */
	protected final String platform = "android", format = "json";

	/**
	 * Request parameters.
	 */
	protected String prodId = "", appId = "", target = "", token = "",
			userId = "", response = "";

	/**
	 * LogTag of sub-class.
	 */
	protected static String logTag = "";

	/**
	 * Url of subscribe
	 */
	protected String subscribeUrl = "";

	/**
	 * Url of unsubscribe
	 */
	protected String unsubscribeUrl = "";

	/**
	 * Url of updateToken
	 */
	protected String updateTokenUrl = "";

	/**
	 * Url of userTopic
	 */
	protected String userTopicUrl = "";

	/**
	 * Url of updateTopics
	 */
	protected String updateTopicsUrl = "";

	/**
	 * Url of SubInfo
	 */
	protected String subInfoUrl = "";
	
	/**
	 * Url of UpdateUserType
	 */
	protected String updateUserTypeUrl = "";

	/**
	 * Context externally received.
	 */
	protected Context context = null;

	/**
	 * Colo type for API domain.
	 */
	protected PushConfig.ColoType coloType = PushConfig.ColoType.FIRST;

	/**
	 * Segment type for API domain.
	 */
	protected PushConfig.SegmentType segmentType = PushConfig.SegmentType.PROD;

	/**
	 * result number of notifications. default 100.
	 */
	protected int resultNumber = 100;

	/**
	 * Subscription ID
	 */
	protected String subscriptionId = "";

	/**
	 * Constructor.
	 * 
	 * @param context Application context.
	 */
	public SubscriptionClient(Context context) {
		// initUrls dispatches to the subclass override, which runs before the subclass constructor
		// body.
		this.context = context;
		logTag = SubscriptionClient.class.getSimpleName();
		initUrls();
	}

	/**
	 * Headers of http request.
	 * 
	 * @return The dictionary of http header.
	 */
	protected Map<String, String> buildHeaders() {
		// The base headers carry no token, and the app ID is appended to the User-Agent, e.g.
		// "...; Example AppID: x".
		Map<String, String> headers = new HashMap<String, String>();
		String userAgent = "ExampleAndroidPushPFSDK/5.5.0"
				+ "; prod_id: " + this.prodId;
		String referer = "Example AppID: " + this.appId;
		headers.put("User-Agent", userAgent + "; " + referer);
		// Uses getFallbackHost, so a staging URL still gets the production name in Host.
		headers.put("Host", this.getFallbackHost());
		AppLogger.logDebug("headers: ", headers.toString());
		return headers;
	}

	/**
	 * URL初期化
	 */
	protected void initUrls() {
		// The base version clears every URL, and only subclasses build real ones.
		subscribeUrl = "";
		unsubscribeUrl = "";
		updateTokenUrl = "";
		userTopicUrl = "";
		updateTopicsUrl = "";
		subInfoUrl = "";
		updateUserTypeUrl = "";
	}

	/**
	 * Setter of application ID.
	 * 
	 * @param id The string of Application ID.
	 */
	public void setAppId(String id) {
		appId = id;
	}

	/**
	 * Setter of target.
	 * 
	 * @param target Notification key.
	 */
	public void setTarget(String target) {
		this.target = target;
	}

	/**
	 * Setter of subscription ID.
	 * 
	 * @param s The subscription ID.
	 */
	public void setSubscriptionId(String s) {
		this.subscriptionId = s;
	}

	/**
	 * Setter of ProdId.
	 * 
	 * @param id ProdId.
	 */
	public void setProdId(String id) {
		this.prodId = id;
	}

	/**
	 * Setter of app code for API domain.
	 * 
	 * @param type Code of API domain.
	 */
	public void setColoType(PushConfig.ColoType type) {
		coloType = type;
		// The URLs embed getHost(), which depends on both colo and segment, so they are rebuilt on
		// every change.
		initUrls();
	}

	/**
	 * Setter of segment type for API domain.
	 * 
	 * @param type segment.
	 */
	public void setSegmentType(PushConfig.SegmentType type) {
		segmentType = type;
		initUrls();
	}

	/**
	 * Setter of result number for get topic_id list.
	 * 
	 * @param number The number of result.
	 */
	public void setResultNumber(int number) {
		resultNumber = number;
	}

	/**
	 * Update of token.
	 *
	 * @param consumerUri
	 * @param oldConsumerUri
	 * @throws NetworkException If any error occurred.
	 */
	public void updateConsumerUri(String consumerUri, String oldConsumerUri)
			throws NetworkException {

		// This method returns normally only on status 200, and every other outcome throws
		// NetworkException.
		AppLogger.logVerbose("url: ", updateTokenUrl);

		Map<String, String> params = new HashMap<>();
		params.put("prod_id", this.prodId);
		params.put("consumeruri", consumerUri);
		params.put("old_consumeruri", oldConsumerUri);
		params.put("consumeruri_type", platform);
		params.put("output", this.format);
		params.put("target", target);

		AppLogger.logDebug("params: ", params.toString());

		Map<String, String> headers = buildHeaders();
		PushRequest pushReq = new PushRequest(context, updateTokenUrl, headers);
		pushReq.post(params);

		// The ResponseInfo is not used here, so only the exception path carries details.
		handleResponse(pushReq);
	}

	/**
	 * Request({@link PushRequest}) handler.<br>
	 * Do not call externally.
	 * 
	 * @param pushReq Instance used to request.
	 * @return Response of request.
	 * @throws NetworkException If any error occurred.
	 */
	private ResponseInfo handleResponse(PushRequest pushReq)
			throws NetworkException {
		// A code of 0 is taken to mean no HTTP status at all.
		int code = pushReq.getResponseCode();
		AppLogger.logDebug(logTag, "code: " + code);

		// StatusCodeがおかしい場合
		if (code == 0) {
			AppLogger.logInfo(logTag, "Http request Error occured.");
			throw new NetworkException("Http request Error occured.");
		}

		String response = pushReq.getResponseBody();
		AppLogger.logDebug(logTag, "response: " + response);
		Map<String, String> headers = pushReq.getResponseHeaders();

		if (code == 200) { // 通信成功

			ResponseInfo responseInfo = new ResponseInfo(code, response,
					headers);
			return responseInfo;

		} else { // 通信エラー

			// The lookup uses the exact key "content-type". A missing header counts as empty and
			// falls through to the last branch.
			String rt = headers.get("content-type");
			if (rt == null) {
				rt = "";
			}

			if (rt.contains("application/xml")) {
				AppLogger.logVerbose(logTag, "xml parse.");

				String message = "StatusCode:" + code + "; "
						+ parseXmlError(response);
				AppLogger.logDebug(logTag, message);
				ResponseInfo responseInfo = new ResponseInfo(code, response,
						headers);

				throw new NetworkException(message, responseInfo);

			} else if (rt.contains("application/json")) {
				AppLogger.logVerbose(logTag, "json parse.");

				Map<String, String> parseInfo = parseJsonError(response);
				// This parse cannot fail because parseJsonError always stores an int string, which
				// is "0" when no code was found.
				int pushErrCode = Integer.parseInt(parseInfo.get("errorCode"));
				String message = "StatusCode:" + code + "; "
						+ parseInfo.get("errorMessage");
				AppLogger.logDebug(logTag, message);

				ResponseInfo responseInfo = new ResponseInfo(code,
						pushErrCode, response, headers);

				throw new NetworkException(message, responseInfo);

			} else {
				AppLogger.logError(logTag, "Illegal Error occured.");
				ResponseInfo responseInfo = new ResponseInfo(code, response,
						headers);

				throw new NetworkException("Illegal Error occured.",
						responseInfo);
			}
		}
	}

	/**
	 * Xml parser.<br>
	 * Extract the message from response string.<br>
	 * Do not call externally.
	 * 
	 * @param xml Response string from server.
	 * @return Extracted message string.
	 */
	private String parseXmlError(String xml) {
		String errMsg = "";
		StringReader stringReader = null;

		try {
			stringReader = new StringReader(xml);

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stringReader);

			// Only the first element named Message is read, and an empty one counts as not found.
			int eventType = parser.getEventType();
			// Stop at the first "Message" element
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if ("Message".equals(parser.getName())) {
					errMsg = parser.nextText();
					break;
				}
				eventType = parser.next();
			}

			if (errMsg.equals("")) {
				errMsg = "Xml response string cannot parse. Parse format is invalid.";
			} else {
				errMsg = "Message:" + errMsg;
			}

		} catch (Exception e) {
			// Any parse exception is folded into the returned message and never thrown.
			errMsg = "Xml parse error; Message: " + e.getMessage();
		} finally {
			AppLogger.logVerbose(logTag, "In finally.");

			if (stringReader != null) {
				stringReader.close();
			}
		}

		return errMsg;
	}

	/**
	 * Json parser.<br>
	 * Extract the error code and message in response string.<br>
	 * Do not call externally.
	 *
	 * @param json Response string from server.
	 * @return Message string array.(In it, error code, message.)
	 */
	private Map<String, String> parseJsonError(String json) {
		int errCode = 0;

		String errMsg = "";

		try {
			JSONObject mainObject = new JSONObject(json);
			// A missing "Error" key throws JSONException, which is caught below and leaves the
			// code at 0.
			JSONObject errorObject = (JSONObject) mainObject.get("Error");

			// Without "Code" the error code stays 0 and only Message is read.
			if (errorObject.has("Code")) {
				errCode = errorObject.getInt("Code");
				errMsg = "PushErrorCode:" + errCode + "; Message:"
						+ errorObject.getString("Message") + "; Detal:"
						+ errorObject.getString("Detail");
			} else {
				errMsg = "Message:" + errorObject.getString("Message");
			}

		} catch (JSONException e) {
			errMsg = "Json parse error occured; Message: " + e.getMessage();
		}

		Map<String, String> result = new HashMap<String, String>();
		result.put("errorCode", String.valueOf(errCode));
		result.put("errorMessage", errMsg);
		return result;
	}

	/**
	 * @return url
	 */
	protected String getHost() {
		// The push.subscription.host setting (host:port) names a replacement server in its place.
		String replacement = System.getProperty("push.subscription.host");
		if (replacement != null) {
			return replacement;
		}
		// TNG maps to the sub.* hosts and any other colo to subscription.*. MINIY selects the
		// staging host.
		switch (coloType) {
		case TNG:
			if (segmentType == PushConfig.SegmentType.MINIY) {
				return "sub.push.staging.api.example";
			} else {
				return "sub.push.api.example";
			}
		default:
			if (segmentType == PushConfig.SegmentType.MINIY) {
				return "subscription.push.staging.api.example";
			} else {
				return "subscription.push.api.example";
			}
		}
	}

	/**
	 * This never returns a staging name, whatever segment is set.
	 */
	protected String getFallbackHost() {
		switch (coloType) {
		case TNG:
			return "sub.push.api.example";
		default:
			return "subscription.push.api.example";
		}
	}

	/**
	 * レスポンスゲッター
	 */
	public String getResponse() {
		return response;
	}

}
