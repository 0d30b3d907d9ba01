/*
 * Assigns PrivacyPolicy's progressWeb field from the view with id progressWeb when
 * ButterKnife.bind runs; unbind does nothing, so the field keeps its view.
 */
package com.midarex.callvoicechanger;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PrivacyPolicy_ViewBinding implements Unbinder {
    public PrivacyPolicy_ViewBinding(PrivacyPolicy target,View source){
        target.progressWeb=Utils.findRequiredViewAsType(source,R.id.progressWeb,"field \'progressWeb\'",ProgressBar.class);
    }
    @Override
    public void unbind() {
    }
}
