/*
 * Value holder pairing an integer error code with a message; only the message has a getter, so the
 * code is readable only through toString.
 */
package ad.sdk.common;

public class AdErrorInfo {
    private int code;
    private String message;

    public AdErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Renders both fields in a fixed labelled form, quoting the message.
     */
    @Override
    public String toString() {
        return "YJAdSdkErrorInfo{" +
                "Code=" + this.code +
                ", Message='" + this.message + '\'' +
                '}';
    }
}
