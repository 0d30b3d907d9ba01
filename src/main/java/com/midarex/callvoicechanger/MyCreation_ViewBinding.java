/*
 * Assigns MyCreation's progress field from the view with id progress when ButterKnife.bind runs;
 * unbind does nothing, so the field keeps its view.
 */
package com.midarex.callvoicechanger;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyCreation_ViewBinding implements Unbinder {
    public MyCreation_ViewBinding(MyCreation target,View source){
        target.progress=Utils.findRequiredViewAsType(source,R.id.progress,"field \'progress\'",ProgressBar.class);
    }
    @Override
    public void unbind() {
    }
}
