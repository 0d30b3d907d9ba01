/*
 * Wires StartActivity to its inflated layout: it fills the two view fields and gives each of the
 * four buttons a listener that forwards the tapped view, so onClick can switch on its id.
 */
package com.midarex.callvoicechanger;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds StartActivity's fields and routes the four buttons to onClick. A missing view or a wrong
 * view type makes findRequiredView fail while the layout is being bound.
 */
public class StartActivity_ViewBinding implements Unbinder {
  /**
   * source is the activity's root view; the quoted strings only label the member in the error that
   * a failed lookup raises.
   */
  public StartActivity_ViewBinding(final StartActivity target, View source) {
    target.imgStart = Utils.findRequiredViewAsType(source, R.id.imgStart, "field 'imgStart'", ImageView.class);
    target.banner_container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'banner_container'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imgMyCreation, "method 'onClick'");
    // The debouncing listener ignores a second tap that lands right after the first, so one quick
    // double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgShare, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMore, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPrivacy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }
  /**
   * Nothing is cleared here, so the bound fields and listeners stay set after unbind.
   */
  @Override
  public void unbind() {
  }
}
