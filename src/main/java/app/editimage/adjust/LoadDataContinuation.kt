/*
 * Fills the view model with the entries the adjust list shows: fifteen top-level entries, one of
 * which holds eight colour children. Each entry starts with equal values in mediaInfo and
 * overlayInfo. The seek listeners later read mediaInfo as the start value and write only
 * overlayInfo, so these pairs set both the baseline and the current value. Only the first entry
 * starts locked, which matches the view model's default selected index of 0.
 */
package app.editimage.adjust

import app.camera.mix.AdjustmentType
import app.model.editor.TrackItem
import com.alvedex.retrocam.vintagecamera.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Builds the adjustment list off the main thread, then selects the first entry
suspend fun AdjustViewModel.loadData(onLoaded: () -> Unit) {
    // withContext suspends the caller until the block finishes, so the selectedItem assignment and
    // onLoaded below run back on the caller's context, after the list is complete.
    withContext(Dispatchers.IO) {
            // Clearing first makes a repeated load replace the list instead of appending a second
            // copy of every entry.
            items.clear()
            items.apply {
                // text is the row label, startTime the drawable resource id the adapter loads as
                // the thumbnail, and effectType the adjustment the entry stands for.
                add(TrackItem().apply {
                    text = "BRIGHTNESS"
                    startTime = R.drawable.ic_ic_brightness
                    effectType = AdjustmentType.BRIGHTNESS
                    // With only this entry locked, the adapter shows it as selected before any
                    // selection is made.
                    locked = true
                    // With ?., the assignment is skipped when mediaInfo or overlayInfo is null, so
                    // that value is left as the item's default instead of failing.
                    mediaInfo?.red = 0f;
                    overlayInfo?.red = 0f;
                })
                add(TrackItem().apply {
                    text = "EXPOSURE"
                    startTime = R.drawable.ic_exposure
                    effectType = AdjustmentType.EXPOSURE
                    // Single-value entries set only red, the channel the first seek bar reads and
                    // writes; they do not set green or blue here.
                    mediaInfo?.red = 0f;
                    overlayInfo?.red = 0f;
                })
                add(TrackItem().apply {
                    text = "CONTRAST"
                    startTime = R.drawable.ic_ic_contrast
                    effectType = AdjustmentType.CONTRAST
                    // Contrast, lights, dark, saturation and vignette start at 1f in both fields;
                    // brightness, exposure, highlights, shadows, vibrance, temperature, hue and
                    // clarity start at 0f.
                    mediaInfo?.red = 1f;
                    overlayInfo?.red = 1f;
                })
                add(TrackItem().apply {
                    text = "HIGHLIGHTS"
                    startTime = R.drawable.ic_light
                    effectType = AdjustmentType.HIGHLIGHTS
                    mediaInfo?.red = 0f;
                    overlayInfo?.red = 0f;
                })
                add(TrackItem().apply {
                    text = "LIGHTS"
                    startTime = R.drawable.ic_levels
                    effectType = AdjustmentType.LIGHTS
                    mediaInfo?.red = 1f;
                    overlayInfo?.red = 1f;
                })
                add(TrackItem().apply {
                    text = "DARK"
                    startTime = R.drawable.ic_ic_gamma
                    effectType = AdjustmentType.DARK
                    mediaInfo?.red = 1f;
                    overlayInfo?.red = 1f;
                })
                add(TrackItem().apply {
                    text = "SHADOWS"
                    startTime = R.drawable.ic_adjust_shadow
                    effectType = AdjustmentType.SHADOW
                    mediaInfo?.red = 0f;
                    overlayInfo?.red = 0f;
                })
                add(TrackItem().apply {
                    text = "SATURATION"
                    startTime = R.drawable.ic_ic_saturation
                    effectType = AdjustmentType.SATURATION
                    mediaInfo?.red = 1f;
                    overlayInfo?.red = 1f;
                })
                add(TrackItem().apply {
                    text = "VIBRANCE"
                    startTime = R.drawable.ic_vibrance
                    effectType = AdjustmentType.VIBRANCE
                    mediaInfo?.red = 0f;
                    overlayInfo?.red = 0f;
                })
                add(TrackItem().apply {
                    text = "TEMPERATURE"
                    startTime = R.drawable.ic_ic_temperature
                    effectType = AdjustmentType.TEMPERATURE
                    mediaInfo?.red = 0f;
                    overlayInfo?.red = 0f;
                })
                add(TrackItem().apply {
                    text = "HUE"
                    startTime = R.drawable.ic_ic_hue
                    effectType = AdjustmentType.HUE
                    mediaInfo?.red = 0f;
                    overlayInfo?.red = 0f;
                })
                add(TrackItem().apply {
                    // The colour-mix entry sets no values of its own; its adjustable values live
                    // in the children list.
                    text = "MIX&COLOR"
                    startTime = R.drawable.ic_mix_color
                    effectType = AdjustmentType.MIX_COLOR
                    // Eight children, one per colour, each set to 1f on red, green and blue in
                    // both fields, so all three seek bars have a start value. None sets startTime,
                    // so none carries a thumbnail resource.
                    children = listOf<TrackItem>(TrackItem().apply {
                        text = "RED"
                        effectType = AdjustmentType.MIX_RED
                        mediaInfo?.red = 1f;
                        mediaInfo?.green = 1f;
                        mediaInfo?.blue = 1f;
                        overlayInfo?.red = 1f;
                        overlayInfo?.green = 1f;
                        overlayInfo?.blue = 1f;
                    }, TrackItem().apply {
                        text = "ORANGE"
                        effectType = AdjustmentType.MIX_ORANGE
                        mediaInfo?.red = 1f;
                        mediaInfo?.green = 1f;
                        mediaInfo?.blue = 1f;
                        overlayInfo?.red = 1f;
                        overlayInfo?.green = 1f;
                        overlayInfo?.blue = 1f;
                    }, TrackItem().apply {
                        text = "YELLOW"
                        effectType = AdjustmentType.MIX_YELLOW
                        mediaInfo?.red = 1f;
                        mediaInfo?.green = 1f;
                        mediaInfo?.blue = 1f;
                        overlayInfo?.red = 1f;
                        overlayInfo?.green = 1f;
                        overlayInfo?.blue = 1f;
                    }, TrackItem().apply {
                        text = "GREEN"
                        effectType = AdjustmentType.MIX_GREEN
                        mediaInfo?.red = 1f;
                        mediaInfo?.green = 1f;
                        mediaInfo?.blue = 1f;
                        overlayInfo?.red = 1f;
                        overlayInfo?.green = 1f;
                        overlayInfo?.blue = 1f;
                    }, TrackItem().apply {
                        text = "CYAN"
                        effectType = AdjustmentType.MIX_CYAN
                        mediaInfo?.red = 1f;
                        mediaInfo?.green = 1f;
                        mediaInfo?.blue = 1f;
                        overlayInfo?.red = 1f;
                        overlayInfo?.green = 1f;
                        overlayInfo?.blue = 1f;
                    }, TrackItem().apply {
                        text = "BLUE"
                        effectType = AdjustmentType.MIX_BLUE
                        mediaInfo?.red = 1f;
                        mediaInfo?.green = 1f;
                        mediaInfo?.blue = 1f;
                        overlayInfo?.red = 1f;
                        overlayInfo?.green = 1f;
                        overlayInfo?.blue = 1f;
                    }, TrackItem().apply {
                        text = "PURPLE"
                        effectType = AdjustmentType.MIX_PURPLE
                        mediaInfo?.red = 1f;
                        mediaInfo?.green = 1f;
                        mediaInfo?.blue = 1f;
                        overlayInfo?.red = 1f;
                        overlayInfo?.green = 1f;
                        overlayInfo?.blue = 1f;
                    }, TrackItem().apply {
                        text = "PINK"
                        effectType = AdjustmentType.MIX_PINK
                        mediaInfo?.red = 1f;
                        mediaInfo?.green = 1f;
                        mediaInfo?.blue = 1f;
                        overlayInfo?.red = 1f;
                        overlayInfo?.green = 1f;
                        overlayInfo?.blue = 1f;
                    })
                })
                // Order matters because selectedIndex and the adapter notifications address
                // entries by position: the colour-mix entry is index 11, clarity 12, vignette 13
                // and the balance entry 14.
                add(TrackItem().apply {
                    text = "CLARITY"
                    startTime = R.drawable.ic_ic_clarity
                    effectType = AdjustmentType.CLARITY
                    mediaInfo?.red = 0f;
                    overlayInfo?.red = 0f;
                })
                add(TrackItem().apply {
                    text = "VIGNETTE"
                    startTime = R.drawable.ic_ic_vignette
                    effectType = AdjustmentType.VIGNETTE
                    mediaInfo?.red = 1f;
                    overlayInfo?.red = 1f;
                })
                // This is the only top-level entry that sets all three channels, each to 0f, so
                // the first, second and third seek bars each have a matching field.
                add(TrackItem().apply {
                    text = "BA SHADOW"
                    startTime = R.drawable.ic_balance_color
                    effectType = AdjustmentType.BALANCE_SHADOW
                    // apply on the nullable field sets the three channels together, and only when
                    // the field exists.
                    mediaInfo?.apply {
                        red = 0f;
                        green = 0f;
                        blue = 0f;
                    }
                    overlayInfo?.apply {
                        red = 0f;
                        green = 0f;
                        blue = 0f;
                    }
                })

            }
        }
    // Set after the list is filled, so it points at the locked BRIGHTNESS entry, the same row as
    // selectedIndex 0.
    selectedItem = items.firstOrNull()
    // Invoked last, so the callback sees the full list and the chosen selectedItem.
    onLoaded()
}
