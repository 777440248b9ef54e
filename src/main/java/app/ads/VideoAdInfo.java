/*
 * Holds one video ad's id, key name, numeric type and display name, all set only through the
 * constructor and read back through getters.
 */
package app.ads;

public class VideoAdInfo {

    private String adId;
    private String keyName;
    private int type;
    private String name;

    public VideoAdInfo(String adId, String keyName, int type, String name) {
        this.adId = adId;
        this.keyName = keyName;
        this.type = type;
        this.name = name;
    }

    public String getAdId() {
        return adId;
    }

    public int getType() {
        return type;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Null fields print as "null"; for example type 2 and name "Banner" give "2: Banner AdId=…
        // KeyName=…".
        return getType() + ": " + getName() + " AdId=" + getAdId() + " KeyName=" + getKeyName();
    }
}
