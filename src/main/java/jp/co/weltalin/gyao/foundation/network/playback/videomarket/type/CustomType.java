/*
 * Declares the two custom kinds, STREAMLOG and ID, with empty constant bodies.
 */
package jp.co.weltalin.gyao.foundation.network.playback.videomarket.type;

public enum CustomType {
    STREAMLOG {},
    ID {}
}
