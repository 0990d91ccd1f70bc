/*
 * Binds the five views of the progress block's holder by id and releases them again. The
 * constructor finds each required view in the inflated layout and assigns it with a type check.
 * unbind nulls the same fields.
 */
package com.eldatia.rtk3.app.units.home.blocks;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.eldatia.rtk3.app.R;
import com.eldatia.rtk3.app.widget.CircleProgressView;

public class Progress$ViewHolder_ViewBinding implements Unbinder {
  private Progress.ViewHolder target;

  /**
   * A missing id or a view of the wrong class makes this lookup fail, so the layout must provide
   * all five.
   */
  public Progress$ViewHolder_ViewBinding(Progress.ViewHolder target, View source) {
    this.target = target;

    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circleProgress, "field 'circleProgress'", CircleProgressView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", SuperButton.class);
  }

  @Override
  public void unbind() {
    Progress.ViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleProgress = null;
    target.tvProgress = null;
    target.tvDesc = null;
    target.tvTitle = null;
    target.btnContinue = null;
  }
}
