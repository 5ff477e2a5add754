/*
 * Assigns TermsActivity's txt_about, txt_about_title and avi from the decor view or a given root,
 * throwing if any view is missing or has the wrong type. unbind nulls all three fields and throws
 * IllegalStateException if bindings were already cleared.
 */
package com.renvito.mim;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

public class TermsActivity_ViewBinding implements Unbinder {
  private TermsActivity target;

  public TermsActivity_ViewBinding(TermsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TermsActivity_ViewBinding(TermsActivity target, View source) {
    this.target = target;

    target.txt_about = Utils.findRequiredViewAsType(source, R.id.txt_about, "field 'txt_about'", TextView.class);
    target.txt_about_title = Utils.findRequiredViewAsType(source, R.id.txt_about_title, "field 'txt_about_title'", TextView.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    TermsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_about = null;
    target.txt_about_title = null;
    target.avi = null;
  }
}
