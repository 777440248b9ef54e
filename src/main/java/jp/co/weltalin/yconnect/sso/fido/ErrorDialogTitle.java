/*
 * Maps each kind of FIDO error dialog to a fixed English title, which is set once per constant and
 * which getTitle returns unchanged.
 */
package jp.co.weltalin.yconnect.sso.fido;

/**
 * Titles of the FIDO error dialogs.
 */
public enum ErrorDialogTitle {
    NETWORK_ERROR("No network connection"),
    READ_CREDENTIAL_ERROR("Could not read the login information"),
    REGISTER_ERROR("Could not set up biometric login"),
    SIGN_ERROR("Could not log in with biometrics");

    private final String title;

    ErrorDialogTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
