/*
 * Binds a MenuItemAdapter.ViewHolder to its item layout, putting R.id.iv_icon into ivIcon as an
 * ImageView and R.id.tv_name into tvName as a TextView, and throwing when either is missing.
 * unbind nulls both fields and throws IllegalStateException if the bindings were already cleared.
 */
package com.eldatia.rtk3.app.units.home.blocks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.rtk3.app.R;

public class Menu$MenuItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Menu.MenuItemAdapter.ViewHolder target;

  public Menu$MenuItemAdapter$ViewHolder_ViewBinding(Menu.MenuItemAdapter.ViewHolder target,
                                                     View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    Menu.MenuItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
  }
}
