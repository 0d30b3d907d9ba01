/*
 * Runs StorePhoneData with different values of the "Id" extra and checks what it does to the
 * "StorePhoneData" preferences and to the VoiceHolder singleton. A slot is a pair of keys, "name"
 * plus an index and "value" plus the same index. The first test fills two slots, lists them, and
 * then deletes the current one. The second fills twenty slots and expects the pending voice to go
 * unstored and MyCreation to open.
 */
package com.midarex.callvoicechanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StorePhoneDataTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE, so these are the same preferences the activity opens under this
     * name.
     */
    private final SharedPreferences slots = app.getSharedPreferences("StorePhoneData", 0);
    private final VoiceHolder holder = VoiceHolder.getInstance();

    private StorePhoneData run(String id) {
        // setup() takes the activity through create, start and resume, so it has already acted on
        // the Id extra when get() returns.
        return Robolectric.buildActivity(StorePhoneData.class, new Intent().putExtra("Id", id)).setup().get();
    }

    @Test
    public void theSlotsAreListedAndTheCurrentOneCleared() {
        // Only slots 2 and 5 are filled, and the expected arrays hold just those two in index
        // order, so unset indices are skipped when listing.
        slots.edit().putString("name2", "hello").putInt("value2", 18500)
                .putString("name5", "prank").putInt("value5", 8000).commit();
        run("savedvoicelist");
        assertArrayEquals(new String[]{"hello", "prank"}, holder.savedNames);
        assertArrayEquals(new int[]{18500, 8000}, holder.savedValues);

        // The current id is set to 8000, the value stored in slot 5, and slot 5 is the one that
        // gets cleared.
        ReflectionHelpers.setField(holder, "currentId", 8000);
        run("deleting_file");
        // The holder is a singleton shared by every test in this run, so its current id is reset
        // here.
        ReflectionHelpers.setField(holder, "currentId", 0);
        // A cleared slot keeps its keys, with value 0 and name "empty". Slot 2 is left as it was.
        assertEquals(0, slots.getInt("value5", -1));
        assertEquals("empty", slots.getString("name5", null));
        assertEquals(18500, slots.getInt("value2", -1));
    }

    @Test
    public void aFullTableStoresNothingAndOpensMyCreation() {
        SharedPreferences.Editor editor = slots.edit();
        // Indices 0 to 19 are all filled, so no slot is free.
        for (int i = 0; i < 20; i++) {
            editor.putString("name" + i, "voice" + i).putInt("value" + i, 11025);
        }
        editor.commit();
        holder.setPending("extra", 8000);

        StorePhoneData store = run("storedata");
        assertEquals(MyCreation.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        // No stored string equals the pending name "extra", so the pending voice was not written
        // anywhere.
        assertNull(slots.getAll().values().stream().filter("extra"::equals).findAny().orElse(null));
    }
}
