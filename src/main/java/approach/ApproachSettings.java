/*
 * Holds endpoint and mode configuration read from Properties. Hosts resolve in order: an explicit
 * override first, then the host for the current mode (TEST or DEV), otherwise the production host.
 * Mode is one of PROD, TEST or DEV, and PROD is used whenever no mode was accepted.
 */
package approach;

import java.util.Properties;

public final class ApproachSettings {
    private String httpScheme = "http://";
    private String httpsScheme = "https://";

    private String apiHost = "approach.yahooapis.jp";
    private String stgApiHost = "stg-approach.yahooapis.jp";
    private String devApiHost = "approach.yahooapis.jp";

    private String authHost = "auth.login.weltalin.co.jp";

    private String webHost = "approach.weltalin.co.jp";
    private String stgWebHost = "stg-approach.weltalin.co.jp";
    private String devWebHost = "approach.weltalin.co.jp";

    private String modeProd = "PROD";
    private String modeTest = "TEST";
    private String modeDev = "DEV";
    private String flagOn = "1";
    private String flagOff = "0";
    /**
     * Fixed default; no setter exists, so every instance reports 600.
     */
    private Integer timeout = 600;

    private String httpBaseOverride = null;
    private String httpsBaseOverride = null;

    private String apiKey = null;
    private String apiHostOverride = null;
    private String webHostOverride = null;

    private String clientId = null;
    private String appId = null;
    private String loggingMode = null;
    private String mode = null;

    private String defaultReferer = null;

    /**
     * A null Properties keeps every default: mode reads as PROD and no overrides apply. Keys are
     * looked up by the literal strings below, and a missing key yields null.
     */
    public ApproachSettings(Properties config) {
        if (null == config) {
            return;
        }

        setMode(config.getProperty("CONFIG_KEY_MODE"));
        setAppId(config.getProperty("CONFIG_KEY_APPID"));
        setLoggingMode(config.getProperty("CONFIG_KEY_LOGGING"));
        setApiHostOverride(config.getProperty("CONFIG_KEY_API_HOST"));
        setWebHostOverride(config.getProperty("CONFIG_KEY_WEB_HOST"));
        setDefaultReferer(config.getProperty("CONFIG_KEY_DEFAULT_REFERER"));
    }

    /**
     * Example: with mode TEST and no override, this returns the staging web host. An override from
     * CONFIG_KEY_WEB_HOST beats any mode.
     */
    public String getWebHost() {
        if (null != webHostOverride) {
            return webHostOverride;
        } else if (getMode().equals(modeTest)) {
            return stgWebHost;
        } else if (getMode().equals(modeDev)) {
            return devWebHost;
        } else {
            return webHost;
        }
    }

    /**
     * Null is ignored, so an absent key leaves no override in place.
     */
    private void setWebHostOverride(String host) {
        if (null != host) {
            webHostOverride = host;
        }
    }

    public String getHttpsBase() {
        if (null != httpsBaseOverride) {
            return httpsBaseOverride;
        } else {
            return httpsScheme;
        }
    }

    /**
     * Follows the same order as getWebHost, using the API hosts.
     */
    public String getApiHost() {
        if (null != apiHostOverride) {
            return apiHostOverride;
        } else if (getMode().equals(modeTest)) {
            return stgApiHost;
        } else if (getMode().equals(modeDev)) {
            return devApiHost;
        } else {
            return apiHost;
        }
    }

    private void setApiHostOverride(String host) {
        if (null != host) {
            apiHostOverride = host;
        }
    }

    public String getAppId() {
        return appId;
    }

    private void setAppId(String appId) {
        this.appId = appId;
    }

    public String getHttpBase() {
        if (null != httpBaseOverride) {
            return httpBaseOverride;
        } else {
            return httpsScheme;
        }
    }

    /**
     * Falls back to PROD when no mode was stored, so callers can compare without a null check.
     */
    public String getMode() {
        if (null != this.mode) {
            return this.mode;
        }
        return modeProd;
    }

    /**
     * Matching is exact and case-sensitive. Null becomes PROD and "TEST" is kept, but "test" or
     * any other value is dropped and the field keeps its prior value.
     */
    private void setMode(String mode) {
        if (null == mode) {
            mode = modeProd;
        } else if (mode.equals(modeProd) || mode.equals(modeTest) || mode.equals(modeDev)) {
        } else {
            return;
        }
        this.mode = mode;
    }
    private void setLoggingMode(String loggingMode) {
        this.loggingMode = loggingMode;
    }
    public Integer getTimeout() {
        return this.timeout;
    }
    public void setDefaultReferer(String defaultReferer) {
        this.defaultReferer = defaultReferer;
    }
}
