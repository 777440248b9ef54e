/*
 * Parses the JWT payload once, in the constructor, and every getter reads its claim from that
 * JSONObject; no member changes it afterwards. The constructor is the only gate. It throws
 * IdTokenException for null input, for fewer than two dot-separated parts, for bad base64url and
 * for a payload that isn't a JSON object, so every instance holds readable claims. The name
 * getters fall back in a chain: display name, then alias, then login id, then sub. A token with
 * only sub "u1" answers "u1" for all four.
 */
package account;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.yconnect.core.oidc.idtoken.IdTokenException;

/**
 * The account an ID token (a JWT) stands for: its claims, decoded from the payload. The signature
 * is not checked here (see {@link idtoken.IdTokenVerifier}).
 */
public class AccountInfo {

    @NonNull
    private final String idToken;
    @NonNull
    private final JSONObject claims;

    public AccountInfo(@Nullable String idToken) throws IdTokenException {
        if (idToken == null) {
            throw new IdTokenException("invalid_id_token", "ID token is null.");
        }
        // split drops trailing empty strings, so "h.p." still yields two parts, while "hp" yields
        // one and is rejected.
        String[] parts = idToken.split("\\.");
        if (parts.length < 2) {
            throw new IdTokenException("invalid_id_token", "ID token is not a JWT.");
        }
        try {
            // URL_SAFE with NO_PADDING matches the base64url encoding of JWT segments, which carry
            // no '=' padding.
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            this.claims = new JSONObject(new String(payload, StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | JSONException e) {
            throw new IdTokenException("invalid_id_token", "ID token payload cannot be decoded.");
        }
        this.idToken = idToken;
    }

    @NonNull
    public String getIdToken() {
        return idToken;
    }

    /** The sub claim. */
    @Nullable
    public String getUserId() {
        return claims.optString("sub", null);
    }

    /** The login id of the account (yid claim, else sub). */
    @Nullable
    public String getYid() {
        String yid = claims.optString("yid", null);
        return yid != null ? yid : getUserId();
    }

    /** The alias shown for the account (alias claim, else the login id). */
    @Nullable
    public String getAlias() {
        String alias = claims.optString("alias", null);
        return alias != null ? alias : getYid();
    }

    /** The name shown to the user (nickname, name, else the alias). */
    @Nullable
    public String getDisplayName() {
        String nickname = claims.optString("nickname", null);
        if (nickname != null) {
            return nickname;
        }
        String name = claims.optString("name", null);
        return name != null ? name : getAlias();
    }

    @Nullable
    public String getIssuer() {
        return claims.optString("iss", null);
    }

    /** The aud claim, a string or an array. */
    @NonNull
    public List<String> getAudience() {
        List<String> audience = new ArrayList<>();
        // optJSONArray is null for a plain string aud. So an array gives every element in order, a
        // string gives one entry, and an absent claim gives an empty list, never null.
        JSONArray array = claims.optJSONArray("aud");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                audience.add(array.optString(i));
            }
        } else if (claims.has("aud")) {
            audience.add(claims.optString("aud"));
        }
        return audience;
    }

    @Nullable
    public String getNonce() {
        return claims.optString("nonce", null);
    }

    @Nullable
    public String getCodeHash() {
        return claims.optString("c_hash", null);
    }

    @Nullable
    public String getAccessTokenHash() {
        return claims.optString("at_hash", null);
    }

    /** The exp claim, epoch seconds. */
    public long getExpiration() {
        return claims.optLong("exp", 0L);
    }

    /** When the user logged in (auth_time, else iat), epoch seconds. */
    public long getLoginTimestamp() {
        // Nested fallback: auth_time, else iat, else 0. A token with iat 100 and no auth_time
        // answers 100.
        return claims.optLong("auth_time", claims.optLong("iat", 0L));
    }

    /** 1 for a token of the v1 endpoints, 2 for the v2 ones (from the issuer). */
    public int getTokenVersion() {
        String issuer = getIssuer();
        return issuer != null && issuer.endsWith("/v1") ? 1 : 2;
    }
}
