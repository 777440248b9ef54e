/*
 * Checked exception for network failures that can carry the ResponseInfo of the failing response.
 * The response field is null unless the two-argument constructor supplies it.
 */
package net.calnovan;

public class NetworkException extends Exception {

    public final ResponseInfo response;

    public NetworkException(String s) {
        super(s);
        this.response = null;
    }

    public NetworkException(String s, ResponseInfo response) {
        super(s);
        this.response = response;
    }

    public NetworkException(Throwable throwable) {
        super(throwable);
        this.response = null;
    }
}
