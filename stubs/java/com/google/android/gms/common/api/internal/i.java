/*
 * Stand-in for the Play-services client host: the plain types that the location client is built
 * with and hands on.
 */
package com.google.android.gms.common.api.internal;

/** Holds a listener; b() is its key, the same object for the holder's whole life. */
public final class i<L> {
    private final L listener;
    private final a<L> key = new a<>();

    public i(L listener) {
        this.listener = listener;
    }

    public L a() {
        return listener;
    }

    public a<L> b() {
        return key;
    }

    /** Key of a held listener. */
    public static final class a<L> {
    }
}
