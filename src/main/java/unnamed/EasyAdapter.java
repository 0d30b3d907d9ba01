/*
 * Builder gathers the context, wrapped adapter, ads manager and enabled flag, and build hands them
 * to the private constructor, which subscribes to the wrapped adapter's changes. Count, view type
 * and bind all map a position through adCount, which is worked out again on every call from the
 * enabled flag and the manager's isLoaded. An ad slot can therefore show up on a later layout pass
 * without the wrapped rows changing. Only the ad slot is handled here; every other position is
 * passed to the wrapped adapter, shifted down by the slot.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.midarex.callvoicechanger.util.SBApp;

/**
 * Wraps a row adapter. Enabled, it puts one native ad from the manager above the rows once the
 * manager has ads; disabled, it shows exactly the wrapped adapter's rows. Changes announced by the
 * wrapped adapter are passed on.
 */
public class EasyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must differ from every view type the wrapped adapter returns, or onCreateViewHolder would
     * build an empty ad frame for a real row; the wrapped adapter's default view type is 0.
     */
    private static final int AD_VIEW_TYPE = -1;

    private final Context context;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> rows;
    private final NativeAdsManager adsManager;
    private final boolean enabled;

    /**
     * The Builder holds a raw Adapter, and assigning it to the generic field is the unchecked
     * step.
     */
    @SuppressWarnings("unchecked")
    private EasyAdapter(Builder builder) {
        this.context = builder.context;
        this.rows = builder.adapter;
        this.adsManager = builder.adsManager;
        this.enabled = builder.enabled;
        // Every range event turns into a full refresh, because the wrapped adapter reports row
        // positions while this adapter's positions are shifted by the ad slot. Passing a range on
        // unchanged would point one row too high whenever the ad is showing.
        rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Gives 1 only when all three hold: enabled, a manager is present, and it has loaded. Example:
     * enabled, loaded, 5 rows gives 1, so getItemCount returns 6.
     */
    private int adCount() {
        return enabled && adsManager != null && adsManager.isLoaded() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return adCount() + rows.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With the ad showing, position 0 is the ad and position 3 maps to row 2; with no ad,
        // position 3 maps to row 3.
        return position < adCount() ? AD_VIEW_TYPE : rows.getItemViewType(position - adCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AD_VIEW_TYPE) {
            // ViewHolder is abstract, hence the empty anonymous subclass. The frame starts empty
            // and gets its ad view only in onBindViewHolder.
            return new RecyclerView.ViewHolder(new FrameLayout(context)) {
            };
        }
        return rows.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < adCount()) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            // A recycled ad frame may still hold the view from an earlier bind, so it is cleared
            // before the new one is added.
            frame.removeAllViews();
            // The manager is asked for an ad on each bind rather than once per holder, so
            // rebinding the slot can show a different ad.
            frame.addView(NativeAdView.render(context, adsManager.nextNativeAd()));
            return;
        }
        // The holder came from the wrapped adapter's onCreateViewHolder for this view type, so
        // handing it back to that adapter fits.
        rows.onBindViewHolder(holder, position - adCount());
    }

    public static class Builder {
        private final Context context;
        private final RecyclerView.Adapter adapter;
        private final NativeAdsManager adsManager;
        private boolean enabled = true;

        private Builder(Context context, RecyclerView.Adapter adapter, NativeAdsManager adsManager) {
            this.context = context;
            this.adapter = adapter;
            this.adsManager = adsManager;
        }

        /**
         * Returns a builder whose enabled flag starts as true.
         */
        public static Builder create(Context context, String placementId, RecyclerView.Adapter adapter,
                NativeAdsManager adsManager, SBApp app) {
            return new Builder(context, adapter, adsManager);
        }

        /**
         * Passing false makes adCount always 0, so the list shows exactly the wrapped rows.
         */
        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public EasyAdapter build() {
            return new EasyAdapter(this);
        }
    }
}
