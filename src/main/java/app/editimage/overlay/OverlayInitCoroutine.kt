/*
 * Fills the overlay view model's shared preset list with fifteen fixed presets on the IO
 * dispatcher, then invokes a callback. Presets go in as three groups of five: noise, light, then
 * film. Each one pairs a value read from a raw resource (overlay_screen or overlay_softlight) with
 * a thumbnail drawable, a style group and one asset path in tags. The callback runs only after the
 * whole list has been rebuilt, so callers can use it as the signal that overlays is complete.
 */
package app.editimage.overlay

import app.curve.ShaderSource
import app.model.editor.FilterPreset
import app.model.editor.FilterStyle
import com.alvedex.retrocam.vintagecamera.ApplicationApp
import com.alvedex.retrocam.vintagecamera.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Rebuilds the overlay list in the background, then notifies the caller on its own context.
suspend fun OverlayViewModel.initData(doOnSuccess: () -> Unit) {
    // Fifteen raw resource reads happen below, one per preset, so the work runs on the IO
    // dispatcher rather than the caller's thread.
    withContext(Dispatchers.IO) {
        // Clearing first means repeated calls always leave fifteen entries rather than
        // accumulating duplicates. If anything below throws, the list is left holding only the
        // presets added before the failure.
        overlays.clear()
        // Every preset is built the same way: path holds an identifier string, mimeType takes the
        // value read from the raw resource, layer holds the thumbnail drawable id, and style
        // assigns the group.
        overlays.add(
            FilterPreset().apply {
                path = "NOISE1"
                mimeType =
                    ShaderSource.readRawResource(ApplicationApp.appContext!!, R.raw.overlay_screen)
                layer = R.drawable.ic_thumb_overlay_noise_1
                style = FilterStyle.OVERLAY_NOISE
                // Tags holds a single asset path whose folder matches the preset's group, here
                // overlays/noise.
                tags = listOf("overlays/noise/noise_1_screen.jpg")
                // Every preset in this list starts with opacity 1f.
                opacity = 1f
            }
        )
        overlays.add(
            FilterPreset().apply {
                path = "NOISE2"
                mimeType =
                    ShaderSource.readRawResource(
                        ApplicationApp.appContext!!,
                        R.raw.overlay_screen
                    )
                layer = R.drawable.ic_thumb_overlay_noise_2
                style = FilterStyle.OVERLAY_NOISE
                tags = listOf("overlays/noise/noise_2_screen.jpg")
                opacity = 1f
            }
        )
        overlays.add(
            FilterPreset().apply {
                path = "NOISE3"
                mimeType =
                    ShaderSource.readRawResource(
                        ApplicationApp.appContext!!,
                        R.raw.overlay_screen
                    )
                layer = R.drawable.ic_thumb_overlay_noise_3
                style = FilterStyle.OVERLAY_NOISE
                tags = listOf("overlays/noise/noise_3_screen.jpg")
                opacity = 1f
            }
        )
        overlays.add(
            FilterPreset().apply {
                path = "NOISE4"
                mimeType =
                    ShaderSource.readRawResource(
                        ApplicationApp.appContext!!,
                        R.raw.overlay_softlight
                    )
                layer = R.drawable.ic_thumb_overlay_noise_4
                style = FilterStyle.OVERLAY_NOISE
                tags = listOf("overlays/noise/noise_4_softlight.jpg")
                opacity = 1f
            }
        )
        overlays.add(
            FilterPreset().apply {
                path = "NOISE5"
                mimeType =
                    ShaderSource.readRawResource(ApplicationApp.appContext!!, R.raw.overlay_softlight)
                layer = R.drawable.ic_thumb_overlay_noise_5
                style = FilterStyle.OVERLAY_NOISE
                tags = listOf("overlays/noise/noise_5_softlight.jpg")
                opacity = 1f
            }
        )
        // Insertion order fixes each preset's list index: with five noise presets before it,
        // LIGHT1 lands at index 5.
        overlays.add(
            FilterPreset().apply {
                path = "LIGHT1"
                mimeType =
                    ShaderSource.readRawResource(ApplicationApp.appContext!!, R.raw.overlay_softlight)
                layer = R.drawable.ic_thumb_overlay_light_1
                style = FilterStyle.OVERLAY_LIGHT
                tags = listOf("overlays/lights/light_1_screen.jpg")
                opacity = 1f
            }
        )
        overlays.add(
            FilterPreset().apply {
                path = "LIGHT2"
                mimeType =
                    ShaderSource.readRawResource(ApplicationApp.appContext!!, R.raw.overlay_softlight)
                layer = R.drawable.ic_thumb_overlay_light_2
                style = FilterStyle.OVERLAY_LIGHT
                tags = listOf("overlays/lights/light_2_screen.jpg")
                opacity = 1f
            }
        )
        overlays.add(
            FilterPreset().apply {
                path = "LIGHT3"
                mimeType =
                    ShaderSource.readRawResource(ApplicationApp.appContext!!, R.raw.overlay_screen)
                tags = listOf("overlays/lights/light_3_screen.jpg")
                layer = R.drawable.ic_thumb_overlay_light_3
                style = FilterStyle.OVERLAY_LIGHT
                opacity = 1f
            }
        )
        overlays.add(
            FilterPreset().apply {
                path = "LIGHT4"
                mimeType =
                    ShaderSource.readRawResource(ApplicationApp.appContext!!, R.raw.overlay_screen)
                tags = listOf("overlays/lights/light_4_screen.jpg")
                layer = R.drawable.ic_thumb_overlay_light_4
                style = FilterStyle.OVERLAY_LIGHT
                opacity = 1f
            }
        )
        overlays.add(
            FilterPreset().apply {
                path = "LIGHT5"
                mimeType =
                    ShaderSource.readRawResource(
                        ApplicationApp.appContext!!,
                        R.raw.overlay_softlight
                    )
                tags = listOf("overlays/lights/light_5_softlight.jpg")
                layer = R.drawable.ic_thumb_overlay_light_5
                style = FilterStyle.OVERLAY_LIGHT
                opacity = 1f
            }
        )
        // The film group starts after five noise and five light presets, so FILM1 sits at index
        // 10.
        overlays.add(
            FilterPreset().apply {
                path = "FILM1"
                mimeType =
                    ShaderSource.readRawResource(ApplicationApp.appContext!!, R.raw.overlay_screen)
                layer = R.drawable.ic_thumb_overlay_film_1
                style = FilterStyle.OVERLAY_FILM
                opacity = 1f
                tags = listOf("overlays/films/film_1_screen.jpg")
            }
        )
        overlays.add(
            FilterPreset().apply {
                path = "FILM2"
                mimeType =
                    ShaderSource.readRawResource(ApplicationApp.appContext!!, R.raw.overlay_screen)
                layer = R.drawable.ic_thumb_overlay_film_2
                style = FilterStyle.OVERLAY_FILM
                tags = listOf("overlays/films/film_2_screen.jpg")
                opacity = 1f
            }
        )
        overlays.add(
            FilterPreset().apply {
                path = "FILM3"
                mimeType =
                    ShaderSource.readRawResource(ApplicationApp.appContext!!, R.raw.overlay_screen)
                layer = R.drawable.ic_thumb_overlay_film_3
                style = FilterStyle.OVERLAY_FILM
                tags = listOf("overlays/films/film_3_screen.jpg")
                opacity = 1f
            }
        )
        overlays.add(
            FilterPreset().apply {
                path = "FILM4"
                mimeType =
                    ShaderSource.readRawResource(ApplicationApp.appContext!!, R.raw.overlay_softlight)
                layer = R.drawable.ic_thumb_overlay_film_4
                style = FilterStyle.OVERLAY_FILM
                tags = listOf("overlays/films/film_4_soflight.jpg")
                opacity = 1f
            }
        )
        // FILM5 is the fifteenth and last preset, at index 14, so overlays.size is 15 once the
        // block finishes.
        overlays.add(
            FilterPreset().apply {
                path = "FILM5"
                mimeType =
                    ShaderSource.readRawResource(ApplicationApp.appContext!!, R.raw.overlay_softlight)
                layer = R.drawable.ic_thumb_overlay_film_5
                style = FilterStyle.OVERLAY_FILM
                tags = listOf("overlays/films/film_5_softlight.jpg")
                opacity = 1f
            }
        )
    }
    // This runs after withContext returns, back on the caller's original context, and only if
    // every preset was added without throwing.
    doOnSuccess()
}
