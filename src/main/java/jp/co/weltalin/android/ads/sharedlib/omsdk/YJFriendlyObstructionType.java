/*
 * Four categories for views layered over a measured ad: video controls, close buttons, hidden
 * views and others.
 */
package jp.co.weltalin.android.ads.sharedlib.omsdk;

/**
 * Why a view lies over a measured ad view; OmSdkBridge maps each value to the OM SDK's
 * FriendlyObstructionPurpose.
 */
public enum YJFriendlyObstructionType {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
