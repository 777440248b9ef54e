/*
 * Holder for a slot id and name. resolveSlotId ignores both fields, maps types 4 and 7 to their
 * own ids, and maps every other type to a default.
 */
package app.video.cache;

public class AdSlotConfig {
    public String slotId;
    public String slotName;

    public String resolveSlotId(int slotType) {
        switch (slotType) {
            case 4:
                return "ydn_infeedvideo_002";
            case 7:
                return "ydn_infeedvideo_003";
            default:
                return "ydn_infeedvideo_001";
        }
    }
}
