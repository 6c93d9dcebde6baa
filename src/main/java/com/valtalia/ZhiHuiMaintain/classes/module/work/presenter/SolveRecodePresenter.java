/*
 * Renders a list of solve records into a caller-supplied LinearLayout, one inflated row per
 * record, and wires each row's attachment grid to a full-screen photo preview. initSolveRecodeList
 * drives the work: it fills each row's text fields, turns the result code into a label through
 * getResult, and hands the attachment image paths to addImage. The context passed in must be a
 * SolveRecodeActivity, because the grid click handler casts it to start the preview. The view
 * interface is stored but not called here, and the empty-view and error callbacks do nothing.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.MyGridView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.ImageAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyCruiseProblemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.SolveRecodeActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ISolveRecodeView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ISolveRecodePresenter;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class SolveRecodePresenter extends BasePresenterCompl implements ISolveRecodePresenter {
    private Context context;
    private LinearLayout content;
    private ISolveRecodeView iSolveRecodeView;

    public SolveRecodePresenter(Context context, ISolveRecodeView iSolveRecodeView, LinearLayout content) {
        this.content = content;
        this.context = context;
        this.iSolveRecodeView = iSolveRecodeView;
    }

    @Override
    public void initSolveRecodeList(List<MyCruiseProblemDetailBean.SolveListBean> solveList) {

        // Clearing first makes each call replace the rows instead of appending to them; an empty
        // list leaves the container blank, while a null list would throw at size().
        content.removeAllViews();

        for (int i = 0; i < solveList.size(); i++) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.solve_recode_item, null);
            TextView tv_name = (TextView) contentView.findViewById(R.id.tv_name);
            TextView tv_start_time = (TextView) contentView.findViewById(R.id.tv_start_time);
            TextView tv_end_time = (TextView) contentView.findViewById(R.id.tv_end_time);
            TextView tv_desc = (TextView) contentView.findViewById(R.id.tv_desc);
            TextView tv_result = (TextView) contentView.findViewById(R.id.tv_result);
            MyGridView gridview = (MyGridView) contentView.findViewById(R.id.gridview);
            MyCruiseProblemDetailBean.SolveListBean solveListBean = solveList.get(i);
            tv_name.setText(solveListBean.getHandlePersonName());
            tv_start_time.setText(solveListBean.getRealStartTime());
            tv_end_time.setText(solveListBean.getRealEndTime());
            tv_desc.setText(solveListBean.getDescription());
            // getResult switches on a String; a null result is treated as an unknown code.
            tv_result.setText(getResult(solveListBean.getResult()));
            // Rows with no attachments hide the grid with GONE so it takes no space; a null
            // attachment list and an empty one are handled the same way.
            if (solveListBean.getAttachInfos() != null && solveListBean.getAttachInfos().size() > 0) {
                gridview.setVisibility(View.VISIBLE);
                if (solveListBean.getAttachInfos() != null && solveListBean.getAttachInfos().size() > 0) {
                    ArrayList<String> stringArrayList = new ArrayList<>();
                    for (int j = 0; j < solveListBean.getAttachInfos().size(); j++) {
                        // Each attachment URL goes through PicassoHelper.imgPath, and the list
                        // keeps the attachments' order, so grid position j matches photo j in the
                        // preview.
                        stringArrayList.add(PicassoHelper.imgPath((solveListBean.getAttachInfos().get(j)).getUrl()));
                    }

                    addImage(gridview, stringArrayList);
                }
            } else {
                gridview.setVisibility(View.GONE);
            }

            content.addView(contentView);
        }
    }

    /**
     * The same list backs both the adapter and the preview, so the clicked grid position indexes
     * directly into the photos shown.
     */
    public void addImage(GridView gridview, final ArrayList<String> stringArrayList) {
        gridview.setAdapter(new ImageAdapter(context, stringArrayList));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(stringArrayList)
                        .setCurrentItem(position)
                        .start((SolveRecodeActivity) context);
            }
        });
    }

    /**
     * Only the codes "0", "1" and "2" map to labels. Any other code falls through the switch and
     * returns the initial empty string, so the result field shows blank. For example, "2" yields
     * the third label and "5" yields "".
     */
    private String getResult(String result) {
        String resultTx = "";
        switch (result == null ? "" : result) {
            case "0":
                resultTx = "未开始";
                break;
            case "1":
                resultTx = "处理完成";
                break;
            case "2":
                resultTx = "未解决";
                break;
        }
        return resultTx;
    }

    @Override
    public void showEmptyView(int requestCode) {

    }

    @Override
    public void showErrorMsg(int requestCode, ErrorBean error) {

    }
}
