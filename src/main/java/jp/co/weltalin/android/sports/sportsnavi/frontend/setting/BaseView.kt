package jp.co.weltalin.android.sports.sportsnavi.frontend.setting

/**
 * ドメインロジックを持たない層
 * 例) Fragment / Activity / View
 */
interface BaseView
