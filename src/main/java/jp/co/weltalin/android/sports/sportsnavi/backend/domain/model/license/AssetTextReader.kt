/*
 * Reads a named file from the app's assets into one string, adding the system line separator after
 * every line; if an IOException occurs, it returns whatever text was collected before the failure,
 * which may be empty.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.license

import android.content.Context

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * Assetsディレクトリに配置されたテキストファイルを読み込む
 */
class AssetTextReader(
    private val context: Context
) {

    fun readAssetText(assetsFileName: String): String {
        var result = ""

        try {
            context.assets.open(assetsFileName).use { stream ->
                BufferedReader(InputStreamReader(stream)).use { reader ->
                    var line: String?
                    while (reader.readLine().also { line = it } != null) {
                        result += line + System.getProperty("line.separator")
                    }
                }
            }
        } catch (e: IOException) {
            // Returns the partial text rather than rethrowing.
            return result
        }
        return result
    }
}
