/*
 * Process-wide holder for a user token and session id; each accessor is synchronized on the class,
 * so reads see the latest write, but the two values are set independently and both start as null.
 */
package app.session;

public final class SessionStore {
    private static String userToken;
    private static String sessionId;

    public synchronized static String getUserToken() {
        return userToken;
    }

    public synchronized static String getSessionId() {
        return sessionId;
    }

    public synchronized static void setUserToken(String token) {
        userToken = token;
    }

    public synchronized static void setSessionId(String id) {
        sessionId = id;
    }
}
