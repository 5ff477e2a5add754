/*
 * Assigns SubscribeActivity's progressBar and txt_no_result from the decor view or a given root,
 * throwing if either view is missing or has the wrong type. unbind nulls both fields, and a second
 * unbind throws IllegalStateException.
 */
package com.renvito.mim;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SubscribeActivity_ViewBinding implements Unbinder {
  private SubscribeActivity target;

  public SubscribeActivity_ViewBinding(SubscribeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubscribeActivity_ViewBinding(SubscribeActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.txt_no_result = Utils.findRequiredViewAsType(source, R.id.txt_no_result, "field 'txt_no_result'", TextView.class);
  }

  @Override
  public void unbind() {
    SubscribeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.txt_no_result = null;
  }
}
