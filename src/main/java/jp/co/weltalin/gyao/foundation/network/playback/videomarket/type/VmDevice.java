/*
 * Lists device kinds, each storing a raw string equal to its constant name, with $UNKNOWN included
 * as one more constant.
 */
package jp.co.weltalin.gyao.foundation.network.playback.videomarket.type;

public enum VmDevice {
    SMT("SMT"),
    PC("PC"),
    CC("CC"),
    AIRPLAY("AIRPLAY"),
    ANDROIDTV("ANDROIDTV"),
    FIRETV("FIRETV"),
    APPLETV("APPLETV"),
    PS4("PS4"),
    PSVITA("PSVITA"),
    $UNKNOWN("$UNKNOWN");

    private final String rawValue;

    VmDevice(String rawValue) {
        this.rawValue = rawValue;
    }
}
