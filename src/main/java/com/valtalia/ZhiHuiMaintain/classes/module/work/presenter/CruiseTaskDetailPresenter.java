/*
 * Backs the patrol-step detail screen with an online path and an offline path. Online,
 * getTaskDetail posts the step id under request 500008, and onCall parses the JSON reply into a
 * CruiseTaskDetailBean for the view. submit uploads score, description, agree flag and files under
 * request 1005, and its success makes the view show a message and go back. Offline, the step row
 * comes from local LitePal tables through raw SQL, and attachments are filtered by the current
 * user and step. The request start and end hooks drive the view's loading state.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.database.Cursor;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ICruiseTaskDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Attachment;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CruiseTaskDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CruiseTaskUnlineDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ICruiseTaskDetailPresenter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Description: 实时巡检明细界面P层
 */
public class CruiseTaskDetailPresenter extends BasePresenterCompl implements ICruiseTaskDetailPresenter {
    /**
     * Receives every result this presenter produces; it is set only in the constructor.
     */
    ICruiseTaskDetailView iCruiseTaskDetailView;

    /**
     * Request id 1005 is the number submit passes to getParameter and the number onCall checks to
     * recognise a finished submit.
     */
    @Filter(MJFilter.class)
    @Id(1005)
    @Method(AppBaseConfig.Method.UPLOAD)
    @HttpRespon
    private String patrol_auditStep = "/patrol/appInterface/auditStep";

    /**
     * Request id 500008 ties this path to getTaskDetail and to the JSON-parsing branch in onCall.
     */
    @Filter(MJFilter.class)
    @Id(500008)
    @Method(AppBaseConfig.Method.POST)
    @HttpRespon
    private String patrol_taskStepDetail = "/patrol/appInterface/taskStepDetail";

    public CruiseTaskDetailPresenter(ICruiseTaskDetailView iCruiseTaskDetailView) {
        this.iCruiseTaskDetailView = iCruiseTaskDetailView;
    }

    @Override
    public void getTaskDetail(String stepId) {
        Parameter parameter = getParameter(500008, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("stepId", stepId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void submit(final String stepId, final String score, final String description, final String agree, List<File> files) {
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("stepId", stepId);
        parameter.addBodyParameter("score", score);
        parameter.addBodyParameter("description", description);
        parameter.addBodyParameter("agree", agree);
        // The files travel under the field name "file" along with the four body parameters above,
        // and the reply comes back through onCall as id 1005.
        OKHttpImple.getInstance().executeUploadFile("file", "", files, parameter);
    }

    @Override
    public void getUnlineTaskDetail(String stepId) {
        // Without loaded user info the method returns silently and the view gets no callback.
        UserInfoBean userInfoBean = loadUserInfo();
        if (userInfoBean != null) {
            // The left join on Problem keeps the step row even when no problem is linked to it.
            // PatrolItem, matched on itemid, supplies the item code, and stepId is bound to the
            // single placeholder.
            String sql = "select c.checkresult as checkresult," +
                    "c.name as name," +
                    "c.placename as placename," +
                    "a.status as status," +
                    "a.type as type," +
                    "a.description as description," +
                    "b.code as code from PatrolItem as b,TaskStep as c left join Problem as a on a.taskstepid=c.stepid where b.itemid=c.itemid and c.stepid=? ";
            Cursor cursor = DataSupport.findBySQL(sql, stepId);
            // With no matching row the cursor is closed and the view is not called, so the screen
            // keeps whatever it showed before.
            if (cursor.getCount() == 0) {
                cursor.close();
                return;
            }
            // Only the first row is read, so if several problems point at the same step, the rest
            // are ignored.
            cursor.moveToFirst();
            CruiseTaskUnlineDetailBean cruiseTaskDetailBean = cursorToModel(cursor);
            cursor.close();
            if (cruiseTaskDetailBean != null) {
                iCruiseTaskDetailView.initUnlineData(cruiseTaskDetailBean);
            }
        }
    }

    /**
     * 通过查询得到的结果集解析实体
     *
     * @param query 结果集
     * @return
     */
    private CruiseTaskUnlineDetailBean cursorToModel(Cursor query) {
        CruiseTaskUnlineDetailBean cruiseTaskDetailBean = new CruiseTaskUnlineDetailBean();
        cruiseTaskDetailBean.setCheckResult(query.getInt(query.getColumnIndex("checkresult")));
        cruiseTaskDetailBean.setStepName(query.getString(query.getColumnIndex("name")));
        cruiseTaskDetailBean.setPlaceName(query.getString(query.getColumnIndex("placename")));
        cruiseTaskDetailBean.setProblemDescription(query.getString(query.getColumnIndex("description")));
        cruiseTaskDetailBean.setProblemStatus(query.getInt(query.getColumnIndex("status")));
        cruiseTaskDetailBean.setProblemType(query.getInt(query.getColumnIndex("type")));
        cruiseTaskDetailBean.setItemCode(query.getString(query.getColumnIndex("code")));
        return cruiseTaskDetailBean;
    }

    @Override
    public void getUnlineAttachment(String stepId) {
        UserInfoBean userInfoBean = loadUserInfo();
        if (userInfoBean != null) {
            // Only attachments whose ownerObjectId equals the step id and whose userId is the
            // current user are returned.
            List<Attachment> attachments = DataSupport.where("userId = ? and ownerObjectId = ? ", userInfoBean.getId(), stepId).find(Attachment.class);
            // An empty list is still passed to the view, so the image area can be cleared.
            if (attachments != null) {
                iCruiseTaskDetailView.initUnlineImg(attachments);
            }
        }
    }


    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if (bean.getId() == 500008) {
            // The body of request 500008 is treated as a raw JSON string, and an empty body is
            // skipped with no view call.
            final String detailBeanStr = (String) bean.getBean();
            if (!StringUtil.isEmpty(detailBeanStr)) {
                Gson gson = new Gson();
                Type type = new TypeToken<CruiseTaskDetailBean>() {
                }.getType();
                CruiseTaskDetailBean detailBean = gson.fromJson(detailBeanStr, type);
                if (detailBean != null) {
                    iCruiseTaskDetailView.initData(detailBean);
                }
            }
        } else if (bean.getId() == 1005) {
            iCruiseTaskDetailView.showErrorMsg("提交成功");
            iCruiseTaskDetailView.back();
        }
    }

    @Override
    public void onFalue(int code, ErrorBean errorBean) {
        super.onFalue(code, errorBean);
        // The message is shown only when the failure carries an ErrorBean.
        if (errorBean != null) {
            iCruiseTaskDetailView.showErrorMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int taskNum) {
        super.onBefore(taskNum);
        // Every request turns the loading indicator on here, and onAfter turns it off.
        iCruiseTaskDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int taskNum) {
        super.onAfter(taskNum);
        iCruiseTaskDetailView.onRequestEnd();
    }

    /**
     * Does nothing, so empty results get no special screen from this presenter.
     */
    @Override
    public void showEmptyView(int taskNum) {

    }

    /**
     * Does nothing; failures reach the user through onFalue.
     */
    @Override
    public void showErrorMsg(int taskNum, ErrorBean errorBean) {

    }
}
