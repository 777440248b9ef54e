/*
 * Renders one collapsible section of loaded content: a clickable headline row with an expand or
 * collapse arrow, and below it an animated list of the section's items. The arrow's measured width
 * is kept in state and reused as a left inset for each item, so that the items line up with the
 * headline text rather than with the icon. Previews load the content from the context and show two
 * sections in light and dark themes at two widths.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.ui.components.modal.textcontent

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.co.weltalin.android.privacypolicyagreement.sdk.ui.components.modal.loadContents
import jp.co.weltalin.android.privacypolicyagreement.sdk.ui.theme.PrivacyPolicyAgreementTheme
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentItemType
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentsResponse

@Composable
fun ExpandTextView(main: ContentsResponse.MainContent) {
    // Kept with rememberSaveable, so the open or closed state survives recreation such as
    // rotation. Each section starts collapsed.
    var expanded by rememberSaveable { mutableStateOf(false) }
    // Starts at 0.dp and only becomes correct after the icon has been laid out. It is plain
    // remember, so it is measured again after recreation instead of being restored.
    var iconWidth: Dp by remember { mutableStateOf(0.dp) }
    val localDensity = LocalDensity.current
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The whole row, headline included, is the tap target. Each tap flips expanded, which
        // swaps the arrow icon and shows or hides the item list.
        Row(
            modifier = Modifier.clickable { expanded = !expanded },
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                imageVector = if (expanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
                contentDescription = "",
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    iconWidth = localDensity.run { coordinates.size.width.toDp() }
                },
                tint = MaterialTheme.colorScheme.secondary
            )
            HeadlineContent(text = main.value)
        }
        AnimatedVisibility(
            visible = expanded,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Items are drawn in list order. An empty items list gives an empty expanded area.
                main.items.forEach { item ->
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // This inset equals the icon width measured above, so each item's text
                        // starts under the headline text.
                        Spacer(Modifier.width(iconWidth))
                        // Only the headline, text and link types render anything. Any other type
                        // leaves just the spacer in its row.
                        when (item.type) {
                            ContentItemType.HEADLINE -> HeadlineContent(text = item.value)
                            ContentItemType.TEXT -> TextContent(text = item.value)
                            ContentItemType.LINK -> LinkContent(text = item.value)
                            else -> { /* Do nothing. */ }
                        }
                    }
                }
            }
        }
    }
}

@Preview(name = "light", widthDp = 300, heightDp = 600, group = "sp", uiMode = UI_MODE_NIGHT_NO)
@Preview(name = "dark", widthDp = 300, heightDp = 600, group = "sp", uiMode = UI_MODE_NIGHT_YES)
@Preview(name = "light", widthDp = 600, heightDp = 600, group = "tab", uiMode = UI_MODE_NIGHT_NO)
@Preview(name = "dark", widthDp = 600, heightDp = 600, group = "tab", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun PreviewExpandTextView() {
    // The preview needs at least 13 entries in main, since it reads indexes 2 and 12 directly.
    val response = loadContents(LocalContext.current)
    PrivacyPolicyAgreementTheme {
        Surface {
            Column(modifier = Modifier.padding(16.dp)) {
                ExpandTextView(main = response.main[2])
                ExpandTextView(main = response.main[12])
            }
        }
    }
}
