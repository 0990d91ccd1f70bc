/*
 * Binds a Menu.ViewHolder to its row layout, putting R.id.rv_menu into recyclerView and
 * R.id.tablayout into tabLayout, and failing if either is absent or of the wrong type. unbind
 * clears both and may run once, since a second call throws IllegalStateException.
 */
package com.eldatia.rtk3.app.units.home.blocks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.eldatia.rtk3.app.R;

public class Menu$ViewHolder_ViewBinding implements Unbinder {
  private Menu.ViewHolder target;

  public Menu$ViewHolder_ViewBinding(Menu.ViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'recyclerView'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", XTabLayout.class);
  }

  @Override
  public void unbind() {
    Menu.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tabLayout = null;
  }
}
