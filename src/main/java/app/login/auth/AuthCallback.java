/*
 * Receives the single outcome of a web login: an authorization result, or a possibly null error
 * code.
 */
package app.login.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.EventListener;

import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationResult;

public interface AuthCallback extends EventListener {
  void onAuthorized(@NonNull AuthorizationResult result);
  void onError(@Nullable String errorCodeString);
}
