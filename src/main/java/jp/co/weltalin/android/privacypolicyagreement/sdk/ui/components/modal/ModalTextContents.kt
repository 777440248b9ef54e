/*
 * Renders a list of parsed policy content entries as a padded, full-width column by choosing one
 * composable per entry type. loadContents reads a bundled JSON asset and parses it into a
 * ContentsResponse with the shared Moshi instance. The preview feeds that parsed data's main list
 * into ModalTextContents so the layout can be checked with real content.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.ui.components.modal

import android.content.Context
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.squareup.moshi.JsonAdapter
import jp.co.weltalin.android.privacypolicyagreement.sdk.infra.moshi.JsonConverter
import jp.co.weltalin.android.privacypolicyagreement.sdk.ui.components.modal.textcontent.ExpandTextView
import jp.co.weltalin.android.privacypolicyagreement.sdk.ui.components.modal.textcontent.HeadlineContent
import jp.co.weltalin.android.privacypolicyagreement.sdk.ui.components.modal.textcontent.LinkContent
import jp.co.weltalin.android.privacypolicyagreement.sdk.ui.components.modal.textcontent.SpacerContent
import jp.co.weltalin.android.privacypolicyagreement.sdk.ui.components.modal.textcontent.TextContent
import jp.co.weltalin.android.privacypolicyagreement.sdk.ui.theme.PrivacyPolicyAgreementTheme
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentType
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentsResponse

/**
 * Two previews show the same content under light and dark night modes at a fixed 300dp width, so
 * both color schemes are visible side by side.
 */
@Preview(group = "sp", name = "light", widthDp = 300, uiMode = UI_MODE_NIGHT_NO)
@Preview(group = "sp", name = "dark", widthDp = 300, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun PreviewModalTextContentsSp() {
    val context = LocalContext.current
    val contents = loadContents(context)
    PrivacyPolicyAgreementTheme {
        // Scrolling is added here because ModalTextContents lays out a plain Column and does not
        // scroll on its own.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState())
        ) {
            ModalTextContents(contents.main)
        }
    }
}

/**
 * The asset file name is fixed, so the asset must exist; a null parse result makes requireNotNull
 * throw IllegalArgumentException.
 */
fun loadContents(context: Context): ContentsResponse {
    val moshi = JsonConverter.moshi
    val jsonAdapter: JsonAdapter<ContentsResponse> = moshi.adapter(ContentsResponse::class.java)
    val inputStream = context.resources.assets.open("contents_1.json")
    return requireNotNull(jsonAdapter.fromJson(inputStream.bufferedReader().readText()))
}

@Composable
fun ModalTextContents(contents: List<ContentsResponse.MainContent>) {
    // Surface provides the theme's content color to the children, while the Column draws the theme
    // background.
    Surface() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background)
                .padding(16.dp)
        ) {
            // Entries render in list order; any type value not matched below falls to the empty
            // branch and draws nothing.
            contents.forEach { content ->
                when (content.type) {
                    ContentType.HEADLINE -> HeadlineContent(text = content.value)
                    ContentType.TEXT -> TextContent(text = content.value)
                    ContentType.LINK -> LinkContent(text = content.value)
                    ContentType.SPACER -> SpacerContent()
                    // EXPAND passes the whole entry instead of just its value.
                    ContentType.EXPAND -> ExpandTextView(main = content)
                    else -> {}
                }
            }
        }
    }
}
