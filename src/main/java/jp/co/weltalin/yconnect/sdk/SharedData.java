package jp.co.weltalin.yconnect.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Carries four strings between processes: refreshToken, userId, accessToken and fidoLogJson. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, and CREATOR
 * calls that constructor, so the two must change together. getAuthToken prefers the access token,
 * falls back to the refresh token, and otherwise gives null.
 */
public final class SharedData implements Parcelable {
    private String refreshToken;
    private String userId;
    private String accessToken;
    private String fidoLogJson;
    public SharedData(Parcel in) {
        // The read order must match the write order in writeToParcel; a mismatch would put values
        // into the wrong fields.
        refreshToken = in.readString();
        userId = in.readString();
        accessToken = in.readString();
        fidoLogJson = in.readString();
    }
    public static final Parcelable.Creator<SharedData> CREATOR = new Parcelable.Creator<SharedData>() {
        @Override
        public SharedData createFromParcel(Parcel in) {
            return new SharedData(in);
        }
        @Override
        public SharedData[] newArray(int size) {
            return new SharedData[size];
        }
    };
    public String getFidoLogJson() {
        return fidoLogJson;
    }

    public SharedData(String refreshToken, String userId, String accessToken, String fidoLogJson) {
        this.refreshToken = refreshToken;
        this.userId = userId;
        this.accessToken = accessToken;
        this.fidoLogJson = fidoLogJson;
    }

    /**
     * The refresh token and fidoLogJson are set to empty strings, so SharedDataService's save
     * skips them rather than overwriting stored values.
     */
    public SharedData(String userId, String accessToken) {
        this.refreshToken = "";
        this.userId = userId;
        this.accessToken = accessToken;
        this.fidoLogJson = "";
    }

    /**
     * For example, an access token of "" and a refresh token of "r1" give "r1". Null or empty
     * values in both give null.
     */
    public String getAuthToken() {
        if(!TextUtils.isEmpty(getAccessToken())) {
            return getAccessToken();
        } else if(!TextUtils.isEmpty(getRefreshToken())) {
            return getRefreshToken();
        } else {
            return null;
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccessToken() {
        return accessToken;
    }
    public void setFidoLogJson(String fidoLogJson) {
        this.fidoLogJson = fidoLogJson;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString gives null back for it, so null fields survive
        // the round trip.
        dest.writeString(refreshToken);
        dest.writeString(userId);
        dest.writeString(accessToken);
        dest.writeString(fidoLogJson);
    }
}
