package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.qe2;

/**
 * The null-context check runs only after super(context, 0), so the superclass sees the context
 * first.
 */
public final class f extends g {
    public f(Context context) {
        super(context, 0);
        Preconditions.checkNotNull(context, "Context cannot be null");
    }

    /**
     * Returns the VideoController for this view. May be null
     * while no internal view is set.
     *
     * @return the VideoController associated with this view
     */
    public final VideoController getVideoController() {
        // b is the superclass's internal view. While it is null, callers get a null
        // VideoController.
        qe2 internalView = b;
        return internalView != null ? internalView.i() : null;
    }
}
