// Stand-in for androidx.tv:tv-material3 (its Card), which no registry here serves: only what the app calls, drawn
// with the material3 Card; when focused the card grows by its scale, shows its border and lifts by its glow.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Card as MaterialCard
import androidx.compose.material3.CardDefaults as MaterialCardDefaults

class CardShape(val shape: Shape)

class CardColors(val containerColor: Color, val contentColor: Color)

class CardScale(val focusedScale: Float)

class CardBorder(val focusedBorder: BorderStroke)

class CardGlow(val focusedElevation: Dp)

object CardDefaults {
    fun shape(shape: Shape = RoundedCornerShape(8.dp)) = CardShape(shape)

    @Composable
    fun colors(
        containerColor: Color = MaterialTheme.colorScheme.surfaceVariant,
        contentColor: Color = contentColorFor(containerColor)
    ) = CardColors(containerColor, contentColor)

    fun scale(focusedScale: Float = 1.1f) = CardScale(focusedScale)

    @Composable
    fun border(focusedBorder: BorderStroke = BorderStroke(3.dp, MaterialTheme.colorScheme.onSurface)) = CardBorder(focusedBorder)

    fun glow(focusedElevation: Dp = 8.dp) = CardGlow(focusedElevation)
}

@Composable
fun Card(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    shape: CardShape = CardDefaults.shape(),
    colors: CardColors = CardDefaults.colors(),
    scale: CardScale = CardDefaults.scale(),
    border: CardBorder = CardDefaults.border(),
    glow: CardGlow = CardDefaults.glow(),
    interactionSource: MutableInteractionSource? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    val source = interactionSource ?: remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    // Only focus changes the card here, unlike tv-material3, whose Card also has pressed scale and
    // pressed or focused colours. The ripple added below is this stub's own.
    val factor = if (focused) scale.focusedScale else 1f
    MaterialCard(
        modifier = modifier
            .graphicsLayer { scaleX = factor; scaleY = factor }
            .combinedClickable(source, ripple(), onLongClick = onLongClick, onClick = onClick),
        shape = shape.shape,
        colors = MaterialCardDefaults.cardColors(containerColor = colors.containerColor, contentColor = colors.contentColor),
        elevation = MaterialCardDefaults.cardElevation(defaultElevation = if (focused) glow.focusedElevation else 0.dp),
        border = if (focused) border.focusedBorder else null,
        content = content
    )
}
