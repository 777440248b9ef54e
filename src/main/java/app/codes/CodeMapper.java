/*
 * Maps an integer code through a fixed table: 1 maps to 1, 2 to 4, 3 to 7 and 4 to 4. Every other
 * value, including 0 and negatives, falls back to 1.
 */
package app.codes;

public final class CodeMapper {
    /**
     * コードを対応するコードに変換する。
     *
     * @param appCode 変換元のコード
     */
    public static int mapCode(int appCode) {
        if (1 == appCode) {
            return 1;
        } else if (2 == appCode) {
            return 4;
        } else if (3 == appCode) {
            return 7;
        } else if (4 == appCode) {
            return 4;
        }
        return 1;
    }
}
