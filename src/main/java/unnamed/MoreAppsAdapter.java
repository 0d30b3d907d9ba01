/*
 * The adapter keeps the list it was given and creates a row from more_apps_item for each entry.
 * Binding sets the row's name and a click listener that first tries the store app's URI for the
 * package, then the web page. getItemCount reads the list's current size, so changes to the list
 * only appear after the adapter is notified.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midarex.callvoicechanger.R;
import com.midarex.callvoicechanger.util.SBApp;

import java.util.ArrayList;

/**
 * Grid of the more-apps list. A tap opens the app's store page in the store app, or on the web
 * when no store app is there.
 */
public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.AppViewHolder> {
    private final Context context;
    /**
     * Kept by reference, not copied; a null list makes getItemCount throw.
     */
    private final ArrayList<AppItem> apps;

    public MoreAppsAdapter(Context context, ArrayList<AppItem> apps, int type, SBApp app) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.more_apps_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // Final so the click listener captures the item bound at this moment; when a recycled
        // holder is bound again it gets a new listener.
        final AppItem app = apps.get(position);
        holder.nameView.setText(app.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If no installed activity handles the market scheme, startActivity throws
                    // ActivityNotFoundException and the web URL below is opened instead.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.packageName)));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + app.packageName)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        AppViewHolder(View view) {
            super(view);
            // Looked up once per holder and reused on every bind.
            nameView = view.findViewById(R.id.txtAppName);
        }
    }
}
