/*
 * ImageViewTarget whose kind makes setResource show either bitmaps or drawables.
 */
package app.imagetarget;

import android.widget.ImageView;

public final class SwitchingImageTarget extends ImageViewTarget {
    public final int kind;

    public SwitchingImageTarget(ImageView view, int kind) {
        super(view);
        this.kind = kind;
    }
}
