/*
 * Holds the settings for the available-area check dialog as one AlertConfig with a title, a
 * message, a keep-dialog flag and an error page URL. AlertConfig is Parcelable. writeToParcel
 * flattens it and CREATOR rebuilds it, and CREATOR must read the fields in the same order they
 * were written. The secondary constructor fills the title and message from the Context's string
 * resources and sets keepDialog to false. Equality and hashing both cover all four fields.
 */
package jp.co.weltalin.android.yrequiredcondition.config

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import jp.co.weltalin.android.yrequiredcondition.R

/**
 * 利用可能エリアチェックのダイアログの設定クラスです。
 */
class AvailableAreaCheckConfiguration(
        val alertConfig: AlertConfig
) {

    /**
     * アラート表示処理の設定クラスです。
     *
     * @param title 事前アラートのタイトル。
     * @param message 事前アラートの本文。
     * @param keepDialog 事前アラートを保持するかどうか。
     * @param url エラーページのURL。
     */
    class AlertConfig(
            val title: String?,
            val message: String?,
            val keepDialog: Boolean,
            val url: String?
    ) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * The write order (title, message, keepDialog, url) is the order that createFromParcel
         * reads back. Reordering only one side would swap title and message or misread the flag.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(title)
            out.writeString(message)
            // The Boolean travels as an int: true is written as 1 and false as 0. On reading, any
            // nonzero value becomes true.
            out.writeInt(if (keepDialog) 1 else 0)
            out.writeString(url)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is AlertConfig) return false

            if (title != other.title) return false
            if (message != other.message) return false
            if (keepDialog != other.keepDialog) return false
            if (url != other.url) return false

            return true
        }

        /**
         * Folds the fields with a multiplier of 31, counting a null as 0 and keepDialog as 1 or 0,
         * so configs that are equal by equals hash alike. For example, all nulls with false gives
         * 0, and the same with true gives 31.
         */
        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (message?.hashCode() ?: 0)
            result = 31 * result + (if (keepDialog) 1 else 0)
            result = 31 * result + (url?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "AlertConfig(title=$title, message=$message, keepDialog=$keepDialog, url=$url)"
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AlertConfig> {
                override fun createFromParcel(parcel: Parcel): AlertConfig = AlertConfig(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readString()
                )

                // Gives the Parcelable framework an array of the requested size, with every slot
                // still null.
                override fun newArray(size: Int): Array<AlertConfig?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
    }

    /**
     * @param context [Context]
     */
    constructor(context: Context) : this(
        AlertConfig(
            context.getString(R.string.yrequiredcondition_available_area_dialog_title),
            context.getString(R.string.yrequiredcondition_available_area_dialog_message),
            false,
            "https://privacy.example/areacheck/error.html"
        )
    )
}
