package com.google.android.gms.ads;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.an;
import com.google.android.gms.internal.ads.he2;
import com.google.android.gms.internal.ads.uf2;

/**
 * Class for Controlling the Video Ad.
 */
public final class VideoController {

    // This object is used to synchronize the setting of new VideoLifecycleCallbacks and the calling
    // of the existing VideoLifecycleCallbacks.
    private final Object lock = new Object();
    /**
     * controller and lifecycleCallbacks are read and written only while holding lock.
     */
    private he2 controller;

    private VideoLifecycleCallbacks lifecycleCallbacks;

    /**
     * Video lifecycle callbacks; every method does nothing unless overridden.
     */
    public static class VideoLifecycleCallbacks {
        public void a() {
        }

        public void a(boolean flag) {
        }

        public void b() {
        }

        public void c() {
        }

        public void d() {
        }
    }

    /**
     * Sets the provided lifecycle callbacks and passes them on to the controller, if one is set.
     *
     * @param callbacks the video lifecycle callbacks
     */
    public final void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        Preconditions.checkNotNull(callbacks, "VideoLifecycleCallbacks may not be null.");
        // The callbacks are stored even when no controller is set yet, and a later a(he2) forwards
        // them. A RemoteException is logged, not rethrown.
        synchronized (lock) {
            lifecycleCallbacks = callbacks;
            if (controller == null) {
                return;
            }
            try {
                controller.a(new uf2(callbacks));
            } catch (RemoteException e) {
                an.b("Unable to call setVideoLifecycleCallbacks on video controller.", e);
            }
        }
    }

    /**
     * Sets the {@link he2} on the {@link VideoController} and passes on the callbacks set so far.
     *
     * @param controller the ad controller
     */
    public final void a(he2 controller) {
        // Calling setVideoLifecycleCallbacks while already holding lock works because Java
        // monitors are reentrant. Each new controller gets the stored callbacks in a fresh uf2.
        synchronized (lock) {
            this.controller = controller;
            if (lifecycleCallbacks != null) {
                setVideoLifecycleCallbacks(lifecycleCallbacks);
            }
        }
    }

    /**
     * @return {@code true} if the VideoController contains a controller; {@code false} if it does not.
     */
    public final boolean a() {
        synchronized (lock) {
            return controller != null;
        }
    }

    /**
     * @return the controller
     */
    public final he2 b() {
        synchronized (lock) {
            return controller;
        }
    }
}
