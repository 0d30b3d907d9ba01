/*
 * Keeps up to 20 saved voices in this activity's private preferences, slot i using the keys
 * "name"+i and "value"+i, where a value of 0 marks the slot empty. The activity has no screen of
 * its own: onCreate runs the one action named by the "Id" extra and then finishes. Data moves
 * through the VoiceHolder singleton, which supplies the pending name and value to save and the id
 * to delete, and receives the loaded list.
 */
package com.midarex.callvoicechanger;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;

public class StorePhoneData extends Activity {

    private String action = null;
    String[] names;
    int[] values;
    VoiceHolder voiceHolder = VoiceHolder.getInstance();

    public boolean deleteVoice() {
        SharedPreferences sp = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Only the first slot whose value matches is cleared; the result is true whether or not
        // one matched.
        for (int i = 0; i < 20; i++) {
            int storedValue = sp.getInt("value" + i, 0);
            if (storedValue == voiceHolder.getCurrentId()) {
                editor.putString("name" + i, "empty");
                editor.putInt("value" + i, 0);
                editor.commit();

                break;
            }
        }
        return true;
    }

    public void loadSavedVoices() {

        //Loading saved sound file names and its id into the arrays
        int count = 0;

        ArrayList<String> nameList = new ArrayList<>();
        ArrayList<Integer> valueList = new ArrayList<>();

        SharedPreferences sp = getPreferences(MODE_PRIVATE);

        // If no slot is filled these 20-entry defaults remain and VoiceHolder is not updated.
        names = new String[20];
        values = new int[20];

        //Counting number of saved sounds
        for (int i = 0; i < 20; ++i) {
            int storedValue = sp.getInt("value" + i, 0);
            if (storedValue != 0) {
                String name = sp.getString("name" + i, "empty");
                nameList.add(name);
                valueList.add(sp.getInt("value" + i, 0));
                ++count;
            }
        }

        //If there is saved sounds
        if (count != 0) {

            names = new String[nameList.size()];
            values = new int[valueList.size()];
            nameList.toArray(names);

            // The lists keep slot order, so with slots 2 and 5 filled, names[0] comes from slot 2
            // and names[1] from slot 5.
            for (int i = 0; i < valueList.size(); i++) {
                values[i] = valueList.get(i);
            }

            voiceHolder.setSavedList(names, values);

        }
    }

    public void saveVoice() {
        SharedPreferences sp = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        //Finding empty space
        for (int i = 0; i < 20; i++) {
            int storedValue = sp.getInt("value" + i, 0);
            // The first empty slot wins; a pending value of 0 is written, but the slot still reads
            // as empty afterwards.
            if (storedValue == 0) {
                editor.putString("name" + i, voiceHolder.getPendingName());
                editor.putInt("value" + i, voiceHolder.getPendingValue());
                editor.commit();

                return;
            }
        }
        // Reached only when all 20 slots hold a nonzero value.
        startActivity(new Intent(StorePhoneData.this, MyCreation.class));
        finish();
    }

    public void handleAction() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            action = bundle.getString("Id");

            // Matching ignores case; any other Id, or no extras at all, does nothing before
            // onCreate finishes.
            if (action.equalsIgnoreCase("storedata")) {
                saveVoice();
            } else if (action.equalsIgnoreCase("savedvoicelist")) {
                loadSavedVoices();
            } else if (action.equalsIgnoreCase("deleting_file")) {
                deleteVoice();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleAction();
        finish();
    }


}
