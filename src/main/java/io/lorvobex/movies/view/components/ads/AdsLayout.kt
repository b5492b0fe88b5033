package io.lorvobex.movies.view.components.ads

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

internal const val AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

/** A standard banner ad across the available width. */
@Composable
fun AdmobBanner(modifier: Modifier = Modifier) {
    AndroidView(factory = { adView(it, AdSize.BANNER) }, modifier = modifier.fillMaxWidth())
}

/** A medium-rectangle banner ad, as shown on the details pages. */
@Composable
fun MediumAdmobBanner(modifier: Modifier = Modifier) {
    AndroidView(factory = { adView(it, AdSize.MEDIUM_RECTANGLE) }, modifier = modifier.fillMaxWidth())
}

/**
 * AndroidView runs the factory once per view, not on every recomposition, so each banner builds
 * one AdView and requests its ad as it is created.
 */
private fun adView(context: Context, size: AdSize) = AdView(context).apply {
    setAdSize(size)
    adUnitId = AD_UNIT_ID
    loadAd(AdRequest.Builder().build())
}
