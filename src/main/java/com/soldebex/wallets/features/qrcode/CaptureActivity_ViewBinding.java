/*
 * Binds CaptureActivity's title field and its back and album click handlers to views found under a
 * source view, and releases them again in unbind. The constructor must run before unbind. unbind
 * works only once, because it clears target and a second call throws. Each click listener is a
 * debounced wrapper that calls straight into the activity.
 */
package com.soldebex.wallets.features.qrcode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  private View viewBtnBack;

  private View viewBtnAlbum;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * when this runs.
   */
  public CaptureActivity_ViewBinding(CaptureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the layout has no view with this id or the view has
    // another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_album, "method 'album'");
    viewBtnAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.album();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after target is set to null.
    CaptureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnAlbum.setOnClickListener(null);
    viewBtnAlbum = null;
  }
}
