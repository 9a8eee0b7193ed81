/*
 * Waits for layout on behalf of a ViewSizeResolver. On each pre-draw pass it recomputes the target
 * size. Once both dimensions are usable, it delivers the size to every queued callback,
 * unregisters itself and empties the queue. The resolver is held through a weak reference, so the
 * registered listener does not by itself keep the resolver alive. A collected resolver or an empty
 * queue makes the pass do nothing.
 */
package app.imagetarget;

import android.util.Log;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final WeakReference resolverRef;

    public PreDrawListener(ViewSizeResolver viewSizeResolver) {
        this.resolverRef = new WeakReference(viewSizeResolver);
    }

    @Override
    public final boolean onPreDraw() {
        if (Log.isLoggable("ViewTarget", 2)) {
            Log.v("ViewTarget", "OnGlobalLayoutListener called attachStateListener=" + this);
        }
        ViewSizeResolver viewSizeResolver = (ViewSizeResolver) this.resolverRef.get();
        if (viewSizeResolver != null) {
            ArrayList arrayList = viewSizeResolver.sizeCallbacks;
            if (!arrayList.isEmpty()) {
                int targetWidth = viewSizeResolver.getTargetWidth();
                int targetHeight = viewSizeResolver.getTargetHeight();
                boolean widthValid = targetWidth > 0 || targetWidth == Integer.MIN_VALUE;
                boolean sizeValid = widthValid && (targetHeight > 0 || targetHeight == Integer.MIN_VALUE);
                if (sizeValid) {
                    // The loop runs over a copy, so callbacks that change sizeCallbacks inside
                    // onSizeReady don't break the iteration.
                    Iterator it = new ArrayList(viewSizeResolver.sizeCallbacks).iterator();
                    while (it.hasNext()) {
                        SizeReadyCallback callback = (SizeReadyCallback) it.next();
                        ((request.SizeAwareRequest) callback).onSizeReady(targetWidth, targetHeight);
                    }
                    ViewTreeObserver viewTreeObserver = viewSizeResolver.view.getViewTreeObserver();
                    if (viewTreeObserver.isAlive()) {
                        viewTreeObserver.removeOnPreDrawListener(viewSizeResolver.preDrawListener);
                    }
                    viewSizeResolver.preDrawListener = null;
                    arrayList.clear();
                }
            }
        }
        // Returning true lets the current draw go ahead whether or not the size was ready.
        return true;
    }
}
