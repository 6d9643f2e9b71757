/*
 * Binds BulletinDetailActivity's annotated view fields to views looked up by id, and clears them
 * again in unbind.
 */
package com.soldebex.wallets.features.markets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.soldebex.wallets.widget.LoadingView;
import com.makeramen.roundedimageview.RoundedImageView;

public class BulletinDetailActivity_ViewBinding implements Unbinder {
  private BulletinDetailActivity target;

  public BulletinDetailActivity_ViewBinding(BulletinDetailActivity target) {
    // With no view given, views are looked up from the window's decor view, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BulletinDetailActivity_ViewBinding(BulletinDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, with the field
    // name in the message.
    target.mBulletinTitle = Utils.findRequiredViewAsType(source, R.id.bulletin_title, "field 'mBulletinTitle'", TextView.class);
    target.mMediaAvatar = Utils.findRequiredViewAsType(source, R.id.media_avatar, "field 'mMediaAvatar'", RoundedImageView.class);
    target.mMediaName = Utils.findRequiredViewAsType(source, R.id.media_name, "field 'mMediaName'", TextView.class);
    target.mBulletinSignature = Utils.findRequiredViewAsType(source, R.id.bulletin_signature, "field 'mBulletinSignature'", TextView.class);
    target.mBulletinMain = Utils.findRequiredViewAsType(source, R.id.bulletin_main, "field 'mBulletinMain'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    BulletinDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBulletinTitle = null;
    target.mMediaAvatar = null;
    target.mMediaName = null;
    target.mBulletinSignature = null;
    target.mBulletinMain = null;
    target.mLoadingView = null;
  }
}
