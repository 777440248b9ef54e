/*
 * AsyncTask base providing blocking OkHttp helpers: build plain or bearer-authorised requests,
 * execute them, read bodies with defaults, check success and detect a GDPR area. Failures become
 * null responses or default bodies instead of exceptions, so callers check isResponseOk before
 * trusting a result.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.os.AsyncTask;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.HttpURLConnection;

import app.area.monitor.AreaChecker;
import jp.co.weltalin.android.yrequiredcondition.areachecker.AreaType;
import startup.StartupHooks;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseNetworkTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    public Request.Builder newRequestBuilder(final String url) {
        return new Request.Builder().url(url);
    }

    public Request.Builder newAuthRequestBuilder(final String url, final String authKey) {
        // The Authorization value comes from YJSSConfig.BearerToken.bearer applied to authKey.
        return newRequestBuilder(url).addHeader("Authorization", YJSSConfig.BearerToken.bearer(authKey));
    }

    public Response executeRequest(final Request request) {
        // A fresh client per call; execute blocks, so this must run off the main thread, as in
        // doInBackground. An IOException leaves the returned response null.
        final OkHttpClient client = new OkHttpClient();

        Response response = null;
        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            new StringBuilder().append("Exception:").append(e.getMessage());
        }
        return response;
    }

    public String readBody(final Response response, final String defaultValue) {
        if (response == null) {
            return defaultValue;
        }
        try {
            // string() consumes the body, so each response can be read once.
            return response.body().string();
        } catch (IOException e) {
            new StringBuilder().append("Exception:").append(e.getMessage());
        }
        return defaultValue;
    }

    public String fetchBody(final Request request) {
        final Response response = executeRequest(request);
        return readBody(response, "");
    }

    /**
     * 接続先のエリア判定がGDPR対象か判定する
     * @param request {@link Request}
     * @return GDPR対象の場合 true
     */
    public boolean isGdprArea(final Request request) {
        boolean updated = false;
        HttpURLConnection connection = null;
        try {
            // A separate connection to the request URL whose result goes to AreaChecker; a
            // connection failure counts as not GDPR.
            connection = (HttpURLConnection) request.url().url().openConnection();
            connection.connect();
        } catch (IOException e) {
            new StringBuilder().append("Exception:").append(e.getMessage());
            return false;
        }
        final AreaChecker checker = new AreaChecker();
        final AreaType type = checker.parseAreaType(connection);
        new StringBuilder().append("yrequiredcondition.areachecker areaType:").append(type.name());
        // Every detected area type is posted, not just GDPR.
        StartupHooks.INSTANCE.getCurrentAreaEvent().post(type);
        if (type == AreaType.GDPR) {
            updated = true;
        }
        return updated;
    }

    public interface ResultCallback {
        void onResult(final String json);
    }

    protected boolean isResponseOk(@Nullable Response response) {
        if (response == null) return false;
        // Success means a non-null response with a 2xx status.
        return response.isSuccessful();
    }
}
