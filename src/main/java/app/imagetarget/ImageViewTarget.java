/*
 * Binds image loading to an ImageView. The current request is stored as a tag on the view. Sizes
 * come from a ViewSizeResolver. Loaded, failed, placeholder and cleared states all end in
 * setResource or setImageDrawable. getSize answers at once when both dimensions are usable;
 * otherwise it queues the callback on the resolver and installs one PreDrawListener that answers
 * later. onLoadCleared undoes that waiting state. The animatable field is shared between
 * setResource and the onStart/onStop hooks, so an animated resource runs only while the host is
 * started.
 */
package app.imagetarget;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.util.ArrayList;

import checks.AppPrefs;

public abstract class ImageViewTarget extends BaseTarget {
    /**
     * Set by setResource when the shown resource is Animatable, otherwise null; onStart, onStop
     * and onLoadCleared start or stop it through this reference.
     */
    public Animatable animatable;
    public final ViewSizeResolver sizeResolver;
    public final View view;

    public ImageViewTarget(ImageView view) {
        AppPrefs.checkNotNull(view);
        this.view = view;
        this.sizeResolver = new ViewSizeResolver(view);
    }

    @Override
    public final void removeCallback(SizeReadyCallback callback) {
        this.sizeResolver.sizeCallbacks.remove(callback);
    }

    @Override
    public final void setRequest(request.ImageRequest imageRequest) {
        // The request is kept on the view itself under a fixed tag key, so getRequest can read it
        // back; any other object stored under that key makes getRequest throw.
        this.view.setTag(2131230999, imageRequest);
    }

    @Override
    public final void getSize(SizeReadyCallback callback) {
        ViewSizeResolver viewSizeResolver = this.sizeResolver;
        int targetWidth = viewSizeResolver.getTargetWidth();
        int targetHeight = viewSizeResolver.getTargetHeight();
        boolean sizeValid = true;
        // A dimension is usable when it is positive or equal to Integer.MIN_VALUE; zero, which
        // resolveDimension returns before layout, means not ready. Example: width 300 and height 0
        // queue the callback instead of answering.
        boolean widthValid = targetWidth > 0 || targetWidth == Integer.MIN_VALUE;
        if (!widthValid || !(targetHeight > 0 || targetHeight == Integer.MIN_VALUE)) {
            sizeValid = false;
        }
        if (sizeValid) {
            ((request.SizeAwareRequest) callback).onSizeReady(targetWidth, targetHeight);
            return;
        }
        // Duplicates are skipped, so a callback passed to getSize twice before layout still gets
        // onSizeReady once.
        ArrayList list = viewSizeResolver.sizeCallbacks;
        if (!list.contains(callback)) {
            list.add(callback);
        }
        // At most one listener per resolver; PreDrawListener and onLoadCleared reset this field,
        // so the next unresolved getSize installs a fresh one.
        if (viewSizeResolver.preDrawListener == null) {
            ViewTreeObserver viewTreeObserver = viewSizeResolver.view.getViewTreeObserver();
            PreDrawListener preDrawListener = new PreDrawListener(viewSizeResolver);
            viewSizeResolver.preDrawListener = preDrawListener;
            viewTreeObserver.addOnPreDrawListener(preDrawListener);
        }
    }

    @Override
    public final void onResourceReady(Object obj) {
        setResource(obj);
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        // setResource(null) runs first so the previous resource's animatable reference is dropped
        // before the given drawable replaces the image.
        setResource(null);
        ((ImageView) this.view).setImageDrawable(drawable);
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
        setResource(null);
        ((ImageView) this.view).setImageDrawable(drawable);
    }

    @Override
    public final request.ImageRequest getRequest() {
        Object tag = this.view.getTag(2131230999);
        // A missing tag means no request has been set on this view yet.
        if (tag == null) {
            return null;
        }
        if (tag instanceof request.ImageRequest) {
            return (request.ImageRequest) tag;
        }
        throw new IllegalArgumentException("You must not call setTag() on a view Glide is targeting");
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        ViewSizeResolver viewSizeResolver = this.sizeResolver;
        ViewTreeObserver viewTreeObserver = viewSizeResolver.view.getViewTreeObserver();
        // Removal is tried only on a live observer, but the field and the queued callbacks are
        // reset either way, so no later pre-draw pass answers a cleared load.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(viewSizeResolver.preDrawListener);
        }
        viewSizeResolver.preDrawListener = null;
        viewSizeResolver.sizeCallbacks.clear();
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.stop();
        }
        setResource(null);
        ((ImageView) this.view).setImageDrawable(drawable);
    }

    // Kind 0 shows bitmaps, any other kind shows drawables.
    public final void setResource(Object obj) {
        // Reading kind needs this cast, so calling setResource on a subclass other than
        // SwitchingImageTarget throws ClassCastException.
        SwitchingImageTarget target = (SwitchingImageTarget) this;
        View targetView = target.view;
        switch (target.kind) {
            case 0:
                ((ImageView) targetView).setImageBitmap((Bitmap) obj);
                break;
            default:
                ((ImageView) targetView).setImageDrawable((Drawable) obj);
                break;
        }
        // A null or non-animatable resource clears the reference, so onStart will not restart an
        // animation that is no longer shown.
        if (obj instanceof Animatable) {
            Animatable animatable = (Animatable) obj;
            this.animatable = animatable;
            animatable.start();
            return;
        }
        this.animatable = null;
    }

    public final String describe() {
        return "Target for: " + this.view;
    }

    @Override
    public final void onStart() {
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public final void onStop() {
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public final String toString() {
        return describe();
    }
}
