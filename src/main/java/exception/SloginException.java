package exception;

/**
 * Slogin（SSO）異常
 */
public class SloginException extends Exception {

}
