package com.midarex.callvoicechanger;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

/**
 * Binds the progress bar and routes startapp clicks to onCli through a DebouncedClickListener.
 * unbind clears nothing, so the target keeps its references.
 */
public class FirstStartActivity_ViewBinding implements Unbinder {
    public FirstStartActivity_ViewBinding(final FirstStartActivity target, View source) {
        target.progress = ViewFinder.findViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        ViewFinder.findView(source, R.id.startapp, "method 'onCli'").setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClick(View view) {
                target.onCli(view);
            }

        });
    }
    @Override
    public void unbind() {
    }
}
