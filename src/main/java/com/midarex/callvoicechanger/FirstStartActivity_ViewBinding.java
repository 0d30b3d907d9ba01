package com.midarex.callvoicechanger;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the progress bar and routes startapp clicks to onClick through a DebouncingOnClickListener.
 * unbind clears nothing, so the target keeps its references.
 */
public class FirstStartActivity_ViewBinding implements Unbinder {
    public FirstStartActivity_ViewBinding(final FirstStartActivity target, View source) {
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        Utils.findRequiredView(source, R.id.startapp, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }

        });
    }
    @Override
    public void unbind() {
    }
}
