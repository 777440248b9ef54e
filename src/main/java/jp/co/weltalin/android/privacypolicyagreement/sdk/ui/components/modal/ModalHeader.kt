/*
 * Draws a modal header: a full-width Box in which a Canvas paints one large pale circle behind a
 * centred title and a fixed header image. Two plain local variables carry positions from
 * onGloballyPositioned callbacks into the Canvas draw lambda, which reads them when it draws, not
 * when it is composed. Two previews show the header 300dp wide in light and dark mode.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.ui.components.modal

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.co.weltalin.android.privacypolicyagreement.sdk.R
import jp.co.weltalin.android.privacypolicyagreement.sdk.ui.theme.ColorPalette
import jp.co.weltalin.android.privacypolicyagreement.sdk.ui.theme.PrivacyPolicyAgreementTheme
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentsResponse

@Composable
internal fun ModalHeader(header: ContentsResponse.Header) {
    // These are plain vars, not Compose state, so setting them does not trigger recomposition or a
    // redraw; each recomposition resets them to zero, and the draw lambda sees whatever the
    // callbacks last stored.
    var layoutCenterOffsetX = 0f
    var titleBottomOffsetY = 0f

    // With a 300dp-wide header, the circle is 1000dp across and much wider than the header, so
    // only its lower arc crosses it.
    val circleRadius = 500.dp

    // The Box's callback stores its horizontal centre in its parent's coordinates, which becomes
    // the circle's center x.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .onGloballyPositioned { coordinates ->
                layoutCenterOffsetX = coordinates.boundsInParent().center.x
            },
        contentAlignment = Alignment.TopCenter,
    ) {
        // The center is placed so the circle's lowest point lies 60dp below the title's bottom
        // edge: at density 1 with a title bottom of 70px, center y = 70 + 60 - 500 = -370, and the
        // circle reaches down to y = 130.
        Canvas(modifier = Modifier.fillMaxSize()) {
            // 円を表示する
            val center = Offset(
                x = layoutCenterOffsetX,
                y = titleBottomOffsetY + 60.dp.toPx() - circleRadius.toPx()
            ) // 中心座標

            // The colour is a fixed hex value, not taken from the theme, so the circle looks the
            // same in both previews.
            drawCircle(
                color = Color(android.graphics.Color.parseColor("#ECF6FF")), // 円の色
                radius = circleRadius.toPx(), // 半径
                center = center // 中心座標
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // The title's bottom is measured in the Column, which sits at the top of the Box as
            // the Canvas does, so it can be used directly as a Canvas y value.
            Text(
                text = header.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 30.dp)
                    .onGloballyPositioned { coordinates ->
                        titleBottomOffsetY = coordinates.boundsInParent().bottom
                    },
                color = ColorPalette.darkOnPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            // FillWidth scaling at a 200dp width lets the drawable's aspect ratio set the image
            // height, and the 14dp bottom padding is the last space in the header.
            Image(
                painter = painterResource(id = R.drawable.header_image),
                contentDescription = "Header Image",
                modifier = Modifier
                    .width(200.dp)
                    .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 14.dp),
                contentScale = ContentScale.FillWidth
            )
        }
    }
}

@Preview(widthDp = 300, name = "light", uiMode = UI_MODE_NIGHT_NO, group = "sp")
@Preview(widthDp = 300, name = "dark", uiMode = UI_MODE_NIGHT_YES, group = "sp")
@Composable
private fun PreviewModalHeaderSp() {
    // Only the header part of the loaded contents is passed to ModalHeader.
    val contents = loadContents(LocalContext.current)
    PrivacyPolicyAgreementTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            ModalHeader(contents.header)
        }
    }
}
