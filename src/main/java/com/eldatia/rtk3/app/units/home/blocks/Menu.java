/*
 * Renders the home quick-menu row as a tab strip of menu groups above a list of menu entries. init
 * keeps one shared Menu, and getViewHolder inflates a row and gives it its own MenuItemAdapter.
 * bindUI reads "p.menu" and "p.menu_groups", drops entries whose canShow is false, and adds one
 * tab per group. Whenever a tab is selected, the adapter is refilled with that group's entries.
 * The click listener runs the cmd of the entry at the tapped position in that same tab-filtered
 * list.
 */
package com.eldatia.rtk3.app.units.home.blocks;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.liantigou.pdu.Pdu;

import com.androidkun.xtablayout.XTabLayout;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eldatia.rtk3.app.R;
import com.eldatia.rtk3.app.model.ProductTypeBean;
import com.eldatia.rtk3.app.units.home.model.BlockType;
import com.eldatia.rtk3.app.units.home.model.MenuBean;
import com.eldatia.rtk3.app.utils.ImageLoad;
import com.eldatia.rtk3.app.utils.theme.Theme;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared instance, like the other blocks. Each holder keeps its own item adapter.
 */
public class Menu {
    /**
     * Last holder created. bindUI works on the holder it is given, not on this field.
     */
    public ViewHolder viewHolder;

    private Context context;

    /**
     * Null until init and after destory, and getInstance throws while it is null.
     */
    private static Menu instance;

    public Menu(Context context) {
        this.context = context;
    }

    /**
     * Returns the one shared instance and replaces its context on later calls, so inflating and
     * menu commands use the latest caller's context.
     */
    public static synchronized Menu init(Context context) {
        if (null == instance) {
            instance = new Menu(context);
        } else {
            instance.setContext(context);
        }
        return instance;
    }

    public static synchronized Menu getInstance() {
        if (null == instance) {
            throw new IllegalStateException("must be init.");
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public ViewHolder getViewHolder(ViewGroup parent) {
        // A new adapter for every holder, so tab selections fill that holder's own list.
        viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.blocks_menu, parent, false));
        viewHolder.adapter = new MenuItemAdapter(context);
        return viewHolder;
    }

    public boolean bindUI(ViewHolder viewHolder, BlockType blockType) {
        MenuItemAdapter adapter = viewHolder.adapter;
        // A ColorStateList takes the first state set that matches. So a selected tab shows
        // primary, and every other tab falls through to common666, because the empty set matches
        // anything.
        viewHolder.tabLayout.setSelectedTabIndicatorColor(Theme.instance().color(R.color.primary));
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{};
        int[] colors = new int[]{Theme.instance().color(R.color.primary),
                Theme.instance().color(R.color.common666)
        };
        ColorStateList csl = new ColorStateList(states, colors);
        viewHolder.tabLayout.setTabTextColors(csl);

        //根据传入string 来判断是否按需求展示首页菜单
        if (TextUtils.equals(blockType.options.overflow, "roll")) {
            // The value "roll" gives one horizontally scrolling row. Any other value, including
            // null, gives a grid five columns wide.
            viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        } else {
            viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        }

        viewHolder.recyclerView.setAdapter(adapter);

        List<MenuBean> menus = Pdu.dp.getJsonArray("p.menu").toJavaList(MenuBean.class);
        if (menus != null) {
            // Entries are filtered in place, and stepping i back after a removal re-tests the
            // element that shifted into that index.
            for (int i = 0; i < menus.size(); i++) {
                if (!menus.get(i).canShow()){//去掉显示设置时间不对的菜单
                    menus.remove(i);
                    i--;
                }
            }
        }

        if (menus != null && menus.size() > 0) {
            viewHolder.itemView.setVisibility(View.VISIBLE);
            // Shared by the tab listener and the click listener. Each selection rebuilds this list
            // and the adapter from it, so a click position indexes the same list the adapter
            // shows.
            List<MenuBean> menuTemps = new ArrayList<>();
            List<ProductTypeBean> productTypeBeans = Pdu.dp.getJsonArray("p.menu_groups").toJavaList(ProductTypeBean.class);

            // The listener is attached before the tabs are added, so any selection raised while
            // adding them already fills the list.
            viewHolder.tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(XTabLayout.Tab tab) {
                    int position = tab.getPosition();
                    ProductTypeBean currentTab = productTypeBeans.get(position);
                    menuTemps.clear();

                    for (int i = 0; i < menus.size(); i++) {
                        // A menu belongs to a tab when its gid equals the group id. A menu with a
                        // null gid belongs to no tab.
                        if (TextUtils.equals(menus.get(i).gid, currentTab.id)) {
                            menuTemps.add(menus.get(i));
                        }
                    }
                    adapter.clear();
                    adapter.addAll(menuTemps);
                }

                @Override
                public void onTabUnselected(XTabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(XTabLayout.Tab tab) {
                }
            });
            // Clearing first stops a rebind from stacking a second set of tabs. Tab index i stays
            // aligned with productTypeBeans index i, which onTabSelected relies on.
            viewHolder.tabLayout.removeAllTabs();

            for (int i = 0; i < productTypeBeans.size(); i++) {
                viewHolder.tabLayout.addTab(viewHolder.tabLayout.newTab().setText(productTypeBeans.get(i).name));
            }

            // The position indexes menuTemps, which holds exactly what the adapter shows; a blank
            // cmd does nothing.
            adapter.setOnItemClickListener(position -> {
                Log.e("ok", "cmd = " + menuTemps.get(position).cmd);
                if (!TextUtils.isEmpty(menuTemps.get(position).cmd)) {
                    Pdu.cmd.run(context, menuTemps.get(position).cmd);
                }
            });
        } else {
            // With no showable entries the whole row is hidden and false is reported to the
            // adapter.
            viewHolder.itemView.setVisibility(View.GONE);
            return false;
        }

        return true;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tablayout)
        XTabLayout tabLayout;
        @BindView(R.id.rv_menu)
        RecyclerView recyclerView;
        /**
         * Set once in getViewHolder and reused by every bindUI on this holder, which clears and
         * refills it per tab.
         */
        MenuItemAdapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * After this call the next init creates a new Menu, and getInstance throws until then.
     */
    public static void destory() {
        instance = null;
    }

    /**
     * Adapter for one menu row, whose items are inflated from item_blovks_menu and show each
     * entry's icon and name.
     */
    public static class MenuItemAdapter extends RecyclerArrayAdapter<MenuBean> {
        public MenuItemAdapter(Context context) {
            super(context);
        }


        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent);
        }

        class ViewHolder extends BaseViewHolder<MenuBean> {

            @BindView(R.id.iv_icon)
            ImageView ivIcon;
            @BindView(R.id.tv_name)
            TextView tvName;

            public ViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_blovks_menu);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Called for each entry the tab listener added: the icon is loaded from the entry's
             * icon field and the label set from its name.
             */
            @Override
            public void setData(MenuBean data) {
                ImageLoad.load(getContext(), ivIcon, data.icon);
                tvName.setText(data.name);
            }

        }

    }

}
