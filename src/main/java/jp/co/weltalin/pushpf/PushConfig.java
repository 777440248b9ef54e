package jp.co.weltalin.pushpf;

import net.calnovan.AppLogger;

/**
 * Configuration class for Push Platform.<br>
 * This class is used at initialization. ex) initialize(Context context, PushConfig config)<br>
 * ----------<br>
 * 概要<br>
 * Push Platformにおける動作のための設定を定義したクラスです.<br>
 * 初期化時に利用し, いくつかの設定は非同期処理において利用されます.<br>
 * ex) initialize(Context context, PushConfig config)<br>
 *
 */
public class PushConfig implements Cloneable {

    /**
     * デバッグタイプ
     */
    public DebugType debugType = DebugType.INFO;

    /**
     * Application Id for push
     */
    public String appId = "";

    /**
     * AuthType
     */
    public AuthType authType = AuthType.AUTH;

    /**
     * 送信者ID
     */
    public String senderId = "";

    /**
     * ショートカットに表示するショートカット名
     */
    public String shortcutName = "";

    /**
     * coloTypeType
     */
    public ColoType coloType = ColoType.FIRST;

    /**
     * セグメント切り替え用  SEGMENT Index
     */
    public SegmentType segmentType = SegmentType.PROD;
    
    /**
     * REST API timeout(ms)
     */
    public int timeout = 100;

    /**
     * Tag for logging.
     */
    private static final String TAG = PushConfig.class.getSimpleName();

    /**
     * Mapped one-to-one onto AppLogger minimum levels by PushManager.setLogLevel.
     */
    public enum DebugType {
        VERBOSE,
        DEBUG,
        INFO,
        WARNING,
        ERROR
    }

    public enum AuthType {
        AUTH,
        NO_AUTH,
        OTHER_AUTH
    }

    public enum ColoType {
        FIRST,
        TNG
    }

    public enum SegmentType {
        PROD,
        MINIY
    }

    /**
     * Make a copy.
     *
     * {{@link Cloneable#clone()} Object PushConfig
     */
    @Override
    public Object clone() {
        try {
            // Shallow copy; every field is a String, an int or an enum, so the copy shares no
            // mutable state with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Not reachable while this class implements Cloneable, but callers of clone still get
            // null on this path.
            AppLogger.logWarning(TAG, e.toString());
            return null;
        }
    }
}
