/*
 * Builds the filter presets for the image editor and keeps them in `filters`. `getData` first
 * reads a comma-separated list of preset indices from app preferences. Then, on the IO dispatcher,
 * it clears `filters` and appends five groups in the order AESTHETIC, VINTAGE, RETRO, OLD,
 * BLACK_WHITE, which is also the order of `categories`. Within each group, presets are chained
 * through `addToListAndCreate`, so the last one must be added by hand before the group is
 * appended. The first three groups are appended sorted by their own comparator, the last two in
 * creation order. Some presets get a `selected` or `visible` flag that stays true only while their
 * index is missing from the stored list, and the caller's callback runs only after the whole
 * rebuild ends.
 */
package app.editimage.filter

import androidx.lifecycle.viewModelScope
import app.curve.ShaderSource
import app.model.editor.FilterPreset
import app.model.editor.FilterStyle
import app.prefs.AppPreferences
import app.ui.base.BaseViewModel
import com.alvedex.retrocam.vintagecamera.ApplicationApp
import com.alvedex.retrocam.vintagecamera.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Callers read this state between loads. `filters` is never reassigned, only cleared and refilled,
 * so a reference to the list kept by a caller sees the new contents after each load.
 */
class FilterVM : BaseViewModel() {

    var selectedIndex = -1
    var lastIndex = 0
    /**
     * Filled only by `getData`. The presets built there give 49 entries with indices 0 to 44 and
     * 50 to 53, each index used exactly once. The stored preference list matches presets by the
     * text of their index, so any new preset needs an index that no other preset uses.
     */
    var filters = mutableListOf<FilterPreset>()
    /**
     * Set to true at the start of every load, so the selected (new) and visible (locked) checks below come down to
     * whether the preset's index is in the stored list.
     */
    var hasNewFilters = false

    /**
     * `getData` appends its groups in this same order of styles. If presets are added under a new
     * style, or groups are moved, this array and the build order have to be changed together to
     * stay aligned.
     */
    var categories = arrayOf(
        FilterStyle.AESTHETIC,
        FilterStyle.VINTAGE,
        FilterStyle.RETRO,
        FilterStyle.OLD,
        FilterStyle.BLACK_WHITE,
    )

    // Adds the previous preset to the list and returns a new preset set up by the block
    private inline fun MutableList<FilterPreset>.addToListAndCreate(
        previous: FilterPreset,
        block: FilterPreset.() -> Unit
    ): FilterPreset {
        // `previous` is the preset built by the preceding call, so each call stores its
        // predecessor and not the preset it returns. With `filter1` to `filter4`, three calls
        // store `filter1` to `filter3`, and the group's explicit final `add` stores `filter4`,
        // giving four entries. Dropping that final `add` silently loses the last preset of the
        // group.
        add(previous)
        // The block runs with the fresh preset as its receiver, so `index`, `path`, `tags` and the
        // other fields in each group's lambda are set on the new preset, never on `previous`.
        return FilterPreset().apply(block)
    }

    /**
     * Reloads the presets, so an index just stored as unlocked loses its flag, then runs the action.
     */
    fun dispatch(action: () -> Unit) = getData(action)

