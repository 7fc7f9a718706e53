/*
 * Abstract ViewDataBinding base for the photo editor screen. Its constructor passes the component,
 * root and field count to the superclass and keeps the views under new names, with some views
 * reachable through two fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.alvedex.retrocam.vintagecamera.screen.widgets.DelayView;

/**
 * Holds the photo editor's GL container, value overlay and tool buttons.
 */
public abstract class EditImageBaseBinding extends ViewDataBinding {
    public final FrameLayout glContainer;
    public final FrameLayout imageContainer;
    public final DelayView delayView;
    public final ImageView btnToggleTint;
    public final ImageView compareIcon;
    public final ImageView btnBack;
    public final ImageView btnSave;
    public final ImageView btnFilters;
    public final ImageView btnEffects;
    public final ImageView btnOverlay;
    public final ImageView btnAdjust;

    /**
     * constEditImageBottom and flEditImageContent are accepted but not stored in any field.
     */
    public EditImageBaseBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout constEditImageBottom, DelayView dvEditImageValue, FrameLayout flEditImageContent, FrameLayout glvEditImage, ImageView ivEditImageAdjust, ImageView ivEditImageBack, ImageView ivEditImageCompare, ImageView ivEditImageEffect, ImageView ivEditImageFilter, ImageView ivEditImageOverlay, ImageView ivEditImageSave) {
        super(bindingComponent, root, localFieldCount);
        // glContainer and imageContainer are the same FrameLayout, glvEditImage.
        this.glContainer = glvEditImage;
        this.imageContainer = glvEditImage;
        this.delayView = dvEditImageValue;
        // btnToggleTint and compareIcon both refer to ivEditImageCompare, so a listener or state
        // set through one applies to the other.
        this.btnToggleTint = ivEditImageCompare;
        this.compareIcon = ivEditImageCompare;
        this.btnBack = ivEditImageBack;
        this.btnSave = ivEditImageSave;
        this.btnFilters = ivEditImageFilter;
        this.btnEffects = ivEditImageEffect;
        this.btnOverlay = ivEditImageOverlay;
        this.btnAdjust = ivEditImageAdjust;
    }
}
