/*
 * Stand-in for the Play-services client host: the plain types that the location client is built
 * with and hands on.
 */
package com.google.android.gms.common.api.internal;

/** Holds a listener; its key is the same object for the holder's whole life. */
public final class ListenerHolder<L> {
    private final L listener;
    /**
     * Keys of two holders of one listener differ here, unlike Play services, whose keys match on
     * listener and tag.
     */
    private final ListenerKey<L> key = new ListenerKey<>();

    public ListenerHolder(L listener) {
        this.listener = listener;
    }

    public L getListener() {
        return listener;
    }

    public ListenerKey<L> getListenerKey() {
        return key;
    }

    /** Key of a held listener. */
    public static final class ListenerKey<L> {
    }
}
