/*
 * Holds the UserInfo response as a Gson JsonObject and reads claims out of it on demand; the named
 * getters all go through getClaim. The nested Adapter, bound by @JsonAdapter, writes the object as
 * its raw JSON and reads back any JSON object. Persisting it through Gson therefore keeps every
 * claim, including ones without a getter.
 */
package jp.co.weltalin.yconnect.core.oidc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The claims of the UserInfo endpoint (OpenID Connect). Stored and read back as the JSON the
 * endpoint returned.
 */
@JsonAdapter(UserInfoObject.Adapter.class)
public class UserInfoObject {

    @NonNull
    private final JsonObject claims;

    public UserInfoObject(@NonNull String json) {
        // Gson throws JsonSyntaxException for malformed text, and IllegalStateException when the
        // JSON is not an object, such as an array.
        this(JsonParser.parseString(json).getAsJsonObject());
    }

    public UserInfoObject(@NonNull JsonObject claims) {
        this.claims = claims;
    }

    /** The value of any claim as a string, or null when it is missing. */
    @Nullable
    public String getClaim(@NonNull String name) {
        JsonElement e = claims.get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        // Strings come back unquoted, and numbers or booleans as text, so true gives "true".
        // Arrays and objects come back as their JSON text, such as ["a"].
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The subject identifier (sub). */
    @Nullable
    public String getSub() {
        return getClaim("sub");
    }

    /** The full name (name). */
    @Nullable
    public String getName() {
        return getClaim("name");
    }

    @Nullable
    public String getNickname() {
        return getClaim("nickname");
    }

    @Nullable
    public String getEmail() {
        return getClaim("email");
    }

    @NonNull
    @Override
    public String toString() {
        return claims.toString();
    }

    static final class Adapter extends TypeAdapter<UserInfoObject> {
        @Override
        public void write(JsonWriter out, UserInfoObject value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.jsonValue(value.claims.toString());
        }

        @Override
        public UserInfoObject read(JsonReader in) throws IOException {
            JsonElement e = JsonParser.parseReader(in);
            // A JSON null or any non-object value reads as null instead of failing.
            return e == null || !e.isJsonObject() ? null : new UserInfoObject(e.getAsJsonObject());
        }
    }
}
