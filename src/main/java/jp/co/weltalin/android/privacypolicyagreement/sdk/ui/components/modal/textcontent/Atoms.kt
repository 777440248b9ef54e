/*
 * Supplies the small composables that modal text content is assembled from: plain and bold text, a
 * tappable link, and a fixed 30dp vertical gap. The text pieces share one default style and each
 * forces 14sp on top of any style a caller passes.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.ui.components.modal.textcontent

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A caller that passes its own style replaces this whole value, so justification and the 21sp line
 * height are lost unless that style includes them.
 */
private val DefaultTextStyle = TextStyle(
  textAlign = TextAlign.Justify,
  lineHeight = 21.sp
)

@Composable
internal fun HeadlineContent(text: String, style: TextStyle = DefaultTextStyle) {
  Text(
    text = text,
    style = style,
    fontSize = 14.sp,
    fontWeight = FontWeight.Bold
  )
}

@Composable
internal fun LinkContent(text: String, style: TextStyle = DefaultTextStyle) {
  val uriHandler = LocalUriHandler.current
  // The click offset is ignored, so a tap anywhere on the text opens it, and the colour follows
  // the current MaterialTheme primary, so it changes between light and dark schemes.
  ClickableText(
    text = AnnotatedString(text = text),
    style = style.copy(
      color = MaterialTheme.colorScheme.primary,
      fontSize = 14.sp,
      textDecoration = TextDecoration.Underline,
    ),
    // the text itself is the URI to open
    onClick = { uriHandler.openUri(text) }
  )
}

@Composable
internal fun SpacerContent() {
  Spacer(modifier = Modifier.height(30.dp))
}

@Composable
internal fun TextContent(text: String, style: TextStyle = DefaultTextStyle) {
  Text(
    text = text,
    style = style,
    fontSize = 14.sp
  )
}
