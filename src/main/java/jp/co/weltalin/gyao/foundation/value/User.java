/*
 * Immutable user record built either as a blank placeholder or from a JSON object, with two string
 * IDs, two premium flags and two enum-typed premium statuses. Lombok's @Value supplies the object
 * getters, equals, hashCode and toString, while the flags get hand-written accessors without the
 * "is" prefix. The nested enums turn the JSON strings into constants, mapping an empty string to a
 * "none" value and anything unrecognised to UNKNOWN.
 */
package jp.co.weltalin.gyao.foundation.value;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Value;
import org.json.JSONObject;

@Value
public class User {

    // ----- static factory methods -----

    public static User empty() {
        // Gives the same values that from() produces for a JSON object lacking all six keys: empty
        // IDs, false flags, and the constants the mappers return for "".
        return new User("", "", false, false, PremiumGyaoPurchaseType.UN_PURCHASED, PremiumGyaoMembershipType.NO_MEMBER);
    }

    public static User from(JSONObject object) {

        // org.json's optString and optBoolean return "" and false for absent keys, so missing
        // fields never throw here.
        String yid = object.optString("yid");
        String guid = object.optString("guid");
        boolean premiumMembership = object.optBoolean("premiumMembership");
        boolean premiumGyaoMembership = object.optBoolean("premiumGyaoMembership");
        PremiumGyaoPurchaseType premiumGyaoPurchaseType = PremiumGyaoPurchaseType
                .of(object.optString("premiumGyaoPurchaseType"));
        PremiumGyaoMembershipType premiumGyaoMembershipType = PremiumGyaoMembershipType
                .of(object.optString("premiumGyaoMembershipType"));

        return new User(yid, guid, premiumMembership, premiumGyaoMembership, premiumGyaoPurchaseType,
                premiumGyaoMembershipType);
    }

    // ----- fields and constructor -----

    private final String yid;

    private final String guid;

    /**
     * AccessLevel.NONE stops Lombok generating isPremiumMembership(); the plain-named accessor
     * below takes its place.
     */
    @Getter(AccessLevel.NONE)
    private final boolean premiumMembership;

    @Getter(AccessLevel.NONE)
    private final boolean premiumGyaoMembership;

    private final PremiumGyaoPurchaseType premiumGyaoPurchaseType;

    private final PremiumGyaoMembershipType premiumGyaoMembershipType;

    public User(String yid, String guid, boolean premiumMembership, boolean premiumGyaoMembership,
            PremiumGyaoPurchaseType premiumGyaoPurchaseType, PremiumGyaoMembershipType premiumGyaoMembershipType) {

        this.yid = yid;
        this.guid = guid;
        this.premiumMembership = premiumMembership;
        this.premiumGyaoMembership = premiumGyaoMembership;
        this.premiumGyaoPurchaseType = premiumGyaoPurchaseType;
        this.premiumGyaoMembershipType = premiumGyaoMembershipType;
    }

    // ----- boolean accessors -----

    public boolean premiumGyaoMembership() {
        return premiumGyaoMembership;
    }

    public boolean premiumMembership() {
        return premiumMembership;
    }

    // ----- PremiumGyaoMembershipType -----

    public enum PremiumGyaoMembershipType {
        FIRST_MONTH_FREE_TRIAL, THREE_MONTHS_FREE_TRIAL, THIRTY_DAYS_FREE_TRIAL, FULL_MEMBER, NO_MEMBER, UNKNOWN;

        /**
         * Matches are exact and case-sensitive: "fullMember" gives FULL_MEMBER, "FullMember" gives
         * UNKNOWN, and "" gives NO_MEMBER.
         */
        static PremiumGyaoMembershipType of(String jsonValue) {

            if (jsonValue == null)
                throw new IllegalArgumentException("jsonValue must not be null.");

            if (jsonValue.equals("firstMonthFreeTrial")) {
                return FIRST_MONTH_FREE_TRIAL;
            }
            if (jsonValue.equals("threeMonthsFreeTrial")) {
                return THREE_MONTHS_FREE_TRIAL;
            }
            if (jsonValue.equals("thirtyDaysFreeTrial")) {
                return THIRTY_DAYS_FREE_TRIAL;
            }
            if (jsonValue.equals("fullMember")) {
                return FULL_MEMBER;
            }
            if (jsonValue.isEmpty()) {
                return NO_MEMBER;
            }

            return UNKNOWN;
        }

    }

    // ----- PremiumGyaoPurchaseType -----

    public enum PremiumGyaoPurchaseType {
        WALLET, APPLE_IAP, UN_PURCHASED, UNKNOWN;

        /**
         * Same scheme as the membership mapper: "appleIap" gives APPLE_IAP, "" gives UN_PURCHASED,
         * and any other text such as "Wallet" gives UNKNOWN.
         */
        static PremiumGyaoPurchaseType of(String jsonValue) {

            if (jsonValue == null)
                throw new IllegalArgumentException("jsonValue must not be null.");

            if (jsonValue.equals("wallet")) {
                return WALLET;
            }
            if (jsonValue.equals("appleIap")) {
                return APPLE_IAP;
            }
            if (jsonValue.isEmpty()) {
                return UN_PURCHASED;
            }

            return UNKNOWN;
        }

    }

}
