/*
 * Abstract ViewDataBinding base. The constructor passes the component, root and local field count
 * to the superclass and keeps each view under a renamed field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.alvedex.retrocam.vintagecamera.screen.widgets.ColorSeekBar;

/**
 * Holds the eight colour swatches and the hue, saturation and lightness bars of the colour mix.
 */
public abstract class AdjustMixColorBinding extends ViewDataBinding {
    public final ImageView imgRed;
    public final ImageView imgOrange;
    public final ImageView imgYellow;
    public final ImageView imgGreen;
    public final ImageView imgCyan;
    public final ImageView imgBlue;
    public final ImageView imgPurple;
    public final ImageView imgPink;
    public final ColorSeekBar hueSeekBar;
    public final ColorSeekBar saturationSeekBar;
    public final ColorSeekBar lightnessSeekBar;

    /**
     * View parameters arrive sorted alphabetically by id (bars Hue, Light, Saturation, then
     * swatches Blue to Yellow), not in field order, so match them by name: sbAdjustMixColorLight
     * becomes lightnessSeekBar.
     */
    public AdjustMixColorBinding(Object bindingComponent, View root, int localFieldCount, ColorSeekBar sbAdjustMixColorHue, ColorSeekBar sbAdjustMixColorLight, ColorSeekBar sbAdjustMixColorSaturation, ImageView vAdjustMixColorBlue, ImageView vAdjustMixColorCyan, ImageView vAdjustMixColorGreen, ImageView vAdjustMixColorOrange, ImageView vAdjustMixColorPink, ImageView vAdjustMixColorPurple, ImageView vAdjustMixColorRed, ImageView vAdjustMixColorYellow) {
        super(bindingComponent, root, localFieldCount);
        // Swatch fields run red, orange, yellow, green, cyan, blue, purple, pink, unlike the
        // alphabetical parameter order.
        this.imgRed = vAdjustMixColorRed;
        this.imgOrange = vAdjustMixColorOrange;
        this.imgYellow = vAdjustMixColorYellow;
        this.imgGreen = vAdjustMixColorGreen;
        this.imgCyan = vAdjustMixColorCyan;
        this.imgBlue = vAdjustMixColorBlue;
        this.imgPurple = vAdjustMixColorPurple;
        this.imgPink = vAdjustMixColorPink;
        // The second bar parameter (Light) fills lightnessSeekBar and the third (Saturation) fills
        // saturationSeekBar, the reverse of the field order.
        this.hueSeekBar = sbAdjustMixColorHue;
        this.saturationSeekBar = sbAdjustMixColorSaturation;
        this.lightnessSeekBar = sbAdjustMixColorLight;
    }
}
