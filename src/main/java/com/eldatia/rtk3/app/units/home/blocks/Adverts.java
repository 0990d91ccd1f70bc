/*
 * Shows the home banner carousel as one row of the home list. A single shared Adverts, created or
 * given a new context by init, inflates the row holder and remembers it. bindUI reads
 * "p.advertising.home_banner", keeps the entries that canShowHome allows, and hands them to the
 * MZBannerView, with BannerViewHolder drawing each page. start and pause act on the last holder
 * created, so they do nothing until getViewHolder has run.
 */
package com.eldatia.rtk3.app.units.home.blocks;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.eldatia.rtk3.app.R;
import com.eldatia.rtk3.app.units.home.model.Banner;
import com.eldatia.rtk3.app.utils.DisplayUtil;
import com.eldatia.rtk3.app.utils.ImageLoad;
import com.eldatia.rtk3.app.utils.ViewHolderHelper;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

//轮播广告
public class Adverts {
    /**
     * Last holder made by getViewHolder. start and pause use this field, not the holder passed to
     * bindUI.
     */
    public ViewHolder viewHolder;

    private Context context;

    /**
     * Null until init and again after destory, and getInstance throws while it is null.
     */
    private static Adverts adverts;

    /**
     * Filtered list from the latest bind; it is only set when the JSON array is non-empty.
     */
    public List<Banner> oldBanner = null;

    public Adverts(Context context) {
        this.context = context;
    }

    /**
     * Keeps one instance for the app. A later call only swaps the context, so the last caller's
     * context is used for inflating, sizing and running commands.
     */
    public static synchronized Adverts init(Context context) {
        if (null == adverts) {
            adverts = new Adverts(context);
        } else {
            adverts.setContext(context);
        }
        return adverts;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public static synchronized Adverts getInstance() {
        if (null == adverts) {
            throw new IllegalStateException("must be init.");
        }
        return adverts;
    }

    public ViewHolder getViewHolder(ViewGroup parent) {
        viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.blocks_advertis, parent, false));
        return viewHolder;
    }

    public boolean bindUI(ViewHolder holder) {
        boolean visibility = false;
        MZBannerView mbanner = holder.banner;
        // Keeps the 345:145 shape. The ratio is about 2.38, so a window 1080 px wide gives a
        // banner about 453 px high.
        float aspectRatio = DisplayUtil.dip2px(context, 345) / (float) DisplayUtil.dip2px(context, 145);
        float bannerHeight = DisplayUtil.getWindowWidth(context) / aspectRatio;
        // The cast requires the banner's parent to be a LinearLayout; other layout params throw
        // ClassCastException.
        LinearLayout.LayoutParams bannerLayoutParams = (LinearLayout.LayoutParams) mbanner.getLayoutParams();
        bannerLayoutParams.height = (int) bannerHeight;

        mbanner.setLayoutParams(bannerLayoutParams);

        JSONArray jsonArray = Pdu.dp.getJsonArray("p.advertising.home_banner");

        int size = 0;
        if (jsonArray != null) {
            size = jsonArray.size();
        }

        // A missing or empty array skips everything below, so the row's visibility is left
        // unchanged and false is returned.
        if (size > 0) {
            List<Banner> banner = jsonArray.toJavaList(Banner.class);
            // A removal shifts later items down, so i steps back to test the element that moved
            // into slot i. For [hidden, shown], index 0 is removed and the shown entry is then
            // checked at index 0.
            for (int i = 0; i < banner.size(); i++) {
                if (!banner.get(i).canShowHome()){
                    banner.remove(i);
                    i--;
                }
            }

            oldBanner = banner;
            size = banner.size();

            if (size > 0) {
                // The listener reads the filtered list, so page positions line up with the banners
                // actually shown; a blank cmd does nothing.
                mbanner.setBannerPageClickListener((view, position) -> {
                    if (!TextUtils.isEmpty(banner.get(position).cmd)) {
                        Pdu.cmd.run(context, banner.get(position).cmd);
                    }
                });

                // A single page hides the dot indicator; with two or more pages the carousel turns
                // every 6000 ms.
                if (size==1){
                    mbanner.setIndicatorVisible(false);
                }else {
                    mbanner.setDelayedTime(6000);	        //设置轮播时长
                    mbanner.setIndicatorRes(R.drawable.banner_point_normal, R.drawable.banner_point_focus);
                    mbanner.setIndicatorVisible(true);
                }
                // The row root is cast to LinearLayout and shown or hidden as a whole. If every
                // banner was filtered out, the row is hidden.
                ViewHolderHelper.setRvVisibility(true, (LinearLayout) holder.itemView);
                mbanner.setVisibility(View.VISIBLE);
                mbanner.setPages(banner, () -> new BannerViewHolder());
                visibility = true;
            }else {
                ViewHolderHelper.setRvVisibility(false, (LinearLayout) holder.itemView);
            }

            // Pausing before starting restarts autoplay with the pages just set.
            mbanner.pause();
            mbanner.start();
        }
        return visibility;
    }

    /**
     * 判断集合是否相同
     *
     * @param list1 集合1
     * @param list2 集合2
     * @return true 相同 反之
     */
    private static boolean compare(List<Banner> list1, List<Banner> list2) {
        if (list1.size() != list2.size()) {
            return false;
        }

        for (int i = 0; i < list1.size(); i++) {
            if (!list1.get(i).img.equals(list2.get(i).img)) {
                return false;
            }
        }
        return true;
    }

    public void start() {
        if (viewHolder != null && viewHolder.banner != null) {
            viewHolder.banner.start();
        }
    }

    public void pause() {
        if (viewHolder != null && viewHolder.banner != null) {
            viewHolder.banner.pause();
        }
    }

    /**
     * ButterKnife fills banner from R.id.banner in the constructor, so the inflated layout must
     * contain that view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.banner)
        MZBannerView banner;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * After this call the next init creates a new instance, and getInstance throws until then.
     */
    public static void destory() {
        adverts = null;
    }

    /**
     * createView inflates item_banner and keeps its image view, and onBind later loads that page's
     * img into the same view.
     */
    public static class BannerViewHolder implements MZViewHolder<Banner> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Banner banner) {
            // 数据绑定
            ImageLoad.loadRound(context,mImageView, banner.img);//Banner 圆角
        }
    }
}
