/*
 * Holds a genre id together with the list position to move to.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.gameList

class MoveToTarget(
    val genreId: String,
    val moveToPosition: Int
)
