/*
 * Backs a RecyclerView of audio files given by path: each row shows the file name, a play/pause
 * button and a delete button. All rows share one MediaPlayer field; play releases it and builds a
 * new player for that row, while a press during playback pauses instead. Deleting stops playback,
 * removes the file and its MediaStore row, then reports the position to the DeleteListener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midarex.callvoicechanger.R;
import com.midarex.callvoicechanger.util.SBApp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AudioListAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * The caller's own list object; the adapter reads it but never adds or removes entries itself.
     */
    ArrayList<String> audioPaths;
    MediaPlayer mediaPlayer = new MediaPlayer();
    DeleteListener deleteListener;

    public AudioListAdapter(Context context, ArrayList<String> audioPaths, SBApp app, DeleteListener deleteListener) {
        this.context = context;
        this.audioPaths = audioPaths;
        this.deleteListener = deleteListener;
    }

    /**
     * Both click handlers capture the position from bind time and read the path at that index when
     * clicked.
     */
    private void configureHolder(final AudioViewHolder holder, final int position) {
        final File file = new File(this.audioPaths.get(position));
        holder.titleView.setText(file.getName());
        holder.playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                MediaPlayer player = AudioListAdapter.this.mediaPlayer;
                if (player != null) {
                    // Any row's button pauses whatever is playing, including a track started from
                    // another row.
                    if (player.isPlaying()) {
                        AudioListAdapter.this.mediaPlayer.pause();
                        holder.playButton.setImageResource(R.drawable.ic_play_audio);
                        return;
                    }
                    // The icon switches before the synchronous prepare, and the catch below
                    // restores it if the source cannot be set or prepared.
                    holder.playButton.setImageResource(R.drawable.ic_pause_audio);
                    try {
                        // A fresh player per play means a paused track is never resumed; it
                        // restarts from the beginning. The old instance is released first.
                        player.release();
                        AudioListAdapter.this.mediaPlayer = new MediaPlayer();
                        Log.e("===", "onClick: " + AudioListAdapter.this.audioPaths.get(position));
                        AudioListAdapter.this.mediaPlayer.setDataSource(AudioListAdapter.this.audioPaths.get(position));
                        AudioListAdapter.this.mediaPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                        holder.playButton.setImageResource(R.drawable.ic_play_audio);
                        return;
                    }
                    AudioListAdapter.this.mediaPlayer.start();
                }
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Hands the bound path and position to deleteAudio, which does nothing when the
                // file no longer exists.
                deleteAudio(audioPaths.get(position), position);
            }
        });
    }

    /**
     * Releases the shared player; the screen calls it when it is destroyed.
     */
    public void releasePlayer() {
        this.mediaPlayer.release();
    }

    @Override
    public int getItemCount() {
        return this.audioPaths.size();
    }

    /**
     * The MediaStore row is removed and the listener told only when File.delete returns true;
     * otherwise just a log line is written.
     */
    public void deleteAudio(String path, int position) {
        File file = new File(path);
        if (file.exists()) {
            MediaPlayer player = this.mediaPlayer;
            // Stops any track, not only this file, so nothing keeps playing while a row is
            // removed.
            if (player != null && player.isPlaying()) {
                this.mediaPlayer.stop();
            }
            if (file.delete()) {
                Log.e("-->", "file Deleted :" + path);
                deleteMediaRecord(this.context.getContentResolver(), file);
                this.deleteListener.onDelete(position);
                return;
            }
            Log.e("-->", "file not Deleted :" + path);
        }
    }

    public void populateHolder(AudioViewHolder holder, int position) {
        configureHolder(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });

    }

    // Removes the file's MediaStore entry, trying the canonical path first and then the absolute path.
    @SuppressLint("NewApi")
    public static void deleteMediaRecord(ContentResolver resolver, File file) {
        // Any exception from the resolver is swallowed by the outer catch, so callers get no
        // signal that the record remained.
        try {
            String filePath;
            try {
                filePath = file.getCanonicalPath();
            } catch (IOException e) {
                filePath = file.getAbsolutePath();
            }
            Uri fileUri = MediaStore.Files.getContentUri("external");
            // delete returns the count of rows removed; zero means nothing matched the canonical
            // path, so the absolute path is tried when it is a different string.
            if (resolver.delete(fileUri, "_data=?", new String[]{filePath}) == 0) {
                String absolutePath = file.getAbsolutePath();
                if (!absolutePath.equals(filePath)) {
                    resolver.delete(fileUri, "_data=?", new String[]{absolutePath});
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new AudioViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.offline_audio_adapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds since onCreateViewHolder only returns AudioViewHolder.
        populateHolder((AudioViewHolder) holder, position);
    }

    /**
     * Finds the three row views once per inflated row, so each bind only sets text and listeners.
     */
    class AudioViewHolder extends RecyclerView.ViewHolder {
        private final ImageView deleteButton;
        private final ImageView playButton;
        private final TextView titleView;

        AudioViewHolder(View view) {
            super(view);
            this.deleteButton = (ImageView) view.findViewById(R.id.imgDeleteAudio);
            this.playButton = (ImageView) view.findViewById(R.id.imgPlayAudio);
            this.titleView = (TextView) view.findViewById(R.id.txtAudioTitle);
        }
    }
}
