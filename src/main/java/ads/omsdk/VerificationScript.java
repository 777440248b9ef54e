/*
 * AdResponseParser builds these from a verification entry's "url", "vendor_key" and "params". Only
 * the constructor writes the fields, and the getters return them exactly as given, so a key
 * missing from the response stays null here.
 */
package ads.omsdk;

/**
 * One OM SDK verification script of an ad: the script URL, the vendor key and the vendor's
 * verification parameters, as the ad response gives them.
 */
public class VerificationScript {
    private String url;
    private String vendorKey;
    private String verificationParameters;

    public VerificationScript(String url, String vendorKey, String verificationParameters) {
        this.url = url;
        this.vendorKey = vendorKey;
        this.verificationParameters = verificationParameters;
    }

    public String getUrl() {
        return url;
    }

    public String getVendorKey() {
        return vendorKey;
    }

    public String getVerificationParameters() {
        return verificationParameters;
    }
}
