/*
 * Assigns the four view fields of the top row holder from its item view at construction and sets
 * them to null in unbind(). Clearing this.target first makes a repeated unbind() throw
 * IllegalStateException.
 */
package com.soldebex.wallets.features.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class NewsChildAdaper$TopViewHolder_ViewBinding implements Unbinder {
  private NewsChildAdaper.TopViewHolder target;

  public NewsChildAdaper$TopViewHolder_ViewBinding(NewsChildAdaper.TopViewHolder target,
      View source) {
    this.target = target;

    // Both idImage and line are looked up as ImageView; a missing id or a view of another type
    // makes the constructor throw, naming the field.
    target.idImage = Utils.findRequiredViewAsType(source, R.id.id_image, "field 'idImage'", ImageView.class);
    target.idName = Utils.findRequiredViewAsType(source, R.id.id_name, "field 'idName'", TextView.class);
    target.idDes = Utils.findRequiredViewAsType(source, R.id.id_des, "field 'idDes'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsChildAdaper.TopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idImage = null;
    target.idName = null;
    target.idDes = null;
    target.line = null;
  }
}
