/*
 * Fills the camera view model's filter list with a fixed catalogue of presets on the IO
 * dispatcher, then invokes a callback. A single suspend method reads four stored settings, fetches
 * the application context, clears the shared list and appends presets in a hard-coded order. Each
 * preset carries a style group, a label, a thumbnail drawable, text read from a raw resource and
 * sometimes one or two file paths in tags. Some presets are built directly and given an explicit
 * index, while others come from Helpers.createAndAddItem for their style. The list lives in
 * CameraVM, so readers that look at it before load returns can see it empty or only partly filled.
 */
package app.camera.filter

import android.content.Context
import app.curve.ShaderSource
import app.model.editor.FilterPreset
import app.model.editor.FilterStyle
import app.prefs.AppPreferences
import app.util.helpers.Helpers
import com.alvedex.retrocam.vintagecamera.ApplicationApp
import com.alvedex.retrocam.vintagecamera.R
import com.alvedex.retrocam.vintagecamera.screen.camera.CameraVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds the view model whose filters list is rebuilt and the callback signalled once rebuilding is
 * done; neither is replaced after construction.
 */
class FilterLoader(
    private val onDataLoaded: () -> Unit,
    private val cameraViewModel: CameraVM
) {

    /**
     * Must be called from a coroutine; the list is rebuilt on an IO thread and onDataLoaded runs
     * only after the withContext block returns normally. If any resource read or add throws, the
     * exception leaves this method, the callback is skipped and the list stays partly filled.
     * Calling it again is fine for the list contents because it is cleared first, so presets don't
     * pile up across calls.
     */
    suspend fun load() {
        // Every settings read, resource read and list mutation below runs off the caller's thread,
        // so the blocking raw-resource reads don't block it; the caller's dispatcher is back in
        // place before the callback runs.
        withContext(Dispatchers.IO) {
            // The stored camera settings are read here; the values are not used
            cameraViewModel.settingsStore.getBoolean(AppPreferences.timestampPair)
            cameraViewModel.settingsStore.getInt(AppPreferences.timeDelayPair)
            cameraViewModel.settingsStore.getInt(AppPreferences.resolutionPair)
            cameraViewModel.settingsStore.getBoolean(AppPreferences.autoSavePair)

            // The context comes from a static field on ApplicationApp and is needed for every
            // resource read below; the settings reads above run whether or not it is present.
            val context: Context? = ApplicationApp.appContext
            if (context == null) {
                // Leaves only the withContext block, not load itself: with no context the list
                // keeps whatever it held before, yet onDataLoaded is still called afterwards.
                return@withContext
            }

            // filters must be non-null here, otherwise the !! throws NullPointerException before
            // anything is added. Clearing first makes the final order depend only on the adds
            // below.
            cameraViewModel.filters!!.clear()
            // Two default presets with no style, label or shader open the list, so the first
            // shader entry sits at position 2 and the first styled preset at position 3.
            cameraViewModel.filters!!.add(FilterPreset())
            cameraViewModel.filters!!.add(FilterPreset())

            // The third entry carries only the text read from the fragment_filter_none resource,
            // with no label, style, thumbnail or index set here.
            cameraViewModel.filters!!.add(FilterPreset().apply {
                mimeType = ShaderSource.readRawResource(
                    context,
                    R.raw.fragment_filter_none
                )
            })

            // Local aliases for the five style groups; every styled preset below takes one of
            // these, and the presets come in blocks by group, though vintage and retro blocks
            // appear more than once.
            val aestheticStyle = FilterStyle.AESTHETIC
            val vintageStyle = FilterStyle.VINTAGE
            val retroStyle = FilterStyle.RETRO
            val oldStyle = FilterStyle.OLD
            val blackWhiteStyle = FilterStyle.BLACK_WHITE

            // Presets built with FilterPreset() get an explicit index that does not follow list
            // position: this one is appended at position 3 but has index 52, and the four in this
            // group run 52, 53, 50, 51. Code that looks a preset up by index must not assume the
            // index equals its position.
            cameraViewModel.filters!!.add(FilterPreset().apply {
                index = 52
                style = aestheticStyle
                // path is assigned a multi-line label rather than a file location; each \n starts
                // a new line of text, so this one has two lines.
                path = "AESTHETIC\nMOODY"
                layer = R.drawable.aesthetic_moody
                // mimeType receives whatever text ShaderSource.readRawResource returns for the raw
                // resource; each preset does one such read, 45 in total across load, all on the IO
                // thread.
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_aesthetic_moody
                )
            })

            cameraViewModel.filters!!.add(FilterPreset().apply {
                index = 53
                style = aestheticStyle
                path = "AESTHETIC\nROSE"
                layer = R.drawable.aesthetic_rose
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_aesthetic_rose
                )
            })
            cameraViewModel.filters!!.add(FilterPreset().apply {
                index = 50
                style = aestheticStyle
                path = "AESTHETIC\nDONUTS"
                layer = R.drawable.aesthetic_donuts
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_aesthetic_donuts
                )
            })
            cameraViewModel.filters!!.add(FilterPreset().apply {
                index = 51
                style = aestheticStyle
                path = "AESTHETIC\nGOLD"
                layer = R.drawable.aesthetic_gold
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_aesthetic_gold
                )
            })


            // This block sets its own explicit indices 14, 6, 9, 10, 7, again out of list order;
            // this first entry sets no tags.
            cameraViewModel.filters!!.add(FilterPreset().apply {
                index = 14
                style = vintageStyle
                path = "NATURE\nSUNSET"
                layer = R.drawable.nature_sunset
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_forest_3
                )
            })
            cameraViewModel.filters!!.add(FilterPreset().apply {
                index = 6
                style = vintageStyle
                path = "KODACHROME\n64"
                layer = R.drawable.koda_64
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_kodachrome_64
                )
                // tags carries relative file paths; in this block each preset lists exactly one
                // .acv path alongside its shader text.
                tags = listOf("filters/acv/kodachrome_64.acv")
            })
            cameraViewModel.filters!!.add(FilterPreset().apply {
                index = 9
                style = vintageStyle
                path = "KODACHROME\n40s"
                layer = R.drawable.koda_40
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_kodachrome_40s
                )
                tags = listOf("filters/acv/kodachrome_40s.acv")
            })
            cameraViewModel.filters!!.add(FilterPreset().apply {
                index = 10
                style = vintageStyle
                path = "KODACHROME\n1958"
                layer = R.drawable.koda_1958
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_kodachrome_1958
                )
                tags = listOf("filters/acv/kodachrome_1958.acv")
            })
            cameraViewModel.filters!!.add(FilterPreset().apply {
                index = 7
                style = vintageStyle
                path = "KODACHROME\n60s"
                layer = R.drawable.koda_60
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_kodachrome_60s
                )
                tags = listOf("filters/acv/kodachrome_60s.acv")
            })

            // Nine retro presets follow with indices 21 to 29, each used once but appended in the
            // order 21, 22, 24, 26, 28, 29, 23, 25, 27.
            cameraViewModel.filters!!.add(FilterPreset().apply {
                index = 21
                style = retroStyle
                path = "BE&ART\nBLOG TONE"
                layer = R.drawable.be_art_blog_tone
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_be_art_free_blog_tone
                )
                tags = listOf("filters/acv/be_art_free_blog_tone.acv")
            })
            cameraViewModel.filters!!.add(FilterPreset().apply {
                index = 22
                style = retroStyle
                path = "BE&ART\nBRIGHT RIGHT"
                layer = R.drawable.be_art_bright_right
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_be_art_free_bright_right
                )
                tags = listOf("filters/acv/be_art_free_bright_right.acv")
            })
            cameraViewModel.filters!!.add(FilterPreset().apply {
                index = 24
                style = retroStyle
                path = "BE&ART\nDARK MOON"
                layer = R.drawable.be_art_dark_moon
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_be_art_free_dark_moon
                )
                tags = listOf("filters/acv/be_art_free_dark_moon.acv")
            })
            cameraViewModel.filters!!.add(FilterPreset().apply {
                index = 26
                style = retroStyle
                // This label has three lines, so code laying out labels can't assume two.
                path = "BE&ART\nLIFESTYLE\nPHOTOGRAPHY"
                layer = R.drawable.be_art_lifestyle_photography
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_be_art_lifestyle_photography
                )
                tags = listOf("filters/acv/be_art_free_lifestyle_photography.acv")
            })
            cameraViewModel.filters!!.add(FilterPreset().apply {
                index = 28
                style = retroStyle
                path = "BE&ART\nSELFIE PRO"
                layer = R.drawable.be_art_selfie_pro
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_be_art_selfie_pro
                )
                tags = listOf("filters/acv/be_art_free_selfie_pro.acv")
            })
            cameraViewModel.filters!!.add(FilterPreset().apply {
                index = 29
                style = retroStyle
                path = "BE&ART\nSELFIE PORTRAIT"
                layer = R.drawable.be_art_selfie_portrait
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_be_art_selfie_portrait
                )
                tags = listOf("filters/acv/be_art_free_selfie_protrait.acv")
            })
            cameraViewModel.filters!!.add(FilterPreset().apply {
                index = 23
                style = retroStyle
                path = "BE&ART\nBRONZ TONE"
                layer = R.drawable.be_art_bronz_tone
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_be_art_free_bronz_tone
                )
                tags = listOf("filters/acv/be_art_free_bronz_tone.acv")
            })
            cameraViewModel.filters!!.add(FilterPreset().apply {
                index = 25
                style = retroStyle
                path = "BE&ART\nINSTA CHOCO"
                layer = R.drawable.be_art_insta_choco
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_be_art_free_insta_choco
                )
                tags = listOf("filters/acv/be_art_free_insta_choco.acv")
            })
            cameraViewModel.filters!!.add(FilterPreset().apply {
                index = 27
                style = retroStyle
                path = "BE&ART\nMOODY DAY"
                layer = R.drawable.be_art_moody_day
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_be_art_moody_day
                )
                tags = listOf("filters/acv/be_art_free_moody_day.acv")
            })

            // The second vintage block uses indices 0, 1, 2, 4 and 5, appended as 2, 0, 1, 4, 5;
            // no preset in this file sets index 3.
            cameraViewModel.filters!!.add(FilterPreset().apply {
                index = 2
                style = vintageStyle
                path = "FUJI\nNP 100C\nNEGATIVE+"
                layer = R.drawable.fuji_np_100c_negative_plus
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_fuji_100c_nevigate1
                )
                tags = listOf("filters/acv/n_fuji_fp_100c_negative+.acv")
            })
            cameraViewModel.filters!!.add(FilterPreset().apply {
                index = 0
                style = vintageStyle
                path = "FUJI\nFP 100C"
                layer = R.drawable.fuji_fp_100c
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_fuji_100c_negivate
                )
                tags = listOf("filters/acv/n_fuji_np_100c_negative.acv")
            })
            cameraViewModel.filters!!.add(FilterPreset().apply {
                index = 1
                style = vintageStyle
                path = "FUJI\nNP 100C\nNEGATIVE++"
                layer = R.drawable.fuji_np_100c_negative_plus_2
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_fuji_100c_nevigate2
                )
                tags = listOf("filters/acv/n_fuji_np_100c_negative++.acv")
            })
            cameraViewModel.filters!!.add(FilterPreset().apply {
                index = 4
                style = vintageStyle
                path = "FUJI\nFP 100C\nCOOL"
                layer = R.drawable.fuji_fp_100c
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_fuji_100c_cool
                )
                tags = listOf("filters/acv/n_fuji_fp_100c_cool.acv")
            })
            cameraViewModel.filters!!.add(FilterPreset().apply {
                index = 5
                style = vintageStyle
                path = "FUJI\nFP 100C"
                layer = R.drawable.fuji_fp_100c_2
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_fuji_fp_100c
                )
                tags = listOf("filters/acv/n_fuji_fp_100c.acv")
            })



            // From here most presets come from Helpers.createAndAddItem with a style and get no
            // index assigned in this file; only path, layer, mimeType and sometimes tags are set
            // on the returned object before it is added.
            cameraViewModel.filters!!.add(Helpers.createAndAddItem(vintageStyle).apply {
                path = "FOREST2"
                layer = R.drawable.ic_thumb_forest2_small
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_forest_2
                )
            })

            cameraViewModel.filters!!.add(Helpers.createAndAddItem(vintageStyle).apply {
                path = "VINTAGE1"
                layer = R.drawable.ic_thumb_vintage1_small
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_vintage_1
                )
                // tags in these later groups point at .jpg paths rather than .acv paths; the
                // preset just above sets none.
                tags = listOf("filters/vintages/vintage_1.jpg")
            })
            cameraViewModel.filters!!.add(Helpers.createAndAddItem(vintageStyle).apply {
                path = "VINTAGE2"
                layer = R.drawable.ic_thumb_vintage2_small
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_vintage_2
                )
                tags = listOf("filters/vintages/vintage_2.jpg")
            })
            cameraViewModel.filters!!.add(Helpers.createAndAddItem(vintageStyle).apply {
                path = "VINTAGE3"
                layer = R.drawable.ic_thumb_vintage3_small
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_vintage_3
                )
                tags = listOf("filters/vintages/vintage_3.jpg")
            })
            cameraViewModel.filters!!.add(Helpers.createAndAddItem(vintageStyle).apply {
                path = "VINTAGE4"
                layer = R.drawable.ic_thumb_vintage4_small
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_vintage_4
                )
                tags = listOf("filters/vintages/vintage_4.jpg")
            })
            cameraViewModel.filters!!.add(Helpers.createAndAddItem(vintageStyle).apply {
                path = "VINTAGE5"
                layer = R.drawable.ic_thumb_vintage5_small
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_vintage_5
                )
                tags = listOf("filters/vintages/vintage_5.jpg")
            })

            // The first two retro presets here set no tags, while the next three set one .jpg path
            // each.
            cameraViewModel.filters!!.add(Helpers.createAndAddItem(retroStyle).apply {
                path = "RETRO1"
                layer = R.drawable.ic_thumb_retro1_small
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_retro_1
                )
            })
            cameraViewModel.filters!!.add(Helpers.createAndAddItem(retroStyle).apply {
                path = "RETRO2"
                layer = R.drawable.ic_thumb_retro2_small
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_retro_2
                )
            })
            cameraViewModel.filters!!.add(Helpers.createAndAddItem(retroStyle).apply {
                path = "RETRO3"
                layer = R.drawable.ic_thumb_retro3_small
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_retro_3
                )
                tags = listOf("filters/retros/retro_3.jpg")
            })
            cameraViewModel.filters!!.add(Helpers.createAndAddItem(retroStyle).apply {
                path = "RETRO4"
                layer = R.drawable.ic_thumb_retro4_small
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_retro_4
                )
                tags = listOf("filters/retros/retro_4.jpg")
            })
            cameraViewModel.filters!!.add(Helpers.createAndAddItem(retroStyle).apply {
                path = "RETRO5"
                layer = R.drawable.ic_thumb_retro5
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_retro_5
                )
                tags = listOf("filters/retros/retro_5.jpg")
            })

            // This entry is built with FilterPreset() and given its style directly instead of
            // going through Helpers.createAndAddItem, so it receives no index in this file.
            cameraViewModel.filters!!.add(FilterPreset().apply {
                style = oldStyle
                path = "OLD1"
                layer = R.drawable.ic_thumb_old1_small
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_old_1
                )
                // Two paths in one tags list; anything reading tags must handle lists longer than
                // one, as with the fifth old preset below.
                tags = listOf("filters/olds/old_1.jpg", "filters/olds/old_11.jpg")
            })
            cameraViewModel.filters!!.add(Helpers.createAndAddItem(oldStyle).apply {
                path = "OLD2"
                layer = R.drawable.ic_thumb_old2_small
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_old_2
                )
                tags = listOf("filters/olds/old_2.jpg")
            })
            cameraViewModel.filters!!.add(Helpers.createAndAddItem(oldStyle).apply {
                path = "OLD3"
                layer = R.drawable.ic_thumb_old3_small
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_old_3
                )
                tags = listOf("filters/olds/old_3.jpg")
            })
            cameraViewModel.filters!!.add(Helpers.createAndAddItem(oldStyle).apply {
                path = "OLD4"
                layer = R.drawable.ic_thumb_old4_small
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_old_4
                )
                tags = listOf("filters/olds/old_4.jpg")
            })
            cameraViewModel.filters!!.add(Helpers.createAndAddItem(oldStyle).apply {
                path = "OLD5"
                layer = R.drawable.ic_thumb_old5
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_old_rock
                )
                tags = listOf("filters/olds/old_5.jpg", "filters/olds/old_5_1.jpg")
            })

            // The black-and-white group opens the same way as the old group, with a directly built
            // FilterPreset carrying the style, followed by four helper-built entries.
            cameraViewModel.filters!!.add(FilterPreset().apply {
                style = blackWhiteStyle
                path = "BLACK&WHITE"
                layer = R.drawable.ic_filter_back_white_small
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_bw
                )
            })
            cameraViewModel.filters!!.add(Helpers.createAndAddItem(blackWhiteStyle).apply {
                path = "TEAL&ORANGE"
                layer = R.drawable.ic_tear_orange_small
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_teal_orange
                )
            })
            cameraViewModel.filters!!.add(Helpers.createAndAddItem(blackWhiteStyle).apply {
                path = "MONOCHORME"
                layer = R.drawable.ic_filter_monochorme_small
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_bw_monochorme
                )
            })
            cameraViewModel.filters!!.add(Helpers.createAndAddItem(blackWhiteStyle).apply {
                path = "GLACIER"
                layer = R.drawable.ic_filter_glacier_small
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_bw_glacier
                )
                // Only the last two entries of this group carry tags, one .jpg each.
                tags = listOf("filters/bw/gradient_charcoal.jpg")
            })
            cameraViewModel.filters!!.add(Helpers.createAndAddItem(blackWhiteStyle).apply {
                path = "MOONLIGHT"
                layer = R.drawable.ic_filter_moonlight_small
                mimeType = ShaderSource.readRawResource(
                    context, R.raw.fragment_filter_bw_moonlight
                )
                tags = listOf("filters/bw/gradient_moonlight.jpg")
            })

            // Two more default presets close the list, mirroring the two at its start; a
            // successful run makes 49 add calls, so these land at positions 47 and 48.
            cameraViewModel.filters!!.add(FilterPreset())
            cameraViewModel.filters!!.add(FilterPreset())
        }
        // Runs in the caller's context after withContext returns, including when the context was
        // null and the list was left untouched; it is not reached if anything inside the block
        // threw.
        onDataLoaded()
    }

}
