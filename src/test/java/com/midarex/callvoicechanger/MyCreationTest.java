/*
 * Checks MyCreation's list of recordings, taken from the external-storage folder named after the
 * app; each row can be played or deleted through the adapter's MediaPlayer. Before each test,
 * open() creates one WAV file and one text file there, so a list of one row shows that only the
 * WAV is taken. Playback is observed through the adapter's private mediaPlayer field. Deletion is
 * observed through the file system and the MediaStore delete that the content resolver records.
 * Robolectric's media player needs media info for a path before it can play it, and it can be told
 * to throw for a path instead.
 */
package com.midarex.callvoicechanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    private final File folder = new File(Environment.getExternalStorageDirectory(),
            RuntimeEnvironment.getApplication().getString(R.string.app_name));
    private ActivityController<MyCreation> screen;
    private MyCreation activity;
    private RecyclerView list;

    @Before
    public void open() throws Exception {
        folder.mkdirs();
        // notes.txt is there to be left out of the list.
        for (String name : new String[]{"hello.wav", "notes.txt"}) {
            new File(folder, name).createNewFile();
        }
        screen = Robolectric.buildActivity(MyCreation.class).setup();
        activity = screen.get();
        list = activity.findViewById(R.id.recycler_view);
    }

    @Test
    public void listsTheRecordingsPlaysPausesAndDeletesThem() throws Exception {
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder hello = TestWeb.row(list, 0);
        assertEquals("hello.wav", ((TextView) hello.itemView.findViewById(R.id.txtAudioTitle)).getText().toString());

        String path = new File(folder, "hello.wav").getAbsolutePath();
        // Gives the shadow player a 3000 ms clip for this path, so preparing and starting it
        // succeed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        hello.itemView.findViewById(R.id.imgPlayAudio).performClick();
        // Read by reflection, because the player is a private field of the adapter.
        MediaPlayer player = ReflectionHelpers.getField(activity.adapter, "mediaPlayer");
        assertTrue(player.isPlaying());
        // A second click pauses playback.
        hello.itemView.findViewById(R.id.imgPlayAudio).performClick();
        assertFalse(player.isPlaying());
        hello.itemView.findViewById(R.id.imgPlayAudio).performClick();
        // A third click ends the player rather than resuming it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        hello.itemView.findViewById(R.id.imgDeleteAudio).performClick();
        assertFalse(new File(path).exists());
        ShadowContentResolver.DeleteStatement mediaRow = shadowOf(activity.getContentResolver()).getDeleteStatements().get(0);
        assertEquals(MediaStore.Files.getContentUri("external"), mediaRow.getUri());
        // The MediaStore row is matched by the file's canonical path, within the external files
        // collection.
        assertArrayEquals(new String[]{new File(path).getCanonicalPath()}, mediaRow.getSelectionArgs());
        assertEquals(0, list.getAdapter().getItemCount());
        // Deleting the last row leaves the list empty and brings up the empty-folder toast.
        assertEquals("No Data found !", ShadowToast.getTextOfLatestToast());
        // Read again, since the adapter may hold a new player after the earlier one ended.
        player = ReflectionHelpers.getField(activity.adapter, "mediaPlayer");
        screen.destroy();
        // Destroying the screen ends whatever player the adapter holds.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void aRowThatCannotBeReadLeavesThePlayerUnstarted() {
        // Setting the data source for this path now throws an IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(new File(folder, "hello.wav").getAbsolutePath()), new IOException("unreadable"));
        // In ASSERT mode, any call that the player's state does not allow fails the test, so a
        // click that completes shows nothing drives the player after the failed load.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        TestWeb.row(list, 0).itemView.findViewById(R.id.imgPlayAudio).performClick();
    }

    @Test
    public void anEmptyFolderHidesTheSpinnerAndSaysSo() {
        // With the WAV gone, only notes.txt is left, and it is not listed.
        new File(folder, "hello.wav").delete();
        MyCreation empty = Robolectric.buildActivity(MyCreation.class).setup().get();
        assertEquals(View.GONE, empty.findViewById(R.id.progress).getVisibility());
        assertEquals("No Data found !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingAFileThatIsGoneKeepsItsRow() {
        RecyclerView.ViewHolder hello = TestWeb.row(list, 0);
        // The file is removed after its row was built, so the delete click finds nothing to
        // delete.
        new File(folder, "hello.wav").delete();
        hello.itemView.findViewById(R.id.imgDeleteAudio).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        // A delete that fails keeps the row and shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
