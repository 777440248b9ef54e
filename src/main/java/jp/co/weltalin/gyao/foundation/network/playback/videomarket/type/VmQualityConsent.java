/*
 * Lists the SD, HD and 4K quality levels plus two unknown constants, each storing its own name as
 * raw value.
 */
package jp.co.weltalin.gyao.foundation.network.playback.videomarket.type;

public enum VmQualityConsent {
    Q_SD("Q_SD"),
    Q_HD("Q_HD"),
    Q_4K("Q_4K"),
    UNKNOWN("UNKNOWN"),
    $UNKNOWN("$UNKNOWN");

    private final String rawValue;

    VmQualityConsent(String rawValue) {
        this.rawValue = rawValue;
    }
}
