/*
 * Shows the home screen's practice progress block, which holds a circular percentage and a button
 * to start or continue practice. A single shared instance comes from init, getViewHolder inflates
 * the layout through the fragment's activity, and bindUI styles the views and then calls
 * refreshData. refreshData makes two API calls whose callbacks write into the field viewHolder, so
 * getViewHolder must have run before either reply arrives.
 */
package com.eldatia.rtk3.app.units.home.blocks;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.liantigou.pdu.Pdu;

import com.allen.library.SuperButton;
import com.eldatia.rtk3.app.R;
import com.eldatia.rtk3.app.model.SubjectBean;
import com.eldatia.rtk3.app.pdu.base.ApiResult;
import com.eldatia.rtk3.app.pdu.base.BaseUnitFragment;
import com.eldatia.rtk3.app.utils.ApiHelper;
import com.eldatia.rtk3.app.utils.JsonUtil;
import com.eldatia.rtk3.app.utils.theme.Theme;
import com.eldatia.rtk3.app.utils.theme.ThemeShapeUtils;
import com.eldatia.rtk3.app.widget.CircleProgressView;

import java.util.HashMap;
import java.util.List;

public class Progress {
    private static Progress instance;

    public ViewHolder viewHolder;

    private BaseUnitFragment fragment;

    public Progress(BaseUnitFragment f){ fragment = f; }

    public void setfragment(BaseUnitFragment f){ fragment = f; }
    /**
     * Later calls keep the instance and replace only the fragment, which all later API calls and
     * navigation then use.
     */
    public static synchronized Progress init(BaseUnitFragment f){
        if(instance == null){
            instance = new Progress(f);
        } else {
            instance.setfragment(f);
        }
        return instance;
    }
    public static synchronized Progress getInstance(){
        if (instance == null) {
            throw new IllegalStateException("must be init.");
        }
        return instance;
    }

    public ViewHolder getViewHolder(ViewGroup parent){
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.blocks_progress, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Always returns true; the data itself arrives later through the two API callbacks.
     */
    public boolean bindUI(ViewHolder vh){

        vh.circleProgress.setFirstProgressColor(ThemeShapeUtils.getTranColor(R.color.primary, 1.0F));
        vh.circleProgress.setFirstProgressWidth(8.0F);
        vh.circleProgress.setShadowWidth(3.0F);
        vh.circleProgress.setMaxProgressWidth(5.0F);
        vh.circleProgress.setDotColor(Theme.instance().color(R.color.white));
        vh.circleProgress.setDotDiameter(8.0F);

        vh.btnContinue.setShapeSolidColor(Theme.instance().color(R.color.primary))
        .setShapeStrokeColor(Theme.instance().color(R.color.white))
        .setUseShape();

        refreshData();

        return true;
    }

    /**
     * The two requests are independent, and the two callbacks may complete in either order.
     */
    public void refreshData(){
        fragment.doApi(false, "progress/getReport", "", new ApiResult(){
            @Override
            public void onSuccess(String result) {
                Log.e("ok", "getReport result= " + result);
                // A missing exercise count counts as 0. A non-numeric value makes Integer.parseInt
                // throw.
                String exercise = JsonUtil.getJsonData(result, "rt.d.data.exercise");
                int doNumber = 0;
                if(!TextUtils.isEmpty(exercise)){
                    doNumber = Integer.parseInt(exercise);
                }
                // The total is the sum of questiontotal across the user's subject group; an empty
                // group leaves it at 0.
                int size = 0;
                List<SubjectBean> subjectList = SubjectBean.getWithUserSubjectGroup();
                for(SubjectBean bean : subjectList){
                    size += Integer.parseInt(bean.questiontotal);
                }

                Log.e("ok", "getReport total= " + size + "  doNumber = " + doNumber);
                // A zero on either side shows 0 and avoids dividing by a zero total.
                if (doNumber != 0 && size != 0) {
                    // The percentage is truncated, for example 45 done of 200 gives 22.5, shown as
                    // 22.
                    int progress = (int) (doNumber * 100.0F / size);
                    viewHolder.tvProgress.setText(progress + "");
                    viewHolder.circleProgress.setFirstProgress(progress);
                } else {
                    viewHolder.tvProgress.setText("0");
                    viewHolder.circleProgress.setFirstProgress(0);
                }
            }
        });
        fragment.doApi(false, "progress/getContinue", "", new ApiResult(){

            @Override
            public void onSuccess(String result) {

                // Both branches read fields of this nested data object; an empty name counts as no
                // practice in progress.
                final String jsonStr = JsonUtil.getJsonData(result, "rt.d.data");
                if(TextUtils.isEmpty(JsonUtil.getJsonData(jsonStr, "name"))){
                    viewHolder.tvTitle.setText("尚未开始");
                    viewHolder.btnContinue.setText("开始练习");
                    viewHolder.btnContinue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With nothing to continue, the button opens the point unit instead of
                            // an exercise.
                            Pdu.cmd.run(fragment.getActivity(), "openUnit://point");
                        }
                    });
                } else {
                    viewHolder.tvTitle.setText(JsonUtil.getJsonData(jsonStr, "name"));
                    viewHolder.btnContinue.setText("继续练习");
                    viewHolder.btnContinue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Type, no, item_no and title are read from the saved JSON on each
                            // click, so they match the last getContinue reply.
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("type", JsonUtil.getJsonData(jsonStr, "type"));
                            params.put("no", JsonUtil.getJsonData(jsonStr, "no"));
                            params.put("item_no", JsonUtil.getJsonData(jsonStr, "item_no"));
                            params.put("title", JsonUtil.getJsonData(jsonStr, "title"));

                            ApiHelper.Companion.getInstance(fragment)
                                .toExercise(fragment.routeHelper, params);
                        }
                    });
                }
            }
        });


    }

    /**
     * Clears the shared instance; getInstance throws until init runs again.
     */
    public static void destory(){
        instance = null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.circleProgress)
        CircleProgressView circleProgress;
        @BindView(R.id.tv_progress)
        TextView tvProgress;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.btn_continue)
        SuperButton btnContinue;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
