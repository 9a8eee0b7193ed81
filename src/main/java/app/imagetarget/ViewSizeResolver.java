/*
 * Computes the pixel size an image should be loaded at for a view, applying one rule per axis to
 * the layout params, the measured size and the padding. It also holds the queue of callbacks
 * waiting for a size and the single PreDrawListener that will answer them. ImageViewTarget and
 * PreDrawListener manage both of these.
 */
package app.imagetarget;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;

import checks.AppPrefs;

public final class ViewSizeResolver {
    /**
     * Larger screen dimension, cached once for all instances on the first WRAP_CONTENT fallback.
     */
    public static Integer screenSize;
    public final ArrayList sizeCallbacks = new ArrayList();
    public final View view;
    public PreDrawListener preDrawListener;

    public ViewSizeResolver(View view) {
        this.view = view;
    }

    /**
     * Returns the first positive value of layout param minus padding, then measured size minus
     * padding. Example: param -2, measured 0 and padding 20 give -22 and -20, so the screen
     * fallback below applies if no layout is pending. A result of 0 tells callers to wait.
     */
    public final int resolveDimension(int viewSize, int paramSize, int paddingSize) {
        int adjustedParamSize = paramSize - paddingSize;
        if (adjustedParamSize > 0) {
            return adjustedParamSize;
        }
        int adjustedViewSize = viewSize - paddingSize;
        if (adjustedViewSize > 0) {
            return adjustedViewSize;
        }
        View view = this.view;
        // While a layout is pending, or for any param other than -2, 0 is returned so the caller
        // waits for a pre-draw pass.
        if (view.isLayoutRequested() || paramSize != -2) {
            return 0;
        }
        if (Log.isLoggable("ViewTarget", 4)) {
            Log.i("ViewTarget", "Glide treats LayoutParams.WRAP_CONTENT as a request for an image the size of this device's screen dimensions. If you want to load the original image and are ok with the corresponding memory cost and OOMs (depending on the input size), use override(Target.SIZE_ORIGINAL). Otherwise, use LayoutParams.MATCH_PARENT, set layout_width and layout_height to fixed dimension, or use .override() with fixed dimensions.");
        }
        // WRAP_CONTENT falls back to the larger screen dimension, computed once.
        Context context = view.getContext();
        if (screenSize == null) {
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            AppPrefs.checkNotNull(windowManager);
            Display defaultDisplay = windowManager.getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            screenSize = Integer.valueOf(Math.max(point.x, point.y));
        }
        return screenSize.intValue();
    }

    public final int getTargetHeight() {
        View view = this.view;
        int paddingVertical = view.getPaddingTop() + view.getPaddingBottom();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A view without layout params counts as param 0, so its measured height decides.
        return resolveDimension(view.getHeight(), layoutParams != null ? layoutParams.height : 0, paddingVertical);
    }

    public final int getTargetWidth() {
        View view = this.view;
        int paddingHorizontal = view.getPaddingRight() + view.getPaddingLeft();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        return resolveDimension(view.getWidth(), layoutParams != null ? layoutParams.width : 0, paddingHorizontal);
    }
}
