/*
 * Drives the home screen list, where each row is one block described by an entry of the
 * "c.other.block_list" array read in the constructor. getItemViewType maps a row's blockID string
 * to an integer type through getBlockType, and onCreateViewHolder turns that type into a holder
 * from the matching block singleton. onBindViewHolder then picks the block again by the holder's
 * class and lets it fill the row. The block singletons are shared state: init in
 * onCreateViewHolder must run before getInstance in binding, and destoryBlocks drops the eight it
 * lists.
 */
package com.eldatia.rtk3.app.units.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.liantigou.pdu.Pdu;

import com.eldatia.rtk3.app.pdu.base.BaseUnitFragment;
import com.eldatia.rtk3.app.units.home.blocks.Adverts;
import com.eldatia.rtk3.app.units.home.blocks.Course;
import com.eldatia.rtk3.app.units.home.blocks.Menu;
import com.eldatia.rtk3.app.units.home.blocks.News;
import com.eldatia.rtk3.app.units.home.blocks.PhysicalGoods;
import com.eldatia.rtk3.app.units.home.blocks.Point;
import com.eldatia.rtk3.app.units.home.blocks.Progress;
import com.eldatia.rtk3.app.units.home.blocks.QuestionSet;
import com.eldatia.rtk3.app.units.home.blocks.Special;
import com.eldatia.rtk3.app.units.home.blocks.Unknow;
import com.eldatia.rtk3.app.units.home.model.BlockType;

import java.util.List;

/**
 * Row types are plain integers and only need to be distinct, because getBlockType produces them
 * and onCreateViewHolder switches on them.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 轮播广告
    private final int ADVERTIS = 0;
    // 快捷导航
    private final int MENU = 1;
    // 面授课程
    private final int COURSE = 2;
    // 真题试卷
    private final int QUESTION_SET = 3;
    // 专项练习
    private final int SPECIAL = 5;
    // 实物商品
    private final int PHYSICALGOODS = 9;
    // 点播信息
    private final int POINT = 10;
    // 新闻资讯
    private final int NEWS = 11;

    /**
     * Row type for "blocks_progress"; the only one whose block is built from the fragment alone,
     * without a context.
     */
    private final int PROGRESS = 15;

    /**
     * Returned by getBlockType for any unrecognised blockID. No case in onCreateViewHolder matches
     * it, so such rows fall to the default branch and get the Unknow block.
     */
    private final int UN_KNOW = -1;

    /**
     * Handed only to Point and Progress, the blocks that need the fragment rather than just a
     * context.
     */
    private BaseUnitFragment fragment;
    private Context context;

    /**
     * Row list, never reloaded after the constructor, so its size fixes getItemCount and each
     * adapter position indexes it directly.
     */
    private List<BlockType> blockTypes;

    public HomeAdapter(BaseUnitFragment fragment) {
        this.fragment = fragment;
        context = this.fragment.getContext();
        // toJavaList keeps the array's order, so the order of entries in the array is the
        // on-screen order of the blocks.
        blockTypes = Pdu.dp.getJsonArray("c.other.block_list").toJavaList(BlockType.class);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a row whose blockID is "blocks_news" yields 11, which later makes
        // onCreateViewHolder ask News for a holder.
        return getBlockType(blockTypes.get(position).blockID);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case calls init first, which creates the block singleton or gives it the current
        // context, so getInstance in onBindViewHolder finds an instance for every holder made
        // here.
        switch (viewType) {
            case ADVERTIS:
                return Adverts.init(context).getViewHolder(parent);
            case MENU:
                return Menu.init(context).getViewHolder(parent);
            case COURSE:
                return Course.init(context).getViewHolder(parent);
            case QUESTION_SET:
                return QuestionSet.init(context).getViewHolder(parent);
            case SPECIAL:
                return Special.init(context).getViewHolder(parent);
            case PHYSICALGOODS:
                return PhysicalGoods.init(context).getViewHolder(parent);
            case POINT:
                return Point.init(context,fragment).getViewHolder(parent);
            case NEWS:
                return News.init(context).getViewHolder(parent);
            case PROGRESS:
                return Progress.init(fragment).getViewHolder(parent);
            default:
                return Unknow.init(context).getViewHolder(parent);
        }
    }

    /**
     * Sets eight block singletons back to null so the next init builds fresh ones. Until a holder
     * of that type is created again, its getInstance throws IllegalStateException.
     */
    public void destoryBlocks(){
        Adverts.destory();
        Menu.destory();
        Course.destory();
        QuestionSet.destory();
        Special.destory();
        PhysicalGoods.destory();
        News.destory();
        Unknow.destory();
    }

    /**
     * Overwritten on every bind with that block's bindUI result, so it only ever holds the result
     * for the row bound last.
     */
    boolean visiable = true;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by the holder's class rather than by getItemViewType, so each block
        // only receives the holder type it created. Menu, Course and PhysicalGoods also get the
        // row's BlockType.
        if (holder instanceof Adverts.ViewHolder) {
            visiable = Adverts.getInstance().bindUI((Adverts.ViewHolder) holder);
        } else if (holder instanceof Menu.ViewHolder) {
            visiable = Menu.getInstance().bindUI((Menu.ViewHolder) holder, blockTypes.get(position));
        } else if (holder instanceof Course.ViewHolder ) {
            visiable = Course.getInstance().bindUI((Course.ViewHolder) holder,blockTypes.get(position));
        } else if (holder instanceof QuestionSet.ViewHolder) {
            visiable = QuestionSet.getInstance().bindUI((QuestionSet.ViewHolder) holder);
        } else if (holder instanceof Special.ViewHolder) {
            visiable = Special.getInstance().bindUI((Special.ViewHolder) holder);
        }  else if (holder instanceof PhysicalGoods.ViewHolder) {
            visiable = PhysicalGoods.getInstance().bindUI((PhysicalGoods.ViewHolder) holder, blockTypes.get(position));
        } else if (holder instanceof News.ViewHolder) {
            visiable = News.getInstance().bindUI((News.ViewHolder) holder);
        } else if (holder instanceof Point.ViewHolder) {
            visiable = Point.getInstance().bindUI((Point.ViewHolder) holder);
        }else if (holder instanceof Progress.ViewHolder) {
            visiable = Progress.getInstance().bindUI((Progress.ViewHolder) holder);
        } else  {
            visiable = Unknow.getInstance().bindUI(holder);
        }
    }

    @Override
    public int getItemCount() {
        return blockTypes.size();
    }

    /**
     * Any string not listed returns UN_KNOW. A null blockID throws NullPointerException from the
     * string switch.
     */
    public int getBlockType(String blockID) {
        int r = UN_KNOW;
        switch (blockID) {
            case "blocks_advertising":
                r = ADVERTIS;
                break;
            case "blocks_menu":
                r = MENU;
                break;
            case "blocks_course":
                r = COURSE;
                break;
            case "blocks_question_set":
                r = QUESTION_SET;
                break;
            case "blocks_special":
                r = SPECIAL;
                break;
            case "blocks_physicalgoods":
                r = PHYSICALGOODS;
                break;
            case "blocks_point":
                r = POINT;
                break;
            case "blocks_news":
                r = NEWS;
                break;
            case "blocks_progress":
                r = PROGRESS;
        }
        return r;
    }

    /**
     * 刷新点击留学相关信息
     */
    public void refreshPoint() {
        Point.getInstance().refresh();
        Progress.getInstance().refreshData();
    }

    /**
     * 刷新点击留学的注册信息
     */
    public void refreshPointSubject() {
        Point.getInstance().resetSubjectAndData();
    }

}
