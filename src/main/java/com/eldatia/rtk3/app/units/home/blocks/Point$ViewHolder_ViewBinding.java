/*
 * Binds the four views of the point block's holder by id and releases them again. The constructor
 * looks up each view in the inflated layout and stores it in the holder's field, checking its
 * type. unbind clears the same fields and can run only once.
 */
package com.eldatia.rtk3.app.units.home.blocks;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.rtk3.app.R;

public class Point$ViewHolder_ViewBinding implements Unbinder {
  private Point.ViewHolder target;

  /**
   * Each lookup is required, so a layout without one of these ids makes the constructor fail.
   */
  public Point$ViewHolder_ViewBinding(Point.ViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvPointSubject = Utils.findRequiredViewAsType(source, R.id.tv_point_subject, "field 'tvPointSubject'", TextView.class);
    target.tPointContinue = Utils.findRequiredViewAsType(source, R.id.tv_point_continue, "field 'tPointContinue'", TextView.class);
    target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'viewEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Point.ViewHolder target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvPointSubject = null;
    target.tPointContinue = null;
    target.viewEmpty = null;
  }
}
