/*
 * Holds the views of the video editing screen, including the preview VideoView, the tool recycler
 * and the binding of the included video control layout. The constructor stores the views it
 * receives as public final fields, and subclasses map and cast them.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import chii.imagegl.view.video.VideoView;

import com.alvedex.retrocam.vintagecamera.screen.widgets.DelayView;

public abstract class EditVideoBaseBinding extends ViewDataBinding {
    public final DelayView editValue;
    public final FrameLayout contentFrame;
    public final FrameLayout extraFrame;
    public final ImageView backButton;
    public final ImageView compareButton;
    public final ImageView saveButton;
    /**
     * A child binding, not a view: the included control layout's own binding, through which its
     * play button and seek bar are reached.
     */
    public final ControlVideoBaseBinding controlVideo;
    public final RecyclerView toolRecycler;
    public final VideoView videoPreview;

    /**
     * Each view argument is assigned to the field of matching role; the subclass decides which
     * mapped slot feeds which argument.
     */
    public EditVideoBaseBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout constEditVideoBottom, DelayView dvEditVideoValue, FrameLayout flEditVideoContent, FrameLayout flEditVideoExtra, ImageView ivEditVideoBack, ImageView ivEditVideoCompare, ImageView ivEditVideoSave, ControlVideoBaseBinding clVideoControl, RecyclerView rcEditVideoTool, VideoView vvEditVideoPreview) {
        super(bindingComponent, root, localFieldCount);
        this.editValue = dvEditVideoValue;
        this.contentFrame = flEditVideoContent;
        this.extraFrame = flEditVideoExtra;
        this.backButton = ivEditVideoBack;
        this.compareButton = ivEditVideoCompare;
        this.saveButton = ivEditVideoSave;
        this.controlVideo = clVideoControl;
        this.toolRecycler = rcEditVideoTool;
        this.videoPreview = vvEditVideoPreview;
    }
}
