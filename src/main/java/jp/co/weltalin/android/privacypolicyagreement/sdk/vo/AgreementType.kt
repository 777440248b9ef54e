/*
 * Lists agreement strictness levels and gives each one two encodings: a lowercase hyphenated
 * string from toValue, and a Parcel form that writes the constant name and reads it back with
 * valueOf.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.vo

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale
import jp.co.weltalin.android.privacypolicyagreement.sdk.converter.StringEnumValue

enum class AgreementType: Parcelable, StringEnumValue {
    OPTIONAL,
    REQUIRED,
    STRICTLY_REQUIRED;

    override fun toValue(): String {
        val value = name.lowercase(Locale.ROOT)
        // STRICTLY_REQUIRED becomes "strictly-required". Locale.ROOT keeps the lowercasing the
        // same on every device locale.
        return value.replace("_", "-")
    }

    class Creator : Parcelable.Creator<AgreementType> {
        override fun createFromParcel(parcel: Parcel): AgreementType {
            // Expects the exact constant name written by writeToParcel. A null string throws at
            // the !! check.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AgreementType?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgreementType> = Creator()
    }
}
