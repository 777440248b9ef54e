/*
 * Converts nullable input strings into String, Boolean and Int values by delegating to
 * StringUtils. Each variant first runs a check, but only when YJSSConfig.loggingEnabled is true
 * and the input is non-empty. The returned value depends only on the StringUtils call.
 */
package app.links

import jp.co.weltalin.android.sports.sportsnavi.YJSSConfig

object DebugStrings {
    /**
     * デバッグ用環境変数をチェックしない、Nullが渡されたらEmpty文字列に変換
     */
    @JvmStatic
    fun getString(string: String?): String {
        return StringUtils.getDefaultString(string)
    }

    /**
     * デバッグ用環境変数をチェックする、Nullが渡されたらEmpty文字列に変換
     */
    @JvmStatic
    fun getStringChecked(string: String?): String {
        if (YJSSConfig.loggingEnabled && !string.isNullOrEmpty()) {
            try {
                // The parsed number is discarded and NumberFormatException is swallowed, so a
                // non-numeric value still reaches the return below.
                string.toInt()
            } catch (e: NumberFormatException) {
                //TODO:デバッグではNumberFormatExceptionが発生される
            }
        }
        return StringUtils.getDefaultString(string)
    }

    /**
     * デバッグ用環境変数をチェックする
     */
    @JvmStatic
    fun getTestUrl(string: String?): String {
        if (YJSSConfig.loggingEnabled && !string.isNullOrEmpty()) {
            if (string.contains("://")) {
            } else if (string.equals("test", ignoreCase = true)) {
            }
        }
        // Returns the StringUtils.getDefaultString result for the input, whatever the logging
        // check saw.
        return StringUtils.getDefaultString(string)
    }

    @JvmStatic
    fun getBoolean(string: String?): Boolean {
        if (YJSSConfig.loggingEnabled && !string.isNullOrEmpty()) {
            try {
                string.toInt()
            } catch (e: NumberFormatException) {
                //TODO:デバッグではNumberFormatExceptionが発生される
            }
        }
        // The result comes from StringUtils.isTrue, whereas getBooleanChecked uses
        // StringUtils.toBoolean.
        return StringUtils.isTrue(string)
    }

    @JvmStatic
    fun getBooleanChecked(string: String?): Boolean {
        if (YJSSConfig.loggingEnabled && !string.isNullOrEmpty()) {
            if (!string.equals("true", ignoreCase = true)
                && !string.equals("false", ignoreCase = true)
            ) {
            }
        }
        // Delegates to StringUtils.toBoolean, and the spelling check above does not affect the
        // result.
        return StringUtils.toBoolean(string)
    }

    @JvmStatic
    fun getInt(string: String?): Int {
        if (YJSSConfig.loggingEnabled && !string.isNullOrEmpty()) {
            try {
                string.toInt()
            } catch (e: NumberFormatException) {
                //TODO:デバッグではNumberFormatExceptionが発生される
            }
        }
        // Delegates with a default of 0, while getIntWithDefault does the same with a default
        // chosen by the caller.
        return StringUtils.toIntOrDefault(string, 0)
    }

    @JvmStatic
    fun getIntWithDefault(string: String?, defaultValue: Int): Int {
        if (YJSSConfig.loggingEnabled && !string.isNullOrEmpty()) {
            try {
                string.toInt()
            } catch (e: NumberFormatException) {
                //TODO:デバッグではNumberFormatExceptionが発生される
            }
        }
        return StringUtils.toIntOrDefault(string, defaultValue)
    }
}
