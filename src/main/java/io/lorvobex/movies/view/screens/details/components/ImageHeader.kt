/*
 * Draws a 350 dp header for a details screen: a cropped backdrop image fills the top, and a second
 * box laid over it fades from transparent into the theme background so the text at its bottom-left
 * stays readable. Inside that fade, a column shows either a secondary image or the title as large
 * text. Below that sits a row with the upper-cased translator label in a small card and the
 * subtitle beside it. Which of the two heads the column depends only on whether secondaryImageUrl
 * holds non-blank text, and the row is the same in both cases.
 */
package io.lorvobex.movies.view.screens.details.components

import coil.compose.AsyncImage
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Title and subtitle are force-unwrapped where they are used, so subtitle must be non-null on
 * every call, and title whenever no secondary image is given.
 */
@Composable
fun ImageHeader(imageUrl: String?, title: String?, subtitle: String?, secondaryImageUrl: String?, translator: String) {
    // The outer box fixes the header at 350 dp, and its children stack in declaration order, so
    // the gradient box drawn second lies on top of the backdrop.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(350.dp),
        contentAlignment = Alignment.TopStart


    ) {
        // Crop scales the backdrop to fill the width and trims any overflow instead of leaving
        // empty bands.
        AsyncImage(
            model = imageUrl,
            contentDescription = "photo",
            modifier = Modifier
                .fillMaxWidth()
                .width(400.dp)
                .clip(RoundedCornerShape(8.dp))
            ,
            contentScale = ContentScale.Crop,
        )
        // startY is in pixels, not dp, so the overlay stays fully transparent for its first 300 px
        // (100 dp at density 3) and then blends into the theme background; content aligns to its
        // bottom-left.
        Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(400.dp)
            .background(
                Brush.verticalGradient(
                    colors = listOf(Color.Transparent, MaterialTheme.colorScheme.background),
                    startY = 300f
                )
            )
        ,
        contentAlignment = Alignment.BottomStart
    ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
            // A null, empty or whitespace-only secondaryImageUrl selects the title branch below,
            // and anything else shows the image.
            if(secondaryImageUrl != null && secondaryImageUrl.isNotBlank()) {
                // The image keeps its own height and is inset 8 dp from the left to line up with
                // the badge and subtitle under it.
                AsyncImage(
                    model = secondaryImageUrl,
                    contentDescription = "photo",
                    modifier = Modifier
                        .wrapContentHeight()
                        .absolutePadding(left = 8.dp),
                    contentScale = ContentScale.Crop
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The badge and subtitle sit side by side, centred vertically on each other.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Card(
                        modifier = Modifier.absolutePadding(left = 8.dp),
                        shape = RoundedCornerShape(12),

                        ) {
                        // Only the shown text is upper-cased, so the translator argument itself is
                        // left unchanged.
                        Text(
                            text = translator.uppercase(),
                            modifier = Modifier.padding(3.dp),
                            fontSize = 13.sp,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                    Text(
                        text = subtitle!!,
                        modifier = Modifier.absolutePadding(left = 8.dp),
                        fontSize = 13.sp,
                        style = MaterialTheme.typography.labelSmall

                    )
                }
            }else{
                // With no secondary image, the title takes its place at the larger 24 sp size.
                Text(
                    text = title!!,
                    modifier = Modifier.absolutePadding(left = 8.dp),
                    fontSize = 24.sp,
                    style = MaterialTheme.typography.labelSmall

                )
                // This gives the same 8 dp gap as in the image branch, so the row sits in the same
                // place under either heading.
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Card(
                        modifier = Modifier.absolutePadding(left = 8.dp),
                        shape = RoundedCornerShape(12),

                        ){
                        Text(
                            text = translator.uppercase(),
                            modifier = Modifier.padding(3.dp),
                            fontSize = 13.sp,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                    // This repeats the image branch's subtitle text, with the same size and left
                    // inset.
                    Text(
                        text = subtitle!!,
                        modifier = Modifier.absolutePadding(left = 8.dp),
                        fontSize = 13.sp,
                        style = MaterialTheme.typography.labelSmall

                    )
                }
            }

            }

        }
    }
}
