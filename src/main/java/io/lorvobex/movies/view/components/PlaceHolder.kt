/*
 * Draws empty Material cards in three fixed shapes: a 130 by 194dp card, a full-width row 94dp
 * tall and a full-width card 240dp tall. Each card holds only a blank Box, so it shows just the
 * card surface with nothing inside.
 */
package io.lorvobex.movies.view.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun PlaceholderCard(modifier: Modifier = Modifier) {
    // The Box asks for 160 by 240dp, but Compose clamps it to the card's incoming constraints, so
    // it fills at most 130 by 194dp.
    Card(
        content = {
            // Placeholder image
            Box(
                modifier = Modifier.width(160.dp)
                    .height(240.dp)
            )
        },
        modifier = Modifier
            .padding(5.dp)
            .width(130.dp)
            .height(194.dp)
    )
}

@Composable
fun PlaceholderColumn(modifier: Modifier = Modifier) {
    // Padding comes before the size, so the 5dp sits outside the card as spacing from its
    // neighbours, and the 240dp Box is clamped to the 94dp height.
    Card(
        modifier = Modifier
            .padding(5.dp)
            .fillMaxWidth()
            .height(94.dp),
        content = {
            // Placeholder image
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(240.dp)
            )
        }
    )
}
@Composable
fun PlaceholderSlider(modifier: Modifier = Modifier) {
    // Same layout as PlaceholderColumn but 240dp tall, so its Box's height fits without clamping.
    Card(
        modifier = Modifier
            .padding(5.dp)
            .fillMaxWidth()
            .height(240.dp),
        content = {
            // Placeholder image
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(240.dp)
            )
        }
    )
}
