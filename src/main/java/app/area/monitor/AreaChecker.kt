/*
 * Reads the area result from an HTTP response header and maps its code to an AreaType. The header
 * name and the parsing of the value both come from AreaResultHeader.
 */
package app.area.monitor

import app.areacheck.AreaResultHeader
import app.areacheck.AvailabilityDebugger
import jp.co.weltalin.android.yrequiredcondition.areachecker.AreaType
import java.net.HttpURLConnection

internal class AreaChecker(
    private val parser: AreaResultHeader = AreaResultHeader(),
    availabilityDebugger: AvailabilityDebugger? = null
) {
    fun parseAreaType(connection: HttpURLConnection): AreaType {
        val headerValue = connection.getHeaderField(parser.headerName)

        val resultCode = parser.parseResultCode(headerValue)
        return AreaType.fromCode(resultCode)
    }
}
