/*
 * Drives a patrol-step check screen. It sends check-in and submit requests through the shared HTTP
 * client and, when underLine is non-empty, mirrors step state into the local LitePal tables. Each
 * request is built by getParameter with an id that matches one annotated path field, and its
 * response returns through onCall or onFalue carrying that same id. Local reads push rows straight
 * into the view, and local writes change the current user's TaskStep, Attachment, Problem and Task
 * rows. The stepId field holds the step from the latest sign, detail or attachment call; onCall
 * uses it to pick the rows it updates.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.panlife.ui.CustomerFooter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseCheckTaskActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IcruiseCheckTaskView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Attachment;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CardBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CruiseTaskUnlineDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Problem;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Task;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.TaskStep;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ICruiseCheckTaskPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CruiseCheckTaskPresenter extends BasePresenterCompl implements ICruiseCheckTaskPresenter {
    /**
     * Check-in endpoint; 500006 is the id signIn passes to getParameter and the id the callbacks
     * branch on.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500006)
    @Method(AppBaseConfig.Method.POST)
    private String patrolStepCheckIn = "/patrol/appInterface/stepCheckIn";
    /**
     * Sent as an UPLOAD request, so submit can attach files through executeUploadFile.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500007)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String patrolStepSubmit = "/patrol/appInterface/taskStepSubmit";

    /**
     * Same path as patrolStepCheckIn but under id 1005, so its response takes the onCall branch
     * that ends by asking the view to submit.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String getsign = "/patrol/appInterface/stepCheckIn";

    IcruiseCheckTaskView mIcruiseTaskView;
    LinearLayout content;
    LayoutInflater inflater;
    Context context;

    ArrayList<CardBean.CardBeanModel> mMCardBeanArrayList;
    private int currentSelectPosition = -1;
    /**
     * When non-null, update and the 500007 callback recompute the whole task's local status from
     * its steps.
     */
    private String taskId;
    /**
     * Only tested for emptiness: a non-empty value switches on local bookkeeping in onCall and the
     * local-mode messages in onFalue.
     */
    private String underLine;
    /**
     * Set by sign, getUnlineTaskDetail and getUnlineAttachment but not by signIn or submit, so
     * those two callbacks use whichever step was stored last.
     */
    private String stepId;

    /**
     * The 500007 callback casts context to CruiseCheckTaskActivity, so the context given here, or
     * later to initXrfreshView, must be that activity.
     */
    public CruiseCheckTaskPresenter(IcruiseCheckTaskView mIcruiseTaskView, Context context
            , String taskId, String underLine) {
        this.mIcruiseTaskView = mIcruiseTaskView;
        this.taskId = taskId;
        this.context = context;
        this.underLine = underLine;
    }


    @Override
    public void initXrfreshView(Context context, LinearLayout content) {
        // Replaces the context given to the constructor and derives the inflater from it.
        this.context = context;
        this.content = content;
        inflater = LayoutInflater.from(context);
        CustomerFooter footer = new CustomerFooter(context);
        footer.show(false);
        footer.setVisibility(View.GONE);
    }


    @Override
    public void signIn(String stepId) {
        // The id must match the @Id on patrolStepCheckIn so the response comes back under 500006.
        Parameter parameter = getParameter(500006, this);
        parameter.addBodyParameter("stepId", stepId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void sign(String stepId) {
        // Stored before sending so the 1005 callback can find this step's local TaskStep row.
        this.stepId = stepId;
        Parameter parameter = getParameter(1005, this);
        parameter.addBodyParameter("stepId", stepId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void submit(String stepId, String checkResult, String questionType, String questionDescription, List<File> file
            , String communityId, String address, String reporterName, String reporterPhone) {
        Parameter parameter = getParameter(500007, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("stepId", stepId);
        // Optional fields are left out of the request when empty rather than sent blank.
        if (!StringUtil.isEmpty(checkResult)) {
            parameter.addBodyParameter("checkResult", checkResult);
        }
        if (!StringUtil.isEmpty(questionType)) {
            parameter.addBodyParameter("questionType", questionType);
        }
        if (!StringUtil.isEmpty(questionDescription)) {
            parameter.addBodyParameter("questionDescription", questionDescription);
        }

        // Reporter fields go only with checkResult "1" and questionType "4"; for example "1" with
        // "2" sends neither. Inside this branch address, phone and name are always added, and only
        // communityId is skipped when empty.
        if ("1".equals(checkResult) && "4".equals(questionType)) {
            if (!StringUtil.isEmpty(communityId)) {
                parameter.addBodyParameter("communityId", communityId);
            }
            parameter.addBodyParameter("address", address);
            parameter.addBodyParameter("reporterPhone", reporterPhone);
            parameter.addBodyParameter("reporterName", reporterName);
        }
        OKHttpImple.getInstance().executeUploadFile("file", "", file, parameter);
    }

    @Override
    public void getUnlineTaskDetail(String stepId) {
        this.stepId = stepId;
        UserInfoBean userBean = loadUserInfo();
        if (userBean == null) {
            return;
        }
        // Inner join to PatrolItem by itemid and left join to Problem by step, so a step without a
        // problem still yields a row with null problem columns, while a step whose item has no
        // PatrolItem row yields nothing.
        Cursor cursor = DataSupport.findBySQL("select c.checkresult as checkresult,c.name as name,c.placename as placename,c.checkintime as checkintime," +
                "c.itemid as itemid,c.placecode as placecode,c.totalproblemscount as count,a.status as status,a.type as type,a.address as address,a.description as description,b.code as code from PatrolItem as b,TaskStep as c " +
                "left join Problem as a on a.taskstepid=c.stepid where b.itemid=c.itemid and c.stepid=? ", stepId);
        // With no matching row the view is not called and keeps whatever it showed before.
        if (cursor.getCount() == 0) {
            return;
        }
        // Only the first row is read; if several problems share the step, the others are ignored.
        cursor.moveToFirst();
        CruiseTaskUnlineDetailBean bean = cursorToModel(cursor);
        if (bean != null) {
            this.mIcruiseTaskView.initUnlineInfo(bean);
        }
    }

    @Override
    public void getUnlineAttachment(String stepId) {
        this.stepId = stepId;
        UserInfoBean userBean = loadUserInfo();
        if (userBean == null) {
            return;
        }
        // Matches on the same user and owner-step keys that update uses when it writes
        // attachments.
        List<Attachment> attachments = DataSupport.where("userId=? and ownerObjectId=? ", userBean.getId(), stepId).find(Attachment.class);
        if (attachments != null) {
            this.mIcruiseTaskView.initUnlineImg(attachments);
        }
    }

    /**
     * Reads columns by the aliases set in the query of getUnlineTaskDetail, so renaming an alias
     * there needs the same change here. On Android's SQLite cursor the null columns from the left
     * join read as 0 through getInt and getLong, so a step with no problem shows status and type
     * 0.
     */
    private CruiseTaskUnlineDetailBean cursorToModel(Cursor cursor) {
        CruiseTaskUnlineDetailBean bean = new CruiseTaskUnlineDetailBean();
        bean.setCheckResult(cursor.getInt(cursor.getColumnIndex("checkresult")));
        bean.setStepName(cursor.getString(cursor.getColumnIndex("name")));
        bean.setPlaceName(cursor.getString(cursor.getColumnIndex("placename")));
        bean.setCheckInTime(cursor.getLong(cursor.getColumnIndex("checkintime")));
        bean.setProblemDescription(cursor.getString(cursor.getColumnIndex("description")));
        bean.setProblemStatus(cursor.getInt(cursor.getColumnIndex("status")));
        bean.setProblemType(cursor.getInt(cursor.getColumnIndex("type")));
        bean.setItemCode(cursor.getString(cursor.getColumnIndex("code")));
        bean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
        bean.setItemId(cursor.getString(cursor.getColumnIndex("itemid")));
        bean.setCode(cursor.getString(cursor.getColumnIndex("placecode")));
        bean.setCount(cursor.getString(cursor.getColumnIndex("count")));

        return bean;
    }

    /**
     * Branches on the request id; each branch touches local rows only when underLine is non-empty
     * and a user is loaded.
     */
    @Override
    public <T> void onCall(ResponseBean<T> backBean) {
        super.onCall(backBean);

        if (backBean.getId() == 1005) {
            if (!StringUtil.isEmpty(underLine)) {
                UserInfoBean user = loadUserInfo();
                if (user != null) {
                    List<TaskStep> taskSteps = DataSupport.where("userId=? and stepId=? ", user.getId(), stepId).find(TaskStep.class);
                    if (taskSteps != null && taskSteps.size() > 0) {
                        // Clears the saveTime marker that updateSign sets to "1" on a local
                        // sign-in; LitePal's updateAll writes the changed fields to every row
                        // matching the condition.
                        taskSteps.get(0).setSaveTime("");
                        taskSteps.get(0).updateAll("userId=? and stepId=? ", user.getId(), stepId);
                    }
                }
            }
            // The view's submit step runs after the 1005 response, whether or not local rows were
            // updated.
            mIcruiseTaskView.submit("submit");

        } else if (backBean.getId() == 500006) {
            mIcruiseTaskView.showErrorMsg("签到成功");
            if (!StringUtil.isEmpty(underLine)) {
                UserInfoBean user = loadUserInfo();
                if (user != null) {
                    List<TaskStep> taskSteps = DataSupport.where("userId=? and stepId=? ", user.getId(), stepId).find(TaskStep.class);
                    if (taskSteps != null && taskSteps.size() > 0) {
                        taskSteps.get(0).setSaveTime("");
                        taskSteps.get(0).updateAll("userId=? and stepId=? ", user.getId(), stepId);
                    }
                }
            }
            // Refreshes the button after the local marker is cleared, so the view can read the new
            // state.
            mIcruiseTaskView.updateBtnState();
        } else if (backBean.getId() == 500007) {
            mIcruiseTaskView.showErrorMsg("任务提交成功");
            if (!StringUtil.isEmpty(underLine)) {
                UserInfoBean user = loadUserInfo();
                if (user != null) {
                    List<TaskStep> taskSteps = DataSupport.where("userId=? and stepId=? ", user.getId(), stepId).find(TaskStep.class);
                    if (taskSteps != null && taskSteps.size() > 0) {
                        // Clears the isSave flag that update sets to "1"; this must come before
                        // isAllTaskCodeFinish, which treats a step with isSave "1" as still
                        // pending.
                        taskSteps.get(0).setIsSave("");
                        taskSteps.get(0).updateAll("userId=? and stepId=? ", user.getId(), stepId);
                    }
                    if (taskId != null) {
                        isAllTaskCodeFinish(taskId);
                    }
                    List<Attachment> attachments = DataSupport.where("userId=? and ownerObjectId=? ", user.getId(), stepId).find(Attachment.class);
                    if (attachments != null && attachments.size() > 0) {
                        for (int i = 0; i < attachments.size(); i++) {
                            attachments.get(i).setIsSave(1);
                            // The file path is added to the condition so each pass updates only
                            // the row for that attachment.
                            attachments.get(i).updateAll("userId=? and ownerObjectId=? and filePath=? ", user.getId(), stepId, attachments.get(i).getFilePath());
                        }

                    }
                    List<Problem> problems = DataSupport.where("userId=? and taskStepId=? ", user.getId(), stepId).find(Problem.class);
                    if (problems != null && problems.size() > 0) {
                        // Only the first problem is edited, but updateAll copies its isSave to
                        // every problem of the step.
                        problems.get(0).setIsSave(1);
                        problems.get(0).updateAll("userId=? and taskStepId=? ", user.getId(), stepId);
                    }
                }
            }
            ((CruiseCheckTaskActivity) context).finish();
        }
    }


    /**
     * When underLine is non-empty, failures of 500007 or 1005 show the save message and failures
     * of 500006 show the sign-in message instead of the server error; otherwise the server's error
     * text is shown only if present.
     */
    @Override
    public void onFalue(int title, ErrorBean errorBean) {
        super.onFalue(title, errorBean);
        if (!StringUtil.isEmpty(underLine)) {
            if (title == 500007 ||
                    title == 1005) {
                mIcruiseTaskView.showErrorMsg("保存成功");
            }
            if (title == 500006) {
                mIcruiseTaskView.showErrorMsg("签到成功");
            }
        } else if (errorBean != null && !StringUtil.isEmpty(errorBean.getErrorMessage())) {
            mIcruiseTaskView.showErrorMsg(errorBean.getErrorMessage());
        }
    }

    /**
     * Paired with onAfter so the view shows its loading state for the life of every request.
     */
    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        mIcruiseTaskView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        mIcruiseTaskView.onRequestEnd();
    }

    /**
     * Local counterpart of a sign-in: it stamps the check-in time in epoch milliseconds and sets
     * saveTime to "1", which the 1005 and 500006 callbacks clear again. The button is refreshed
     * only when the step row exists.
     */
    @Override
    public void updateSign(String stepId) {
        UserInfoBean user = loadUserInfo();
        if (user == null) {
            return;
        }
        List<TaskStep> taskSteps = DataSupport.where("userId=? and stepId=? ", user.getId(), stepId).find(TaskStep.class);
        if (taskSteps != null && taskSteps.size() > 0) {
            taskSteps.get(0).setCheckInTime(new Date().getTime());
            taskSteps.get(0).setSaveTime("1");
            taskSteps.get(0).updateAll("userId=? and stepId=? ", user.getId(), stepId);
            this.mIcruiseTaskView.updateBtnState();
        }
    }

    /**
     * Local save of a step result. With no user loaded nothing is written, but the task check at
     * the end still runs and returns early on its own user check.
     */
    @Override
    public void update(String stepId, int checkResult, int questionType, String questionDescription, ArrayList<String> filePath, String address) {
        UserInfoBean user = loadUserInfo();
        if (user != null) {
            // Attachments are replaced, not merged: all rows for the step are deleted and one row
            // is saved per path, so an empty list leaves the step with none; filePath must not be
            // null.
            DataSupport.deleteAll(Attachment.class, "userId=? and ownerObjectId=? ", user.getId(), stepId);
            for (int i = 0; i < filePath.size(); i++) {
                Attachment attachment = new Attachment();
                attachment.setFilePath(filePath.get(i));
                attachment.setAttachmentId("");
                attachment.setOwnerObjectId(stepId);
                attachment.setUserId(user.getId());
                attachment.save();
            }
            List<TaskStep> taskSteps = DataSupport.where("userId=? and stepId=? ", user.getId(), stepId).find(TaskStep.class);
            if (taskSteps != null && taskSteps.size() > 0) {
                // 0 means no result was chosen; LitePal's updateAll skips fields holding Java
                // defaults, so writing 0 to the column needs setToDefault.
                if (checkResult == 0) {
                    taskSteps.get(0).setToDefault("checkResult");
                } else {
                    taskSteps.get(0).setCheckResult(checkResult);
                }
                taskSteps.get(0).setCheckOutTime(new Date().getTime());
                // Stored as a string of epoch milliseconds, unlike checkOutTime, which is a long.
                taskSteps.get(0).setCheckTime(new Date().getTime() + "");
                // Any non-zero status counts as handled in isAllTaskCodeSave and
                // isAllTaskCodeFinish; 10 is the value written here.
                taskSteps.get(0).setStatus(10);
                // Marks the step as saved locally until a 500007 response clears the flag.
                taskSteps.get(0).setIsSave("1");
                taskSteps.get(0).updateAll("userId=? and stepId=? ", user.getId(), stepId);
                // Result 1 keeps one problem record for the step by overwriting the first existing
                // one or creating a new one; any other result deletes the step's problems.
                if (checkResult == 1) {
                    List<Problem> problems = DataSupport.where("userId=? and taskStepId=? ", user.getId(), stepId).find(Problem.class);
                    if (problems != null && problems.size() > 0) {
                        problems.get(0).setType(questionType);
                        problems.get(0).setDescription(questionDescription);
                        problems.get(0).setTaskStepId(stepId);
                        problems.get(0).setSubmitTime(new Date().getTime() + "");
                        // The address is stored only for type 4, the same case in which submit
                        // sends it.
                        if (questionType == 4) {
                            problems.get(0).setAddress(address);
                        }
                        problems.get(0).updateAll("userId=? and taskStepId=? ", user.getId(), stepId);
                    } else {
                        Problem problem = new Problem();
                        problem.setTaskStepId(stepId);
                        problem.setType(questionType);
                        problem.setProblemId("");
                        problem.setDescription(questionDescription);
                        problem.setUserId(user.getId());
                        problem.setSubmitTime(new Date().getTime() + "");
                        if (questionType == 4) {
                            problem.setAddress(address);
                        }
                        problem.save();
                    }
                } else {
                    DataSupport.deleteAll(Problem.class, "userId=? and taskStepId=? ", user.getId(), stepId);
                }
            }
        }
        if (taskId != null) {
            isAllTaskCodeSave(taskId);
        }

    }

    /**
     * Sets the task to status 40 when none of its local steps has status 0; with no step rows the
     * flag stays true and the task is also marked. The loop scans every row, so the ordering does
     * not change the outcome; for example, statuses 10, 10, 0 leave the task unchanged, while 10,
     * 10 mark it.
     */
    public void isAllTaskCodeSave(String taskId) {
        UserInfoBean user = loadUserInfo();
        if (user == null) {
            return;
        }
        List<TaskStep> taskSteps = DataSupport.where("userId=? and taskId=? ", user.getId(), taskId).order("status asc").find(TaskStep.class);
        boolean isAllTaskCode = true;
        if (taskSteps != null) {
            for (int i = 0; i < taskSteps.size(); i++) {
                if (taskSteps.get(i).getStatus() == 0) {
                    isAllTaskCode = false;

                }

            }
        }
        if (isAllTaskCode) {
            List<Task> tasks = DataSupport.where("userId=? and taskId=? ", user.getId(), taskId).find(Task.class);
            if (tasks != null && tasks.size() > 0) {
                tasks.get(0).setStatus(40);
                tasks.get(0).updateAll("userId=? and taskId=? ", user.getId(), taskId);
            }
        }
    }

    /**
     * Stricter than isAllTaskCodeSave: a step also blocks completion while its isSave is "1", that
     * is, saved by update and not yet cleared by a 500007 response. When every step passes, the
     * task gets status 40 and isSave 1.
     */
    public void isAllTaskCodeFinish(String taskId) {
        UserInfoBean user = loadUserInfo();
        if (user == null) {
            return;
        }
        List<TaskStep> taskSteps = DataSupport.where("userId=? and taskId=? ", user.getId(), taskId).order("status asc").find(TaskStep.class);
        boolean isAllTaskCode = true;
        if (taskSteps != null) {
            for (int i = 0; i < taskSteps.size(); i++) {
                if (taskSteps.get(i).getStatus() == 0 || "1".equals(taskSteps.get(i).getIsSave())) {
                    isAllTaskCode = false;
                }

            }
        }
        if (isAllTaskCode) {
            List<Task> tasks = DataSupport.where("userId=? and taskId=? ", user.getId(), taskId).find(Task.class);
            if (tasks != null && tasks.size() > 0) {
                tasks.get(0).setStatus(40);
                tasks.get(0).setIsSave(1);
                tasks.get(0).updateAll("userId=? and taskId=? ", user.getId(), taskId);
            }
        }
    }


    public void removeAllViews() {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean e) {

    }

    @Override
    public void showEmptyView(int type) {

    }
}
