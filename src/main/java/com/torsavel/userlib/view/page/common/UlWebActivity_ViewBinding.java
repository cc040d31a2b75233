/*
 * Wires UlWebActivity to its layout. The constructor puts the title text and WebView into the
 * activity's fields and routes back-icon clicks to onViewClicked, and unbind undoes all of this
 * once.
 */
package com.torsavel.userlib.view.page.common;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.userlib.R;

public class UlWebActivity_ViewBinding implements Unbinder {
  private UlWebActivity target;

  private View viewIvBack;

  public UlWebActivity_ViewBinding(UlWebActivity target) {
    // With no source view given, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UlWebActivity_ViewBinding(final UlWebActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UlWebActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.webView = null;

    // Removing the listener stops later clicks from reaching the activity after unbinding.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
