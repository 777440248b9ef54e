/*
 * Keeps one shared holder plus config entries created once when the class loads;
 * getPrimaryInstance hands out the primary entry.
 */
package holder;

import config.Config;

/**
 * コンフィグ状態保持クラス
 */
public final class ConfigHolder {

    /**
     * インスタンス
     */
    public static final ConfigHolder INSTANCE = new ConfigHolder();

    private static final Config.Entry primaryInstance = Config.Companion.create();

    private static final Config.Entry secondaryInstance = Config.Companion.create();

    /**
     * Built from secondaryInstance, so it must stay declared after it, because static fields
     * initialize in textual order.
     */
    private static final Config.Entry derivedInstance = Config.Companion.derive(secondaryInstance);

    /**
     * コンストラクタ
     */
    private ConfigHolder() {
    }

    public Config.Entry getPrimaryInstance() {
        return primaryInstance;
    }


}
