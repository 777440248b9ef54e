/*
 * Input filter that measures the incoming text with the TextView's paint and inserts one newline
 * before the first character that would make the text wider than the view's content area. Text
 * that fits comes back unchanged.
 */
package app.article2

import android.text.InputFilter
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView

/**
 * 入力文字列がTextViewの表示幅を超える位置に改行を挿入する
 */
class LineBreakInputFilter(private val view: TextView) : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        val paint = view.paint
        // Before layout the width is 0, so the first character already goes past it and the
        // newline goes in front.
        val maxWidth = view.width - view.compoundPaddingLeft - view.compoundPaddingRight
        val builder = SpannableStringBuilder()
        // 表示幅を最初に超える文字位置
        val breakIndex = (start until end).firstOrNull {
            Layout.getDesiredWidth(source, start, it + 1, paint) > maxWidth
        }
        if (breakIndex != null) {
            builder.append(source.subSequence(start, breakIndex))
            builder.append("\n")
            builder.append(source.subSequence(breakIndex, end))
            return builder
        }
        builder.append(source)
        return builder
    }
}
