/*
 * Builds and fills the home screen's point block, which lists point items for the user's current
 * subject. One shared instance comes from init, and getViewHolder must run before bindUI, because
 * getViewHolder creates the adapter that bindUI fills. bindUI picks the subject and reads the
 * subject and its point list as JSON from Pdu.dp. It then fills the adapter, shows or hides the
 * empty view, and wires the subject picker and the item clicks. Items that need sharing open a
 * share dialog; a share that succeeds calls the unlock API and then runs bindUI again on the saved
 * holder.
 */
package com.eldatia.rtk3.app.units.home.blocks;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.XPopup;
import com.eldatia.rtk3.app.R;
import com.eldatia.rtk3.app.model.PointItemBean;
import com.eldatia.rtk3.app.model.SubjectBean;
import com.eldatia.rtk3.app.pdu.base.ApiResult;
import com.eldatia.rtk3.app.pdu.base.BaseUnitFragment;
import com.eldatia.rtk3.app.units.home.adapter.BlockPointItemAdapter;
import com.eldatia.rtk3.app.utils.ApiHelper;
import com.eldatia.rtk3.app.utils.JsonUtil;
import com.eldatia.rtk3.app.widget.dialog.BottomSubjectDialog;
import com.eldatia.rtk3.app.widget.dialog.ShareDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Point {
    /**
     * Shared by init, getInstance and destory; it is null until init and again after destory.
     */
    private static Point instance;

    public ViewHolder viewHolder;

    /**
     * The holder from the latest bindUI call; the subject-picker and unlock callbacks rebind this
     * holder rather than the field viewHolder.
     */
    private ViewHolder tragetViewHolder;

    private Context context;

    private BaseUnitFragment fragment;

    private BlockPointItemAdapter adapter;

    public Point(Context c, BaseUnitFragment f) {
        context = c;
        fragment = f;
    }

    public void setFragment(BaseUnitFragment f) {
        fragment = f;
    }

    /**
     * Only the first call uses the context; later calls swap the fragment alone, so the first
     * context stays for the life of the instance.
     */
    public static synchronized Point init(Context c, BaseUnitFragment f) {
        if (instance == null) {
            instance = new Point(c, f);
        } else {
            instance.setFragment(f);
        }
        return instance;
    }

    public static synchronized Point getInstance() {
        if (instance == null) {
            throw new IllegalStateException("must be init.");
        }

        return instance;
    }

    /**
     * A new adapter replaces the old one on every call, so a holder bound earlier keeps showing
     * the previous adapter until bindUI runs on it.
     */
    public ViewHolder getViewHolder(ViewGroup parent){
        adapter = new BlockPointItemAdapter(context);
        View view = LayoutInflater.from(context).inflate(R.layout.blocks_point, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Returns false and hides the whole block when no subject can be found; otherwise it shows the
     * block and returns true.
     */
    public boolean bindUI(ViewHolder vh){
        tragetViewHolder = vh;
        vh.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        vh.recyclerView.setAdapter(adapter);

        vh.tPointContinue.setText(Pdu.dp.get("u.home.main.blocks_point.right.text"));
        String subject = Pdu.dp.get("p.user.profile.subject");
        // With no subject in the profile, it falls back to the first key of the user's subject
        // group. An empty group leaves the subject empty, and the block is hidden.
        if(TextUtils.isEmpty(subject)) {
            List<SubjectBean> subjectList = SubjectBean.getWithUserSubjectGroup();
            if(subjectList.size()>0){
                subject = subjectList.get(0).key;
            }
        }

        if(TextUtils.isEmpty(subject)){
            vh.itemView.setVisibility(View.GONE);
            return false;
        }
        vh.itemView.setVisibility(View.VISIBLE);

        // The subject key selects both entries, for example subject "abc" reads "p.subject.abc"
        // and "p.point.abc".
        SubjectBean subjectBean = JsonUtil.toJSONObject(Pdu.dp.get("p.subject." + subject), SubjectBean.class);
        List<PointItemBean> pointData = JsonUtil.toJSONArray(Pdu.dp.get("p.point." + subject), PointItemBean.class);
        // The list is cleared before adding, so each rebind replaces the rows instead of appending
        // duplicates.
        adapter.clear();
        adapter.addAll(pointData);
        adapter.refresh();

        if(adapter.getCount() == 0){
            vh.viewEmpty.setVisibility(View.VISIBLE);
        } else {
            vh.viewEmpty.setVisibility(View.GONE);
        }


        vh.tvPointSubject.setText(subjectBean.name);
        vh.tvPointSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new XPopup.Builder(context)
                    .asCustom(new BottomSubjectDialog(fragment, new BottomSubjectDialog.I_SubjectSelectListener() {
                        @Override
                        public void onSelected(SubjectBean bean) {
                            // Rebinding reads the subject from Pdu.dp again, so the block shows
                            // whichever subject is stored after the selection.
                            bindUI(tragetViewHolder);
                        }
                    }))
                    .show();
            }
        });

        adapter.setOnOperationListener(new BlockPointItemAdapter.OnOperationListener(){

            @Override
            public void onItemClick(PointItemBean item) {
                // A locked item goes to the share flow and never opens the exercise on this click.
                if(item.needShare()){
                    callShare2lock(item);
                    return;
                }
                // These keys are what toExercise receives; onExrciseClick below builds exactly the
                // same map.
                Map<String, Object> params = new ArrayMap<>();
                params.put("type", "point");
                params.put("no", item.key);
                params.put("title", item.name);
                ApiHelper.Companion.getInstance(fragment)
                        .toExercise(fragment.routeHelper, params);
            }

            @Override
            public void onExrciseClick(PointItemBean item) {
                if(item.needShare()){
                    callShare2lock(item);
                    return;
                }
                Map<String, Object> params = new ArrayMap<>();
                params.put("type", "point");
                params.put("no", item.key);
                params.put("title", item.name);
                ApiHelper.Companion.getInstance(fragment)
                        .toExercise(fragment.routeHelper, params);
            }
        });

        return true;
    }

    /**
     * After this, getInstance throws until init runs again.
     */
    public static void destory() {
        instance = null;
    }

    private void callShare2lock(final PointItemBean item) {
        new XPopup.Builder(context)
                .asCustom(new ShareDialog(fragment, "share", "", "")
                    .setShareSuccessListener(new ShareDialog.I_ShareSuccessListener() {
                        @Override
                        public void onSuccess() {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("no", item.key);
                            // The unlock request sends only the item key. A success rebinds the
                            // saved holder, which reloads the point list from Pdu.dp.
                            fragment.doApi("share/point_unlock", JSON.toJSONString(params), new ApiResult(){

                                @Override
                                public void onSuccess(String result) {
                                    bindUI(tragetViewHolder);
                                }
                            });

                        }
                    }))
                .show();
    }

    public void refresh(){
        adapter.refresh();
    }

    /**
     * Repeats the data half of bindUI on the field viewHolder, so getViewHolder must have run. It
     * leaves the layout manager, adapter and click listeners as they are.
     */
    public void resetSubjectAndData(){
        String subject =  Pdu.dp.get("p.user.profile.subject");

        if(TextUtils.isEmpty(subject)) {
            List<SubjectBean> subjectList = SubjectBean.getWithUserSubjectGroup();
            if(subjectList.size()>0){
                subject = subjectList.get(0).key;
            }
        }

        if(TextUtils.isEmpty(subject)){
            viewHolder.itemView.setVisibility(View.GONE);
            return ;
        }
        viewHolder.itemView.setVisibility(View.VISIBLE);

        SubjectBean subjectBean = JsonUtil.toJSONObject(Pdu.dp.get("p.subject." + subject), SubjectBean.class);
        List<PointItemBean> item = JsonUtil.toJSONArray(Pdu.dp.get("p.point." + subject), PointItemBean.class);

        adapter.clear();
        adapter.addAll(item);
        adapter.refresh();


        if(adapter.getCount() == 0){
            viewHolder.viewEmpty.setVisibility(View.VISIBLE);
        } else {
            viewHolder.viewEmpty.setVisibility(View.GONE);
        }

        viewHolder.tvPointSubject.setText(subjectBean.name);
    }

    /**
     * An inner class, so each holder is tied to the Point instance that created it; ButterKnife
     * fills the annotated fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_point_subject)
        TextView tvPointSubject;
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;
        @BindView(R.id.tv_point_continue)
        TextView tPointContinue;
        @BindView(R.id.view_empty)
        LinearLayout viewEmpty;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
