/*
 * Reacts to call-state changes after a broadcast arrives. onReceive stores that broadcast's
 * context and intent in fields that the listener callbacks use later. The static
 * registeredListener lets a later receiver instance unregister an earlier instance's listener, so
 * only the newest listener stays registered.
 */
package com.midarex.callvoicechanger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

/**
 * Each broadcast registers its call-state listener in place of the one registered before. When a
 * call goes off-hook, it sets in-call mode, turns the speakerphone on and opens MyCreation.
 */
public class IncomingCallReciever extends BroadcastReceiver {

    private Context context;
    private Intent intent;
    /**
     * Static, so it outlives receiver instances; it holds the listener last passed to listen.
     */
    private static PhoneStateListener registeredListener;

    public void openSpeakerScreen() {

        showToast("PLEASE TURN ON SPEAKER");

        Intent i = new Intent(context, MyCreation.class);
        // Starting an activity from a receiver context requires a new task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);

    }

    private final PhoneStateListener phoneListener = new PhoneStateListener() {
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                // Ringing is ignored; only the off-hook state turns the speaker on.
                case TelephonyManager.CALL_STATE_RINGING:
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // hook is Off
                    intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);

                    enableSpeaker();
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    public void showToast(String message) {
        Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
    }

    public void enableSpeaker() {

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        audioManager.setSpeakerphoneOn(true);

        openSpeakerScreen();

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (registeredListener != null) {
            telephony.listen(registeredListener, PhoneStateListener.LISTEN_NONE);
        }
        registeredListener = phoneListener;
        telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }


}
