/*
 * Checks that the phone-state receiver reacts to an off-hook call. It puts audio into call mode
 * with the speakerphone on, shows a toast and opens MyCreation. Before the call state changes, the
 * broadcast reaches the receiver both through the system and through a direct onReceive.
 */
package com.midarex.callvoicechanger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallRecieverTest {
    @Test
    public void anOffHookCallTurnsOnTheSpeakerAndOpensMyCreation() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        // Idling the main looper lets the broadcast reach its receiver before anything else
        // happens.
        shadowOf(getMainLooper()).idle();
        // The system gives each broadcast a new receiver.
        new IncomingCallReciever().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));

        // The call goes off-hook only after both deliveries, and the effects asserted below follow
        // once the looper runs.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(getMainLooper()).idle();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals("PLEASE TURN ON SPEAKER", ShadowToast.getTextOfLatestToast());
        assertEquals(MyCreation.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // No second start follows, so the two deliveries together open MyCreation only once.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
