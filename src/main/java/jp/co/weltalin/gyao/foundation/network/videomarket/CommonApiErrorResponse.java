/*
 * Models two shapes of API error body as a closed hierarchy: the private constructor lets only the
 * nested NormalErrorResponse and TokenErrorResponse extend it, and Moshi @Json names map the keys
 * errorInfo and error_description.
 */
package jp.co.weltalin.gyao.foundation.network.videomarket;

import com.squareup.moshi.Json;

public abstract class CommonApiErrorResponse {

    private CommonApiErrorResponse() {
    }

    public static final class NormalErrorResponse extends CommonApiErrorResponse {

        public static final class Status {
        }

        public static final class ErrorInfo {
        }

        public NormalErrorResponse(Status status, @Json(name = "errorInfo") ErrorInfo info) {
            super();
        }
    }

    public static final class TokenErrorResponse extends CommonApiErrorResponse {
        public TokenErrorResponse(String error, @Json(name = "error_description") String description) {
        }
    }
}
