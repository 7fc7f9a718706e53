/*
 * Resolves layout resource ids and root-view tags to this app's binding classes for the
 * data-binding runtime. layoutIds turns a layout id into a local index; getDataBinder() switches
 * on that index, checks the root view's tag against the expected "layout/<name>_0" string, and
 * constructs the matching binding. getLayoutId() goes the other way, from tag to layout id,
 * through TagLookup. The two tables and the switch must list the same eighteen layouts under the
 * same names, and nothing checks this at run time. Both tables are filled in static initializers,
 * so they are complete before any method here reads them.
 */
package com.alvedex.retrocam.vintagecamera;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ActivityCameraBindingImpl;
import app.databinding.ActivityMainBindingImpl;
import app.databinding.AdjustMixColorBindingImpl;
import app.databinding.AdjustPanelBinding;
import app.databinding.AdjustValueBindingImpl;
import app.databinding.AlbumItemBinding;
import app.databinding.CameraBrightnessBinding;
import app.databinding.ControlVideoBinding;
import app.databinding.EditImageBinding;
import app.databinding.EditVideoBinding;
import app.databinding.EffectBinding;
import app.databinding.FilterBinding;
import app.databinding.GalleryBinding;
import app.databinding.GalleryItemBindingImpl;
import app.databinding.MediaBinding;
import app.databinding.OverlayBinding;
import app.databinding.PreviewImageBinding;
import app.databinding.SaveImageBinding;
import app.util.helpers.Helpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this app's layout resource ids to binding classes; layouts it does not know are left to the
 * mappers returned by collectDependencies().
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Values are dense local indices 1..18 that select a switch case in getDataBinder(); 0 is reserved, because
   * SparseIntArray.get returns 0 for a missing key. Adding a layout means adding an entry here, a
   * tag below and a matching case.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(18);

  static {
    // Each layout id maps to a distinct index; reusing an index would send two layouts to one
    // case, and an index with no case would make getDataBinder() return null for that layout after
    // the tag check.
    layoutIds.put(R.layout.activity_camera, 1);
    layoutIds.put(R.layout.activity_main, 2);
    layoutIds.put(R.layout.fragment_adjust, 3);
    layoutIds.put(R.layout.fragment_edit_image, 4);
    layoutIds.put(R.layout.fragment_edit_video, 5);
    layoutIds.put(R.layout.fragment_effect, 6);
    layoutIds.put(R.layout.fragment_filter, 7);
    layoutIds.put(R.layout.fragment_gallery, 8);
    layoutIds.put(R.layout.fragment_media_and_album, 9);
    layoutIds.put(R.layout.fragment_overlay, 10);
    layoutIds.put(R.layout.fragment_preview_image, 11);
    layoutIds.put(R.layout.fragment_save_image, 12);
    layoutIds.put(R.layout.item_album, 13);
    layoutIds.put(R.layout.item_gallery, 14);
    layoutIds.put(R.layout.layout_adjust_level, 15);
    layoutIds.put(R.layout.layout_adjust_mix_color, 16);
    layoutIds.put(R.layout.layout_brightness_camera, 17);
    layoutIds.put(R.layout.layout_control_video, 18);
  }

  // Maps layout tags to layout resource ids.
  public static class TagLookup {
    /**
     * Keys follow "layout/<name>_0", the same strings getDataBinder() compares against the root
     * view tag; a key that differs from that comparison makes getLayoutId() and getDataBinder()
     * disagree.
     */
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(18);
    static {
      // Each value is the same R.layout constant that layoutIds is keyed on, so a tag resolves to
      // an id and then to an index, e.g. "layout/item_album_0" to R.layout.item_album to index 13.
      layoutIdsByTag.put("layout/activity_camera_0", R.layout.activity_camera);
      layoutIdsByTag.put("layout/activity_main_0", R.layout.activity_main);
      layoutIdsByTag.put("layout/fragment_adjust_0", R.layout.fragment_adjust);
      layoutIdsByTag.put("layout/fragment_edit_image_0", R.layout.fragment_edit_image);
      layoutIdsByTag.put("layout/fragment_edit_video_0", R.layout.fragment_edit_video);
      layoutIdsByTag.put("layout/fragment_effect_0", R.layout.fragment_effect);
      layoutIdsByTag.put("layout/fragment_filter_0", R.layout.fragment_filter);
      layoutIdsByTag.put("layout/fragment_gallery_0", R.layout.fragment_gallery);
      layoutIdsByTag.put("layout/fragment_media_and_album_0", R.layout.fragment_media_and_album);
      layoutIdsByTag.put("layout/fragment_overlay_0", R.layout.fragment_overlay);
      layoutIdsByTag.put("layout/fragment_preview_image_0", R.layout.fragment_preview_image);
      layoutIdsByTag.put("layout/fragment_save_image_0", R.layout.fragment_save_image);
      layoutIdsByTag.put("layout/item_album_0", R.layout.item_album);
      layoutIdsByTag.put("layout/item_gallery_0", R.layout.item_gallery);
      layoutIdsByTag.put("layout/layout_adjust_level_0", R.layout.layout_adjust_level);
      layoutIdsByTag.put("layout/layout_adjust_mix_color_0", R.layout.layout_adjust_mix_color);
      layoutIdsByTag.put("layout/layout_brightness_camera_0", R.layout.layout_brightness_camera);
      layoutIdsByTag.put("layout/layout_control_video_0", R.layout.layout_control_video);
    }
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added, and a new list is built on every call. The base
    // adapters mapper comes first, then the base.core.chii mapper, whose tables start empty and
    // which itself lists the base adapters mapper again.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new base.core.chii.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.fragment_filter gives 7, so case 7 runs; a layout id not in the table
    // gives 0 and skips straight to the final return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag carries the layout name, so a root without a tag fails here with a
      // RuntimeException before any binding class is chosen.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, so control reaches the end of the switch
      // only for an index with no case, which the table above does not produce.
      switch(localizedLayoutId) {
        case  1: {
          // Calling equals on the literal means a non-String tag never matches; a tag naming
          // another layout or a suffix other than _0, such as "layout/activity_camera_1", falls
          // through to the exception.
          if ("layout/activity_camera_0".equals(tag)) {
            // The binding is built over the same view whose tag matched, with the caller's
            // bindingComponent passed through unchanged.
            return new ActivityCameraBindingImpl(bindingComponent, view);
          }
          // A known layout id paired with a wrong tag throws IllegalArgumentException that
          // includes the received tag, rather than returning null.
          throw new IllegalArgumentException(Helpers.concatWithObject("The tag for activity_camera is invalid. Received: ", tag));
        }
        case  2: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(Helpers.concatWithObject("The tag for activity_main is invalid. Received: ", tag));
        }
        case  3: {
          if ("layout/fragment_adjust_0".equals(tag)) {
            return new AdjustPanelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(Helpers.concatWithObject("The tag for fragment_adjust is invalid. Received: ", tag));
        }
        case  4: {
          if ("layout/fragment_edit_image_0".equals(tag)) {
            return new EditImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(Helpers.concatWithObject("The tag for fragment_edit_image is invalid. Received: ", tag));
        }
        case  5: {
          if ("layout/fragment_edit_video_0".equals(tag)) {
            return new EditVideoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(Helpers.concatWithObject("The tag for fragment_edit_video is invalid. Received: ", tag));
        }
        case  6: {
          if ("layout/fragment_effect_0".equals(tag)) {
            return new EffectBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(Helpers.concatWithObject("The tag for fragment_effect is invalid. Received: ", tag));
        }
        case  7: {
          if ("layout/fragment_filter_0".equals(tag)) {
            return new FilterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(Helpers.concatWithObject("The tag for fragment_filter is invalid. Received: ", tag));
        }
        case  8: {
          if ("layout/fragment_gallery_0".equals(tag)) {
            return new GalleryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(Helpers.concatWithObject("The tag for fragment_gallery is invalid. Received: ", tag));
        }
        case  9: {
          if ("layout/fragment_media_and_album_0".equals(tag)) {
            return new MediaBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(Helpers.concatWithObject("The tag for fragment_media_and_album is invalid. Received: ", tag));
        }
        case  10: {
          if ("layout/fragment_overlay_0".equals(tag)) {
            return new OverlayBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(Helpers.concatWithObject("The tag for fragment_overlay is invalid. Received: ", tag));
        }
        case  11: {
          if ("layout/fragment_preview_image_0".equals(tag)) {
            return new PreviewImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(Helpers.concatWithObject("The tag for fragment_preview_image is invalid. Received: ", tag));
        }
        case  12: {
          if ("layout/fragment_save_image_0".equals(tag)) {
            return new SaveImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(Helpers.concatWithObject("The tag for fragment_save_image is invalid. Received: ", tag));
        }
        case  13: {
          if ("layout/item_album_0".equals(tag)) {
            return new AlbumItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(Helpers.concatWithObject("The tag for item_album is invalid. Received: ", tag));
        }
        case  14: {
          if ("layout/item_gallery_0".equals(tag)) {
            return new GalleryItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(Helpers.concatWithObject("The tag for item_gallery is invalid. Received: ", tag));
        }
        case  15: {
          if ("layout/layout_adjust_level_0".equals(tag)) {
            return new AdjustValueBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(Helpers.concatWithObject("The tag for layout_adjust_level is invalid. Received: ", tag));
        }
        case  16: {
          if ("layout/layout_adjust_mix_color_0".equals(tag)) {
            return new AdjustMixColorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(Helpers.concatWithObject("The tag for layout_adjust_mix_color is invalid. Received: ", tag));
        }
        case  17: {
          if ("layout/layout_brightness_camera_0".equals(tag)) {
            return new CameraBrightnessBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(Helpers.concatWithObject("The tag for layout_brightness_camera is invalid. Received: ", tag));
        }
        case  18: {
          if ("layout/layout_control_video_0".equals(tag)) {
            return new ControlVideoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(Helpers.concatWithObject("The tag for layout_control_video is invalid. Received: ", tag));
        }
      }
    }
    // Reached only when layoutIds has no entry for layoutId, in which case the view's tag is not
    // checked at all.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the lookup and tag check of the single-view path are done here: a known layout id
    // requires views[0] to have a tag, and the method then returns null whether or not the layout
    // is known.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without touching the map; any string not among the eighteen keys, such as
    // "layout/item_album" without the _0, also gives 0.
    Integer tmpVal = tag == null ? null :  TagLookup.layoutIdsByTag.get(tag);
    // Unboxing happens only after the null check, so a missing key returns 0 instead of throwing
    // NullPointerException; Android resource ids are nonzero, so 0 can stand for an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The only BR id of this app is 0, "_all".
    return localId == 0 ? "_all" : null;
  }
}