    /**
     * Runs in `viewModelScope`, so the load is cancelled if the view model is cleared before it
     * ends, and then `onDone` is not reached. Preferences and raw resources are read on
     * `Dispatchers.IO`. `onDone` is called only after that block returns, back on the scope's main
     * dispatcher.
     */
    fun getData(onDone: () -> Unit) {
        viewModelScope.launch {
            // All changes to `filters` happen inside this block. By the time `withContext`
            // returns, the list has been cleared and fully refilled with every group.
            withContext(Dispatchers.IO) {
                // When `appContext` is null the whole block is skipped. `filters` keeps whatever
                // the previous load left, `hasNewFilters` is not touched, and `onDone` still runs.
                ApplicationApp.appContext?.let { context ->
                    val prefs = AppPreferences.getInstance(context)
                    // The stored value is a comma-separated list of preset indices, for example
                    // "52,14". Every `selected` and `visible` check below looks up its own
                    // preset's index in the list built from it.
                    val pairAds = prefs.getString(AppPreferences.filterAdsPair)
                    // The empty check gives an empty list instead of a list holding one empty
                    // entry. Entries are not trimmed: "52, 14" yields "52" and " 14". The second
                    // entry then matches no preset, because the checks compare whole strings
                    // exactly.
                    val listAds: MutableList<String?> = if (pairAds.isEmpty()) arrayListOf() else pairAds.split(",").toMutableList()

                    // Cleared before any group is built, so the five groups are appended to an
                    // empty list and no preset from an earlier load survives a reload.
                    filters.clear()
                    hasNewFilters = true
                    // Used only by the AESTHETIC group. Each later group declares its own
                    // `newEffects`, so presets from one group never enter another group's sort.
                    val newEffects = mutableListOf<FilterPreset>()

                    if (true){
                        // AESTHETIC group: four presets with indices 50 to 53. Each one has an
                        // asset URI in `name` and a `selected` flag driven by the stored list.
                        val style = FilterStyle.AESTHETIC
                        // AESTHETIC
                        val filter1 = FilterPreset().apply {
                            // `filter1` is built with a plain `apply` rather than through
                            // `addToListAndCreate`, because there is no earlier preset to store
                            // yet. It enters `newEffects` on the next call.
                            index = 52
                            // On the right-hand side, `style` is the group's local val, which
                            // takes precedence over the preset's own property inside `apply`. The
                            // property therefore has to be reached through `this`, or the line
                            // would try to reassign the val.
                            this.style = style
                            // selected is true only while this index has no entry in listAds. The
                            // "$index" template uses the index set on the line above, so index
                            // must be assigned first.
                            selected = hasNewFilters && listAds.find { it.equals("$index") } == null
                            // `path` holds two words separated by an embedded newline, not a file
                            // path.
                            path = "AESTHETIC\nMOODY"
                            name = "file:///android_asset/what_new/what_new_assthetic_moody.jpg"
                            // The raw resource is read line by line and each line is appended with
                            // `'\n'`. A non-empty resource therefore always ends in exactly one
                            // newline, and Windows line endings come out as plain newlines.
                            // `useLines` closes the reader when its block returns.
                            mimeType = context.resources.openRawResource(R.raw.fragment_filter_aesthetic_moody)
                                .bufferedReader()
                                .useLines {
                                    val builder = StringBuilder()
                                    it.forEach { line -> builder.append(line).append('\n') }
                                    builder.toString()
                                }
                        }
                        // Storing `filter1` in this call is what puts the first AESTHETIC preset
                        // into `newEffects`.
                        val filter2 = newEffects.addToListAndCreate(filter1) {
                            index = 53
                            this.style = style
                            // Worked case: with the stored list `["52","14"]`, index 53 finds no
                            // match and `selected` is true, while `filter1` with index 52 found
                            // "52" and got false.
                            selected = hasNewFilters && listAds.find { it.equals("$index") } == null
                            path = "AESTHETIC\nROSE"
                            this.name = "file:///android_asset/what_new/what_new_assthetic_rose.jpg"
                            this.mimeType = context.resources.openRawResource(R.raw.fragment_filter_aesthetic_rose)
                                .bufferedReader()
                                .useLines {
                                    val builder = StringBuilder()
                                    it.forEach { line -> builder.append(line).append('\n') }
                                    builder.toString()
                                }
                        }
                        // Indices are created in the order 52, 53, 50, 51. Their final place in
                        // `filters` is decided by the comparator at the end of the group, not by
                        // this order.
                        val filter3 = newEffects.addToListAndCreate(filter2) {
                            index = 50
                            this.style = style
                            selected = hasNewFilters && listAds.find { it.equals("$index") } == null
                            path = "AESTHETIC\nDONUTS"
                            this.name = "file:///android_asset/what_new/what_new_assthetic_donuts.jpg"
                            this.mimeType = context.resources.openRawResource(R.raw.fragment_filter_aesthetic_donuts)
                                .bufferedReader()
                                .useLines {
                                    val builder = StringBuilder()
                                    it.forEach { line -> builder.append(line).append('\n') }
                                    builder.toString()
                                }
                            }
                        val filter4 = newEffects.addToListAndCreate(filter3) {
                            index = 51
                            this.style = style
                            selected = hasNewFilters && listAds.find { it.equals("$index") } == null
                            path = "AESTHETIC\nGOLD"
                            this.name = "file:///android_asset/what_new/what_new_assthetic_gold.jpg"
                            this.mimeType = context.resources.openRawResource(R.raw.fragment_filter_aesthetic_gold)
                                .bufferedReader()
                                .useLines {
                                    val builder = StringBuilder()
                                    it.forEach { line -> builder.append(line).append('\n') }
                                    builder.toString()
                                }
                        }

                        // The chain never stores its last preset, so `filter4` is added here. That
                        // completes the four AESTHETIC entries.
                        newEffects.add(filter4)
                        // A sorted copy is appended, and `newEffects` itself stays in creation
                        // order. The position of these four presets in `filters` comes from
                        // `ByNameComparator`.
                        this@FilterVM.filters.addAll(newEffects.sortedWith(ByNameComparator()))
                    }

                    if (true){
                        // VINTAGE group: 21 presets covering indices 0 to 20. Most take their
                        // shader text from `ShaderSource.readRawResource`. The five that carry a
                        // `visible` flag (indices 14, 2, 8, 9, 10) read their resource inline, the
                        // same way as the AESTHETIC group.
                        val style = FilterStyle.VINTAGE
                        // Already true from line 49. Setting it again keeps the visible checks
                        // in this group independent of anything that runs earlier.
                        hasNewFilters = true
                        // This declaration shadows the outer `newEffects`, so the VINTAGE sort
                        // below only sees VINTAGE presets.
                        val newEffects = mutableListOf<FilterPreset>()
                        // VINTAGE

                        val filter1 = FilterPreset().apply {
                            index = 11
                            this.style = style
                            path = "FAIRY\nDREAM"
                            mimeType =
                                ShaderSource.readRawResource(
                                    context,
                                    R.raw.fragment_filter_smooth_skin
                                )
                            // `tags` holds asset-relative path strings. Here it is one `.acv`
                            // file; other presets list `.jpg` files, list two paths, or leave
                            // `tags` unset.
                            tags = mutableListOf("filters/acv/tone_cuver_sample.acv")

                        }

                        // FOREST
                        val filter2 = newEffects.addToListAndCreate(filter1) {
                            index = 12
                            this.style = style
                            path = "NATURE\nFOREST"
                            mimeType =
                                ShaderSource.readRawResource(context, R.raw.fragment_filter_forest_1)
                        }

                        val filter3 = newEffects.addToListAndCreate(filter2) {
                            index = 13
                            this.style = style
                            path = "NATURE\nDARK"
                            mimeType =
                                ShaderSource.readRawResource(context, R.raw.fragment_filter_forest_2)
                        }

                        val filter4 = newEffects.addToListAndCreate(filter3) {
                            index = 15
                            this.style = style
                            path = "EASTHETIC"
                            mimeType =
                                ShaderSource.readRawResource(context, R.raw.fragment_filter_aesthetic)
                        }

                        val filter5 = newEffects.addToListAndCreate(filter4){
                            index = 16
                            this.style = style
                            path = "VINTAGE\nFADE"
                            mimeType =
                                ShaderSource.readRawResource(context, R.raw.fragment_filter_vintage_1)
                            // The VINTAGE presets with indices 16 to 20 each carry one `.jpg` path
                            // from the same vintages folder.
                            tags = mutableListOf("filters/vintages/vintage_1.jpg")
                        }
                        val filter6 = newEffects.addToListAndCreate(filter5){
                            index = 17
                            this.style = style
                            path = "VINTAGE\nCLASSIC"
                            mimeType =
                                ShaderSource.readRawResource(context, R.raw.fragment_filter_vintage_2)
                            tags = mutableListOf("filters/vintages/vintage_2.jpg")
                        }
                        val filter7 = newEffects.addToListAndCreate(filter6){
                            index = 18
                            this.style = style
                            path = "VINTAGE\nPARCHMENT"
                            mimeType =
                                ShaderSource.readRawResource(context, R.raw.fragment_filter_vintage_3)
                            tags = mutableListOf("filters/vintages/vintage_3.jpg")
                        }
                        val filter8 = newEffects.addToListAndCreate(filter7){
                            index = 19
                            this.style = style
                            path = "VINTAGE\nTOUCH"
                            mimeType =
                                ShaderSource.readRawResource(context, R.raw.fragment_filter_vintage_4)
                            tags = mutableListOf("filters/vintages/vintage_4.jpg")
                        }
                        val filter9 = newEffects.addToListAndCreate(filter8){
                            index = 20
                            this.style = style
                            path = "VINTAGE\nFILM"
                            mimeType =
                                ShaderSource.readRawResource(context, R.raw.fragment_filter_vintage_5)
                            tags = mutableListOf("filters/vintages/vintage_5.jpg")
                        }
                        // CONLORS
                        val filter21 = newEffects.addToListAndCreate(filter9){
                            // From here the indices no longer follow creation order. After 11 to
                            // 20 come 0, 1, 3, 4, 5, 6, 7, and then 14, 2, 8, 9, 10.
                            // `ByRankComparator` decides where each one lands.
                            index = 0
                            this.style = style
                            path = "FUJI\nFP 100C"
                            mimeType =
                                ShaderSource.readRawResource(
                                    context,
                                    R.raw.fragment_filter_fuji_100c_negivate
                                )
                            tags = mutableListOf("filters/acv/n_fuji_np_100c_negative.acv")
                        }
                        val filter22 = newEffects.addToListAndCreate(filter21){
                            index = 1
                            this.style = style
                            path = "FUJI\nNP 100C\nNEGATIVE++"
                            mimeType =
                                ShaderSource.readRawResource(
                                    context,
                                    R.raw.fragment_filter_fuji_100c_nevigate2
                                )
                            tags = mutableListOf("filters/acv/n_fuji_np_100c_negative++.acv")
                        }
                        val filter21_1 = newEffects.addToListAndCreate(filter22){
                            index = 3
                            this.style = style
                            path = "FUJI\nFP 100C\nCOOL++"
                            mimeType =
                                ShaderSource.readRawResource(
                                    context,
                                    R.raw.fragment_filter_fuji_100c_cool2
                                )
                            tags = mutableListOf("filters/acv/n_fuji_fp_100c_cool++.acv")
                        }
                        val filter23 = newEffects.addToListAndCreate(filter21_1){
                            index = 4
                            this.style = style
                            path = "FUJI\nFP 100C\nCOOL"
                            mimeType =
                                ShaderSource.readRawResource(
                                    context,
                                    R.raw.fragment_filter_fuji_100c_cool
                                )
                            tags = mutableListOf("filters/acv/n_fuji_fp_100c_cool.acv")
                        }
                        val filter23_1 = newEffects.addToListAndCreate(filter23){
                            index = 5
                            this.style = style
                            // This `path` text is identical to the one for index 0. `path` values
                            // are therefore not unique, and only `index` tells the two presets
                            // apart in the stored list.
                            path = "FUJI\nFP 100C"
                            mimeType =
                                ShaderSource.readRawResource(
                                    context,
                                    R.raw.fragment_filter_fuji_fp_100c
                                )
                            tags = mutableListOf("filters/acv/n_fuji_fp_100c.acv")
                        }
                        val filter24 = newEffects.addToListAndCreate(filter23_1){
                            index = 6
                            this.style = style
                            path = "KODACHROME\n64"
                            mimeType =
                                ShaderSource.readRawResource(
                                    context,
                                    R.raw.fragment_filter_kodachrome_64
                                )
                            tags = mutableListOf("filters/acv/kodachrome_64.acv")
                        }

                        val filter25 = newEffects.addToListAndCreate(filter24){
                            index = 7
                            this.style = style
                            path = "KODACHROME\n60s"
                            mimeType =
                                ShaderSource.readRawResource(
                                    context,
                                    R.raw.fragment_filter_kodachrome_60s
                                )
                            tags = mutableListOf("filters/acv/kodachrome_60s.acv")
                        }
                        val filter30 = newEffects.addToListAndCreate(filter25){
                            index = 14
                            this.style = style
                            path = "NATURE\nSUNSET"
                            // This group sets visible instead of selected. The index is written as
                            // a literal, so it must be kept equal to the index on the line above
                            // if either one changes.
                            visible = hasNewFilters && listAds.find { it.equals("14") } == null
                            name = "file:///android_asset/what_new/ic_sunset.jpg"
                            mimeType =
                                context.resources.openRawResource(R.raw.fragment_filter_forest_3)
                                    .bufferedReader()
                                    .useLines {
                                        val builder = StringBuilder()
                                        it.forEach { line -> builder.append(line).append('\n') }
                                        builder.toString()
                                    }
                        }
                        val filter31 = newEffects.addToListAndCreate(filter30){
                            index = 2
                            this.style = style
                            path = "FUJI\nNP 100C\nNEGATIVE+"
                            // Worked case: the stored list "2,8" makes `visible` false here and
                            // for index 8 below, while indices 9, 10 and 14 stay true.
                            visible = hasNewFilters && listAds.find { it.equals("2") } == null
                            name = "file:///android_asset/what_new/ic_np_100c_negative.jpg"
                            mimeType =
                                context.resources.openRawResource(R.raw.fragment_filter_fuji_100c_nevigate1)
                                    .bufferedReader()
                                    .useLines {
                                        val builder = StringBuilder()
                                        it.forEach { line -> builder.append(line).append('\n') }
                                        builder.toString()
                                    }
                            // The tag uses the same `n_fuji` `.acv` naming as the other Fuji
                            // presets, with a `+` suffix for this variant.
                            tags = mutableListOf("filters/acv/n_fuji_fp_100c_negative+.acv")
                        }
                        val filter32 = newEffects.addToListAndCreate(filter31){
                            index = 8
                            this.style = style
                            path = "KODACHROME\n50s"
                            visible = hasNewFilters && listAds.find { it.equals("8") } == null
                            name = "file:///android_asset/what_new/ic_kodachrome_50s.jpg"
                            mimeType =
                                context.resources.openRawResource(R.raw.fragment_filter_kodachrome_50s)
                                    .bufferedReader()
                                    .useLines {
                                        val builder = StringBuilder()
                                        it.forEach { line -> builder.append(line).append('\n') }
                                        builder.toString()
                                    }
                            tags = mutableListOf("filters/acv/kodachrome_50s.acv")
                        }
                        val filter33 = newEffects.addToListAndCreate(filter32){
                            index = 9
                            this.style = style
                            path = "KODACHROME\n40s"
                            visible = hasNewFilters && listAds.find { it.equals("9") } == null
                            name = "file:///android_asset/what_new/ic_kodachrome_40s.jpg"
                            mimeType =
                                context.resources.openRawResource(R.raw.fragment_filter_kodachrome_40s)
                                    .bufferedReader()
                                    .useLines {
                                        val builder = StringBuilder()
                                        it.forEach { line -> builder.append(line).append('\n') }
                                        builder.toString()
                                    }
                            tags = mutableListOf("filters/acv/kodachrome_40s.acv")
                        }
                        val filter34 = newEffects.addToListAndCreate(filter33){
                            index = 10
                            this.style = style
                            path = "KODACHROME\n1958"
                            visible = hasNewFilters && listAds.find { it.equals("10") } == null
                            name = "file:///android_asset/what_new/ic_kodachrome_1958.jpg"
                            mimeType =
                                context.resources.openRawResource(R.raw.fragment_filter_kodachrome_1958)
                                    .bufferedReader()
                                    .useLines {
                                        val builder = StringBuilder()
                                        it.forEach { line -> builder.append(line).append('\n') }
                                        builder.toString()
                                    }
                            tags = mutableListOf("filters/acv/kodachrome_1958.acv")
                        }


                        // The chain never stores its last preset, so `filter34` is added here.
                        // That brings the group to its full 21 entries.
                        newEffects.add(filter34)
                        // The group is appended as a sorted copy. Its order in `filters` comes
                        // from `ByRankComparator`, not from indices or creation order.
                        this@FilterVM.filters.addAll(newEffects.sortedWith(ByRankComparator()))
                    }


                    if (true) {

                        // RETRO group: 14 presets with indices 21 to 34. The first five carry a
                        // drawable id in `layer`, and the last four carry a `visible` flag and an
                        // asset URI in `name`.
                        val style = FilterStyle.RETRO
                        val newEffects = mutableListOf<FilterPreset>()
                        // RETRO
                        val filter1 = FilterPreset().apply {
                            index = 30
                            this.style = style
                            path = "OLD\nSCHOOL"
                            // `layer` holds a drawable resource id. In the code shown it is set
                            // for RETRO indices 30 to 34 and for every OLD and BLACK_WHITE preset.
                            layer = R.drawable.ic_thumb_retro1
                            mimeType =
                                ShaderSource.readRawResource(context, R.raw.fragment_filter_retro_1)
                        }
                        val filter2 = newEffects.addToListAndCreate(filter1) {
                            index = 31
                            this.style = style
                            path = "RETRO\n1968 VOGUE"
                            layer = R.drawable.ic_thumb_retro2
                            mimeType =
                                ShaderSource.readRawResource(context, R.raw.fragment_filter_retro_2)
                        }
                        val filter3 = newEffects.addToListAndCreate(filter2) {
                            index = 32
                            this.style = style
                            path = "RETRO\nSUNSET"
                            layer = R.drawable.ic_thumb_retro3
                            mimeType =
                                ShaderSource.readRawResource(context, R.raw.fragment_filter_retro_3)
                            // RETRO indices 32 to 34 each carry one `.jpg` from the retros folder,
                            // while 30 and 31 leave `tags` unset.
                            tags = mutableListOf("filters/retros/retro_3.jpg")
                        }
                        val filter4 = newEffects.addToListAndCreate(filter3) {
                            index = 33
                            this.style = style
                            path = "RETRO\nWEDDING"
                            layer = R.drawable.ic_thumb_retro4
                            mimeType =
                                ShaderSource.readRawResource(context, R.raw.fragment_filter_retro_4)
                            tags = mutableListOf("filters/retros/retro_4.jpg")
                        }
                        val filter5 = newEffects.addToListAndCreate(filter4) {
                            index = 34
                            this.style = style
                            path = "RETRO\nNOISE"
                            layer = R.drawable.ic_thumb_retro5
                            mimeType =
                                ShaderSource.readRawResource(context, R.raw.fragment_filter_retro_5)
                            tags = mutableListOf("filters/retros/retro_5.jpg")
                        }
                        val filter6 = newEffects.addToListAndCreate(filter5) {
                            // Creation order in this group is 30 to 34, then 21, 22, 24, 26, 28,
                            // 29, 23, 25, 27. `ByPositionComparator` at the end settles the final
                            // order.
                            index = 21
                            this.style = style
                            path = "BE&ART\nBLOG TONE"
                            mimeType =
                                ShaderSource.readRawResource(
                                    context,
                                    R.raw.fragment_filter_be_art_free_blog_tone
                                )
                            tags = mutableListOf("filters/acv/be_art_free_blog_tone.acv")
                        }
                        val filter7 = newEffects.addToListAndCreate(filter6) {
                            index = 22
                            this.style = style
                            path = "BE&ART\nBRIGHT RIGHT"
                            mimeType =
                                ShaderSource.readRawResource(
                                    context,
                                    R.raw.fragment_filter_be_art_free_bright_right
                                )
                            tags = mutableListOf("filters/acv/be_art_free_bright_right.acv")
                        }
                        val filter8 = newEffects.addToListAndCreate(filter7) {
                            index = 24
                            this.style = style
                            path = "BE&ART\nDARK MOON"
                            mimeType =
                                ShaderSource.readRawResource(
                                    context,
                                    R.raw.fragment_filter_be_art_free_dark_moon
                                )
                            tags = mutableListOf("filters/acv/be_art_free_dark_moon.acv")
                        }
                        val filter9 = newEffects.addToListAndCreate(filter8) {
                            index = 26
                            this.style = style
                            path = "BE&ART\nLIFESTYLE\nPHOTOGRAPHY"
                            mimeType =
                                ShaderSource.readRawResource(
                                    context,
                                    R.raw.fragment_filter_be_art_lifestyle_photography
                                )
                            tags = mutableListOf("filters/acv/be_art_free_lifestyle_photography.acv")
                        }
                        val filter10 = newEffects.addToListAndCreate(filter9) {
                            index = 28
                            this.style = style
                            path = "BE&ART\nSELFIE PRO"
                            mimeType =
                                ShaderSource.readRawResource(
                                    context,
                                    R.raw.fragment_filter_be_art_selfie_pro
                                )
                            tags = mutableListOf("filters/acv/be_art_free_selfie_pro.acv")
                        }


                        val filter12 = newEffects.addToListAndCreate(filter10) {
                            index = 29
                            this.style = style
                            // `visible` is assigned before `path` here, unlike in VINTAGE. The
                            // order does not matter, because the check uses the literal "29" and
                            // not the `index` template.
                            visible = hasNewFilters && listAds.find { it.equals("29") } == null
                            path = "BE&ART\nSELFIE PORTRAIT"
                            name = "file:///android_asset/what_new/ic_be_art_selfie_portrait.jpg"
                            mimeType =
                                context.resources.openRawResource(R.raw.fragment_filter_be_art_selfie_portrait)
                                    .bufferedReader()
                                    .useLines {
                                        val builder = StringBuilder()
                                        it.forEach { line -> builder.append(line).append('\n') }
                                        builder.toString()
                                    }
                            tags = mutableListOf("filters/acv/be_art_free_selfie_protrait.acv")
                        }
                        val filter13 = newEffects.addToListAndCreate(filter12) {
                            index = 23
                            this.style = style
                            // Worked case: if the stored list holds "23", this preset's `visible`
                            // becomes false on the next load. Presets without a flag are not
                            // affected by any entry in the list.
                            visible = hasNewFilters && listAds.find { it.equals("23") } == null
                            path = "BE&ART\nBRONZ TONE"
                            name = "file:///android_asset/what_new/ic_be_art_bronz_tone.jpg"
                            mimeType =
                                context.resources.openRawResource(R.raw.fragment_filter_be_art_free_bronz_tone)
                                    .bufferedReader()
                                    .useLines {
                                        val builder = StringBuilder()
                                        it.forEach { line -> builder.append(line).append('\n') }
                                        builder.toString()
                                    }
                            tags = mutableListOf("filters/acv/be_art_free_bronz_tone.acv")
                        }
                        val filter14 = newEffects.addToListAndCreate(filter13) {
                            index = 25
                            this.style = style
                            visible = hasNewFilters && listAds.find { it.equals("25") } == null
                            path = "BE&ART\nINSTA CHOCO"
                            name = "file:///android_asset/what_new/ic_be_art_insta_choco_1.jpg"
                            mimeType =
                                context.resources.openRawResource(R.raw.fragment_filter_be_art_free_insta_choco)
                                    .bufferedReader()
                                    .useLines {
                                        val builder = StringBuilder()
                                        it.forEach { line -> builder.append(line).append('\n') }
                                        builder.toString()
                                    }
                            // These four flagged RETRO presets each take an `.acv` tag and read
                            // their shader text inline, like the flagged VINTAGE presets.
                            tags = mutableListOf("filters/acv/be_art_free_insta_choco.acv")
                        }
                        val filter15 = newEffects.addToListAndCreate(filter14) {
                            index = 27
                            this.style = style
                            visible = hasNewFilters && listAds.find { it.equals("27") } == null
                            path = "BE&ART\nMOODY DAY"
                            name = "file:///android_asset/what_new/ic_be_art_moon_day.jpg"
                            mimeType =
                                context.resources.openRawResource(R.raw.fragment_filter_be_art_moody_day)
                                    .bufferedReader()
                                    .useLines {
                                        val builder = StringBuilder()
                                        it.forEach { line -> builder.append(line).append('\n') }
                                        builder.toString()
                                    }
                            tags = mutableListOf("filters/acv/be_art_free_moody_day.acv")
                        }
                        // The chain never stores its last preset, so `filter15` is added here.
                        // That gives the group its 14 entries.
                        newEffects.add(filter15)
                        // The group is appended as a sorted copy. Its place in `filters` follows
                        // `ByPositionComparator`.
                        this@FilterVM.filters.addAll(newEffects.sortedWith(ByPositionComparator()))
                    }

                    if (true) {
                        // OLD
                        val style = FilterStyle.OLD
                        val newEffects = mutableListOf<FilterPreset>()
                        val filter1 = FilterPreset().apply {
                            index = 35
                            this.style = style
                            path = "OLD\nSTORIES"
                            layer = R.drawable.ic_thumb_old1
                            mimeType =
                                ShaderSource.readRawResource(context, R.raw.fragment_filter_old_1)
                            // `tags` can list more than one asset path. This preset carries two,
                            // so code reading `tags` must not assume a single entry.
                            tags = mutableListOf("filters/olds/old_1.jpg", "filters/olds/old_11.jpg")
                        }
                        val filter2 = newEffects.addToListAndCreate(filter1) {
                            index = 36
                            this.style = style
                            path = "OLD\nAQUARIUS"
                            layer = R.drawable.ic_thumb_old2
                            mimeType =
                                ShaderSource.readRawResource(context, R.raw.fragment_filter_old_2)
                            tags = mutableListOf("filters/olds/old_2.jpg")
                        }
                        val filter3 = newEffects.addToListAndCreate(filter2) {
                            index = 37
                            this.style = style
                            path = "OLD\nSUNRISE"
                            layer = R.drawable.ic_thumb_old3
                            mimeType =
                                ShaderSource.readRawResource(context, R.raw.fragment_filter_old_3)
                            tags = mutableListOf("filters/olds/old_3.jpg")
                        }
                        val filter4 = newEffects.addToListAndCreate(filter3) {
                            index = 38
                            this.style = style
                            path = "OLD\nPAPER"
                            layer = R.drawable.ic_thumb_old4
                            mimeType =
                                ShaderSource.readRawResource(context, R.raw.fragment_filter_old_4)
                            tags = mutableListOf("filters/olds/old_4.jpg")
                        }
                        val filter5 = newEffects.addToListAndCreate(filter4) {
                            index = 39
                            this.style = style
                            path = "OLD\nROCK"
                            layer = R.drawable.ic_thumb_old5
                            mimeType =
                                ShaderSource.readRawResource(context, R.raw.fragment_filter_old_rock)
                            // A second preset with two paths; the other OLD presets carry one path
                            // each.
                            tags = mutableListOf("filters/olds/old_5.jpg","filters/olds/old_5_1.jpg")
                        }
                        // The chain never stores its last preset, so `filter5` is added here. That
                        // gives the group five entries.
                        newEffects.add(filter5)
                        // No comparator is applied here, so `filters` receives these in the order
                        // built: 35, 36, 37, 38, 39.
                        this@FilterVM.filters.addAll(newEffects)
                    }

                    if (true) {
                        // BLACK_WHITE group: five presets with indices 40 to 44. Each has a
                        // drawable in `layer`, none has a flag, and only 43 and 44 carry a
                        // gradient `.jpg` tag.
                        val style = FilterStyle.BLACK_WHITE
                        val newEffects = mutableListOf<FilterPreset>()
                        val filter1 = FilterPreset().apply {
                            index = 40
                            this.style = style
                            path = "BLACK\n&WHITE"
                            layer = R.drawable.ic_filter_back_white
                            mimeType =
                                ShaderSource.readRawResource(context, R.raw.fragment_filter_bw)
                        }
                        val filter2 = newEffects.addToListAndCreate(filter1) {
                            index = 41
                            this.style = style
                            path = "B&W\nMONOCHORME"
                            layer = R.drawable.ic_filter_monochorme
                            mimeType =
                                ShaderSource.readRawResource(context, R.raw.fragment_filter_bw_monochorme)
                        }
                        val filter3 = newEffects.addToListAndCreate(filter2) {
                            index = 42
                            this.style = style
                            path = "TEAL\nORANGE"
                            layer = R.drawable.ic_tear_orange
                            mimeType =
                                ShaderSource.readRawResource(context, R.raw.fragment_filter_teal_orange)
                        }
                        val filter4 = newEffects.addToListAndCreate(filter3) {
                            index = 43
                            this.style = style
                            path = "B&W\nGLACIER"
                            layer = R.drawable.ic_filter_glacier
                            mimeType =
                                ShaderSource.readRawResource(
                                    context,
                                    R.raw.fragment_filter_bw_glacier
                                )
                            tags = mutableListOf("filters/bw/gradient_charcoal.jpg")
                        }
                        val filter5 = newEffects.addToListAndCreate(filter4) {
                            index = 44
                            this.style = style
                            path = "B&W\nMOONLIGHT"
                            layer = R.drawable.ic_filter_moonlight
                            mimeType =
                                ShaderSource.readRawResource(
                                    context,
                                    R.raw.fragment_filter_bw_moonlight
                                )
                            tags = mutableListOf("filters/bw/gradient_moonlight.jpg")
                        }
                        // The chain never stores its last preset, so `filter5` is added here. That
                        // gives the final five entries.
                        newEffects.add(filter5)
                        // Unqualified `filters` here refers to the same view model list as the
                        // qualified calls in the earlier groups, since none of the enclosing
                        // receivers declares that name. Like OLD, this group is appended unsorted,
                        // 40 to 44.
                        filters.addAll(newEffects)
                    }
                }
            }
            // Reached only after `withContext` has returned, so `onDone` sees the fully rebuilt
            // list. The same holds when the context was null and the rebuild was skipped.
            onDone.invoke()
        }
    }
}
