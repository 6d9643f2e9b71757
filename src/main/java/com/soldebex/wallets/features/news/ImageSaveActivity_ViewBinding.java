/*
 * Binds ImageSaveActivity's photo view and progress bar and routes clicks on the save_image view
 * to saveImage. unbind clears both fields and the click listener, and may run only once.
 */
package com.soldebex.wallets.features.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.soldebex.wallets.widget.PhotoView;

public class ImageSaveActivity_ViewBinding implements Unbinder {
  private ImageSaveActivity target;

  private View saveImageView;

  @UiThread
  public ImageSaveActivity_ViewBinding(ImageSaveActivity target) {
    // Binding against the window's decor view lets the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageSaveActivity_ViewBinding(ImageSaveActivity target, View source) {
    this.target = target;

    View view;
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // save_image has no field; the view is looked up only to attach the listener, and it is kept
    // so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.save_image, "method 'saveImage'");
    saveImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.photoView = null;
    target.progressBar = null;

    saveImageView.setOnClickListener(null);
    saveImageView = null;
  }
}
