package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;

/**
 * The null-context check runs only after super(context, 0), so the superclass sees the context
 * first.
 */
public final class AdView extends BaseAdView {
    /**
     * Throws NullPointerException with this message when context is null, but only after the
     * superclass constructor has already run with it.
     */
    public AdView(Context context) {
        super(context, 0);
        // Nothing after the null check touches context, so this line only decides whether
        // construction fails.
        Preconditions.checkNotNull(context, "Context cannot be null");
    }

    /**
     * Returns the VideoController for this view. May be null
     * while no internal view is set.
     *
     * @return the VideoController associated with this view
     */
    public final VideoController getVideoController() {
        // While the superclass's internal view is null, callers get a null VideoController.
        return internalView != null ? internalView.i() : null;
    }
}
