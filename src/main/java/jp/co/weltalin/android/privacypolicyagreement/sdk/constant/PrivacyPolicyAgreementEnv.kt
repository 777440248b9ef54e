package jp.co.weltalin.android.privacypolicyagreement.sdk.constant

/**
 * PPAがアクセスする環境
 */
enum class PrivacyPolicyAgreementEnv {
    DEV,
    STG,
    PROD;

    /**
     * configとcontentsを取得する時に使用するURL
     */
    val configContentsUrl: String
        // The system property ppa.contents.url, when set, names a stand-in for the static host.
        get() = System.getProperty("ppa.contents.url") ?: when (this) {
            // DEV and STG both read config and contents from the test static host; only PROD uses
            // the production one.
            DEV, STG -> "https://test-static.example/images/privacy-policy-consent/"
            PROD -> "https://static.example/images/privacy-policy-consent/"
        }

    /**
     * ppaにアクセスするときに使うURL
     */
    val ppaUrl: String
        // The system property ppa.api.url, when set, names a stand-in for the PPA host.
        get() = System.getProperty("ppa.api.url") ?: when (this) {
            DEV -> "https://ppa-dev.api.example"
            // STG talks to the production PPA host; only DEV uses the dev host, matching
            // accessDevPpa.
            STG -> "https://ppa.api.example"
            PROD -> "https://ppa.api.example"
        }

    /**
     * 開発環境のPPAにアクセスするか
     */
    val accessDevPpa: Boolean
        get() = this == DEV
}
