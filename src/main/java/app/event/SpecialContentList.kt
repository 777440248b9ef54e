/*
 * Event payload carrying a list of special contents tagged with the request that fetched them. The
 * one-argument constructor builds an empty placeholder that is not ready. The three-argument
 * constructor builds a ready result.
 */
package app.event

import app.model.ValueSource

class SpecialContentList {

    // 特殊コンテンツのリスト
    val specialContents: List<ValueSource>

    // 取得時のイベントKey
    private val requestTag: String

    // 更新リクエストかどうか
    val isRefreshRequest: Boolean

    /**
     *
     * @return Flag of ready
     */
    var isReady: Boolean = false
        private set

    /**
     * Placeholder state: an empty list, not a refresh, and isReady false.
     */
    constructor(requestTag: String) {
        this.specialContents = ArrayList()
        this.requestTag = requestTag
        this.isRefreshRequest = false
        this.isReady = false
    }

    /**
     * Result state: isReady is always true here.
     */
    constructor(specialContentList: List<ValueSource>, requestTag: String, isRefreshRequest: Boolean) {
        this.specialContents = specialContentList
        this.requestTag = requestTag
        this.isRefreshRequest = isRefreshRequest
        this.isReady = true
    }

    /**
     * Lets a receiver check whether this result answers its own request, using string equality.
     */
    fun isSameTag(requestTag: String): Boolean {

        return this.requestTag == requestTag
    }
}
