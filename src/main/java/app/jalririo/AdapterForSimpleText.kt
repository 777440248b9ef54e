/*
 * Adapter delegate that inflates a TitleLineBinding row and fills its title from a
 * TextPairBaseModel. createViewHolder builds the TextHolder that bindViewHolder later expects.
 */
package app.jalririo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import app.databinding.TitleLineBinding
import app.sportsdata.nativead.NativeAdData
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.TextPairBaseModel

/**
 * 汎用タイトルエリア用アダプタ
 * TextPairModelをバインド・表示するのに使う
 */
class AdapterForSimpleText : ItemDelegate {
    override fun createViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder? {
        // Without a parent there is no context to inflate from, so null is returned instead of a
        // holder.
        val context = parent?.context ?: return null
        val binding = TitleLineBinding.inflate(LayoutInflater.from(context), parent, false)
        return TextHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, data: Any?) {
        // Binds only a TextPairBaseModel into a TextHolder. Any other pair leaves the holder as it
        // was.
        if(data !is TextPairBaseModel || holder !is  TextHolder) return

        holder.binding.titleText.text = data.text
        holder.model = data.binder

        // The background is cleared on every bind, so whatever background the root had, from the
        // layout or an earlier use, is removed.
        holder.binding.root.background = null
    }

    /**
     * Keeps the binding so bindViewHolder can reach titleText, and carries the model's binder as
     * NativeAdData.
     */
    class TextHolder(
        val binding: TitleLineBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        //広告用
        var model : NativeAdData? = null
    }
}
