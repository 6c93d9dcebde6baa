package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.CallPhoneManage;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DialogUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImgCompass;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ScreenUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.VoicePlayNoProgressHandle;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.FlowLayout;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.MyGridView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.AddPersonActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.AuditActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ChangePresonActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.DoneWorkingReportActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ExamineOrderActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.FeeListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyApplayMatresActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyWordOrderDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.OrderCheckActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.RepairItemActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.VideoShowActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IMyWorkOrderDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.ImageAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyWordOrderDetail;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WordOrderDetail;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IMyWordOrderDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.PhotoAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.valtalia.ZhiHuiMaintain.classes.module.panlife.ui.CustomerFooter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.SelectWorkerActivity;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.utils.ImageCaptureManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWorkOrderDetailPresenter extends BasePresenterCompl implements IMyWordOrderDetailPresenter {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * The detail shown on screen is held in myWordOrderDetail further down, not here.
     */
    private WordOrderDetail workerOrderDetail;
    public IMyWorkOrderDetailView iMyWordOrderDetailView;
    /**
     * Image attachments of the order. createWokingNoView fills this list and then turns it into
     * the URL list for the attachment grid.
     */
    private ArrayList<WordOrderDetail.FileType> filePaths;
    /**
     * Video and audio attachments of the order, filled in createWokingNoView. The play buttons
     * only ever read the first entry of each list.
     */
    private ArrayList<WordOrderDetail.Audio> mVediosList;
    private ArrayList<WordOrderDetail.Audio> mAudiosList;
    /**
     * Form id from setWorkOrderId. It is read by refreshes, by the sign-in upload, by the add-item
     * screen and by the allot button. An empty value makes getWorkingDetail fall back to
     * addWorkerId.
     */
    private String id = "";
    /**
     * Fallback form id, used only when id is empty. setWorkOrderId sets it, and getWorkingDetail
     * also stores it so that later refreshes keep sending the same form id.
     */
    private String addWorkerId = "";
    /**
     * Worker picked for allotment, stored by initAllotWorker. The allot button refuses to send
     * while this is empty.
     */
    private String allotWorkerId = "";
    /**
     * Display name of the picked worker. fpWorker shows it when it rebuilds the allot section.
     */
    private String allotWorkername = "";
    private List<String> list;
    /**
     * Hand type from setHandType. createProListView switches on the values "addWorkerAudit",
     * "addWorker", "maintain" and "sign" to decide what goes into content_fp and ll_opt.
     */
    private String mHandType;
    /**
     * When this equals "1", the add-item button and all order action buttons are left out. Null or
     * any other value shows them.
     */
    private String ismUnFinish;
    /**
     * Screen mode from the constructor. The value 10 hides the action area after each rebuild.
     */
    private int type;

    //region net url
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000011)
    @Method(AppBaseConfig.Method.GET)
    private String WORKER_DETAIL_URL = "/cyberway-property-maintain/api/maintainApp/getMaintainFormDetailApp";

    /**
     * Accept request (2000012) sent by receiveWorkingOrderList. Its success only triggers a
     * refresh and shows no message.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000012)
    @Method(AppBaseConfig.Method.POST)
    private String REVEIVE_Form_URL = "/cyberway-property-maintain/api/maintainApp/receiveMaintainForm";

    /**
     * Sign-in request (2000015). sendPhotoSign rewrites this field so the form id travels in the
     * query string, while the attachment JSON goes in the body.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000015)
    @Method(AppBaseConfig.Method.POST)
    private String workerSignUrl = "/cyberway-property-maintain/api/maintainApp/workerSign";

    /**
     * Single-file upload id 1005. post_file does not go through this field: it builds its own
     * multipart request to the plural upload endpoint.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String workerUploadUrl = "/cyberway-msf-upload/api/upload/file";

    /**
     * Cancel request (2000032) sent by cancelorder, which always marks needFeedback as "false".
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000032)
    @Method(AppBaseConfig.Method.POST)
    private String cancelOrderUrl = "/cyberway-property-maintain/api/maintainApp/maintainFormCancel";

    /**
     * Return request (2000013) sent by returnorder. Success shows a message and then refreshes.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000013)
    @Method(AppBaseConfig.Method.POST)
    private String returnOrderUrl = "/cyberway-property-maintain/api/maintainApp/returnForm";

    /**
     * Hang-up request (2000018). hangUporder puts id and the encoded reason into this path, and
     * the 2000018 branch of onCall sets it back to the bare path.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000018)
    @Method(AppBaseConfig.Method.POST)
    private String workerHangupFormUrl = "/cyberway-property-maintain/api/maintainApp/hangupForm";

    /**
     * Activate request (2000019) sent by activeOrder from the reactivate button.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000019)
    @Method(AppBaseConfig.Method.POST)
    private String wORKERActiveFormUrl = "/cyberway-property-maintain/api/maintainApp/activateForm";

    /**
     * Accept-or-refuse staff request (2000031). zyAllowOrder rebuilds this path with its query on
     * each call, and onCall sets it back to the bare path on success.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000031)
    @Method(AppBaseConfig.Method.POST)
    private String ALLOWADDWORKER_URL = "/cyberway-property-maintain/api/maintainApp/allowAddWorker";

    /**
     * Allot request (300024). On success onCall finishes the hosting activity instead of
     * refreshing.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300024)
    @Method(AppBaseConfig.Method.POST)
    private String ALLOT_WORKER_URL = "/cyberway-property-maintain/api/maintainApp/allot";

    /**
     * Removes one maintenance item (300030). The delete icon of each item row triggers it, and a
     * refresh follows.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300030)
    @Method(AppBaseConfig.Method.POST)
    private String removeMaintainItem = "/cyberway-property-maintain/api/maintainApp/removeMaintainItem";

    /**
     * Close request (300040). It carries whatever note the close dialog held, which may be empty.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300040)
    @Method(AppBaseConfig.Method.POST)
    private String close_order_url = "/cyberway-property-maintain/api/maintainApp/closeMaintainForm";

    /**
     * Staff-increase request (300049). addWork puts formId and the encoded reason into this path.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300049)
    @Method(AppBaseConfig.Method.POST)
    private String newAddworks = "/cyberway-property-maintain/api/maintainApp/addWorker";

    /**
     * Staff audit request (600021) sent by commitWorker. Unlike the other path fields, this one
     * has no MJFilter annotation.
     */
    @HttpRespon
    @Id(600021)
    @Method(AppBaseConfig.Method.POST)
    private String save_newAddWorker = "/cyberway-property-maintain/api/maintainApp/auditAddWorker";
    //endregion

    //region view
    LayoutInflater inflater;
    /**
     * Add-worker log rows whose worker name is not empty. Each maintain or sign rebuild replaces
     * this list, and it is then passed to createPersonView.
     */
    ArrayList<MyWordOrderDetail.AddWorkerLog.Rows> addWorkList;
    //endregion

    //region 拍照
    public ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Built in init over selectedPhotos itself, so updatePhotoArrayList only has to change that
     * list and call notifyDataSetChanged for the sign dialog's grid to follow.
     */
    public PhotoAdapter photoAdapter;
    /**
     * Upload result mapped to attachment beans. Each successful upload response replaces it, and
     * its JSON becomes the body of the sign request.
     */
    List<AttachInfosBean> photoList;
    ImageCaptureManager captureManager;// 相机拍照处理类
    /**
     * Set true when a sign response arrives and reset to false each time showQdDialog opens. While
     * true, the confirm button only shows a message and uploads nothing.
     */
    boolean isSigninClick = false;
    //endregion
    String isAllow = "false";
    /**
     * Two-decimal formatter, for example 3.5 formats as "3.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Each of these dialog fields holds a live dialog or null. Back and submit handlers set them
     * to null so that the next show builds a new one. showReturnOrderDialog is shared by the
     * return dialog and the hang-up dialog.
     */
    Dialog showQdDialog;
    Dialog showCloseDialog;
    Dialog showReturnOrderDialog;
    Dialog showCancelOrderDialog;
    /**
     * Loaded from the activity during init.
     */
    UserInfoBean userInfoBean = null;
    /**
     * Read once in the constructor. The value "false" limits the sign dialog to the camera; any
     * other value opens the picker with gallery selection.
     */
    private String allowSelectPhoto = "false";
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Must be a MyWordOrderDetailActivity, because phone calls, the photo picker and the sign
     * dialog's touch listener all cast it.
     */
    public Context context;
    Gson gson = new Gson();
    private Dialog showCommentDialog;
    /**
     * Last detail parsed from a 2000011 response. The button listeners read it when clicked, so
     * they always see the newest refresh rather than the detail that existed when the buttons were
     * built.
     */
    private MyWordOrderDetail myWordOrderDetail;
    private XRefreshView xRefreshView;
    /**
     * Both pull-down refresh and pull-up load more re-fetch the same single detail; there is no
     * paging. Both gestures go through the current id and addWorkerId fields.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        // Also reached when refreshHandler calls startRefresh after a successful action.
        @Override
        public void onRefresh() {
            getWorkingDetail(id, addWorkerId);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // Load more does the same as refresh, because the footer is hidden and there is only
            // one record to load.
            getWorkingDetail(id, addWorkerId);
        }
    };
    /**
     * Containers from the activity, each refilled by one builder: state, repair items, order info,
     * material result, add-person, sign record and after-work photos. Every builder clears its
     * container first, so rebuilding twice does not duplicate rows.
     */
    public LinearLayout content_working_state_lv, content_repaid_lv,
            content_working_no, audit_meterial_result, content_addPerson_lv,
            qd_lv, content_after_photos;
    /**
     * Shared by the allot section, the addWorker item and the person list. All three clear it
     * before adding, so the one built last in createProListView is the one that stays visible.
     */
    LinearLayout content_fp;
    /**
     * Action area. In "addWorkerAudit" mode it receives the pending add-worker rows; otherwise it
     * receives the button flow from createOptBtn.
     */
    LinearLayout ll_opt;

    /**
     * Only stores collaborators. The view containers, inflater and photo adapter do not exist
     * until init runs.
     */
    public MyWorkOrderDetailPresenter(IMyWorkOrderDetailView iMyWordOrderDetailView, ImageCaptureManager captureManager, int type) {
        this.iMyWordOrderDetailView = iMyWordOrderDetailView;
        this.type = type;
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_maintain_allowSelectPhoto");
        this.captureManager = captureManager;
    }

    /**
     * Must be called before any request or view builder, because the inflater, photoAdapter and
     * xRefreshView it sets are used by every later call. The casts make a
     * MyWordOrderDetailActivity context a precondition.
     */
    @Override
    public void init(Context context, XRefreshView xRefreshView, LinearLayout content_working_state_lv, LinearLayout content_repaid_lv,
                     LinearLayout content_working_no, LinearLayout audit_meterial_result,
                     LinearLayout content_addPerson_lv, LinearLayout qd_lv, LinearLayout content_after_photos, LinearLayout ll_opt, LinearLayout content_fp) {
        this.context = context;
        this.content_working_state_lv = content_working_state_lv;
        this.content_repaid_lv = content_repaid_lv;
        this.content_working_no = content_working_no;
        this.audit_meterial_result = audit_meterial_result;
        this.content_addPerson_lv = content_addPerson_lv;
        this.qd_lv = qd_lv;
        this.content_after_photos = content_after_photos;
        this.content_fp = content_fp;
        this.ll_opt = ll_opt;
        // The adapter wraps the same selectedPhotos list that the picker and the upload read.
        photoAdapter = new PhotoAdapter((MyWordOrderDetailActivity) context, selectedPhotos);
        initXrfreshView(xRefreshView, context);
        inflater = LayoutInflater.from(context);
        // The user info is taken from the activity here rather than from the network.
        MyWordOrderDetailActivity myWordOrderDetailActivity = (MyWordOrderDetailActivity) context;
        userInfoBean = myWordOrderDetailActivity.loadUserInfo();
    }

    //region net
    @Override
    public void initXrfreshView(XRefreshView xRefreshView, Context context) {
        // Kept in the field so that onAfter, onFalue and refreshHandler can stop or start the
        // refresh later.
        this.xRefreshView = xRefreshView;
        // 设置是否可以下拉刷新
        this.xRefreshView.setPullRefreshEnable(true);
        // 设置是否可以上拉加载
        this.xRefreshView.setPullLoadEnable(true);
        // 设置是否允许横向滑动
        this.xRefreshView.setMoveForHorizontal(true);
        // 设置刷新时内容是否固定
        this.xRefreshView.setPinnedContent(true);
        // Load more only fires on an explicit pull, since it simply re-fetches the detail.
        this.xRefreshView.setAutoLoadMore(false);
        // The footer is created, hidden and set to GONE, so the pull-up gesture still works
        // without showing a loading footer.
        CustomerFooter customerFooter = new CustomerFooter(context);
        customerFooter.show(false);
        customerFooter.setVisibility(View.GONE);
        this.xRefreshView.setCustomFooterView(customerFooter);
        // Registers the listener that turns both gestures into getWorkingDetail calls.
        this.xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getWorkingDetail(String id, String addWorkerId) {
        // Id 2000011 pairs this request with WORKER_DETAIL_URL, and its response is handled in the
        // first branch of onCall.
        Parameter parameter = getParameter(2000011, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The id argument wins when it is not empty. Otherwise addWorkerId is sent and also
        // stored, so a later refresh passing the fields repeats it. For example, with id "" and
        // addWorkerId "A", formId is "A" and the field becomes "A".
        if (!StringUtil.isEmpty(id)) {
            parameter.addBodyParameter("formId", id);
        } else {
            this.addWorkerId = addWorkerId;
            parameter.addBodyParameter("formId", addWorkerId);
        }

        // Asynchronous: onBefore shows the loading state, and onCall receives the JSON under id
        // 2000011.
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void receiveWorkingOrderList(String id) {
        // Sends the given order id as "id"; a successful 2000012 reply only triggers a refresh.
        Parameter parameter = getParameter(2000012, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void RemoveMaintainItem(String formItemId) {
        // formItemId comes from the item bean whose delete icon was clicked in maintainItemList.
        Parameter parameter = getParameter(300030, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formItemId", formItemId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void closeOrder(String formId, String workReport) {
        // workReport is the trimmed note from the close dialog, which may be an empty string
        // because that dialog does not validate it.
        Parameter parameter = getParameter(300040, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", formId);
        parameter.addBodyParameter("workReport", workReport);
        OKHttpImple.getInstance().execute(parameter);
    }

    //增员申请
    @Override
    public void addWork(String formId, String workerReason) {
        // The query string is set on the annotated URL field itself, rebuilt from the bare path on
        // each call; onCall resets it to the bare path when the 300049 response arrives.
        newAddworks = "/cyberway-property-maintain/api/maintainApp/addWorker" + "?formId=" + formId + "&workerReason=" + Uri.encode(workerReason);
        // The parameter is built after the path field has been reassigned, so the request picks up
        // the query string set just above.
        Parameter parameter = getParameter(300049, this);
        parameter.setContent("1'");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    //增员审核
    public void commitWorker(String formId, String addWorker, String content) {
        // Reached from the comment dialog when its type is not "add". auditResult is always "1"
        // and remark carries the trimmed text the user typed.
        Parameter parameter = getParameter(600021, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", formId);
        parameter.addBodyParameter("addWorkerId", addWorker);
        parameter.addBodyParameter("auditResult", "1");
        parameter.addBodyParameter("remark", content);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Builds its own client with 5-second connect and read timeouts and posts the JSON text that
     * Gson produces for null, using the stored token as the Authorization header.
     */
    public void post(String url) {
        final String token = SharedPrefrenceUtil.getToken();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(null));

        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(5, TimeUnit.SECONDS)//设置读取超时时间
                .build();
        final Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", token)//添加请求头信息
                .post(body)
                .build();
        Call call = client.newCall(request);
        // OkHttp runs both callbacks on its worker thread, not the main thread, and each one
        // passes a fixed message to updateUI.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyWorkOrderDetailPresenter.this.iMyWordOrderDetailView.updateUI("增员审核失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                MyWorkOrderDetailPresenter.this.iMyWordOrderDetailView.updateUI("失败");
            }
        });
    }

    //增员同意或拒绝
    @Override
    public void zyAllowOrder(String addWorkerId, String isAllow, String reason) {
        //isAllow true表示同意  false 表示拒绝
        ALLOWADDWORKER_URL = "/cyberway-property-maintain/api/maintainApp/allowAddWorker" + "?addWorkerId=" + addWorkerId + "&isAllow=" + isAllow + "&reason=" + reason;
        // The path field was rewritten just above, so this parameter already carries the query.
        // For example, addWorkerId "7", isAllow "true" and reason "" give
        // "?addWorkerId=7&isAllow=true&reason=".
        Parameter parameter = getParameter(2000031, this);
        // Saved so that onCall can pick between the agree and refuse messages when the 2000031
        // reply arrives.
        this.isAllow = isAllow;
        AddRequestHeader.addHeaderParamer(parameter);
        // The body content is the string "1", while the real values travel in the query.
        parameter.setContent(1 + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Called by the allot button with the field id and allotWorkerId. A successful 300024 reply
     * finishes the activity instead of refreshing.
     */
    public void allotWorker(String formId, String workerId) {
        Parameter parameter = getParameter(300024, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", formId);
        parameter.addBodyParameter("workerId", workerId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void sendPhotoSign(String body, String id) {
        // workerSignUrl is rebuilt from the bare path on each call, because no branch of onCall
        // resets it.
        workerSignUrl = "/cyberway-property-maintain/api/maintainApp/workerSign" + "?formId=" + id;
        // Reached from the post_file callback, so this request is started on OkHttp's worker
        // thread.
        Parameter parameter = getParameter(2000015, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // body is the Gson JSON of photoList, one object per uploaded file with url, name and
        // type.
        parameter.addBodyParameter("body", body);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * First step of sign-in: uploads the compressed photos in one multipart request, then maps the
     * reply into photoList and chains sendPhotoSign with the field id.
     */
    public void post_file(List<File> files) {
        // The loading state starts here because this request bypasses OKHttpImple and onBefore.
        iMyWordOrderDetailView.onRequestStart(true);

        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // Every file becomes its own "file" part named after the file. A null list adds no parts.
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), files.get(i));

                files.get(i).getName();
                builder.addFormDataPart("file", files.get(i).getName(), fileBody);
            }
        }
        // The token header and the tag come from the stored token and the activity context. The
        // base URL is joined with the plural upload path.
        Request request = new Request.Builder().addHeader("Authorization", SharedPrefrenceUtil.getToken()).url(AppConfig.baseURL + "/cyberway-msf-upload/api/upload/files").post(builder.build()).tag(context).build();

        // newBuilder copies the fresh client and sets a 5000 ms read timeout only for this call.
        client.newBuilder().readTimeout(5000, TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure leaves isSigninClick false, so the user can reopen the dialog
                // and try again.
                iMyWordOrderDetailView.showUpLoadMessage();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx replies show the upload message. A 2xx reply with an empty body neither
                // signs nor shows a message.
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    if (!StringUtil.isEmpty(json)) {
                        try {
                            // Replaced on every successful reply, so the sign body only holds
                            // files from this upload.
                            photoList = new ArrayList<>();
                            JSONObject jsonObject3 = new JSONObject(json);
                            // getJSONArray throws a JSONException when "data" is missing, which
                            // the catch below handles.
                            JSONArray jsonArrayt = jsonObject3.getJSONArray("data");
                            // Maps each upload result to a bean: accessUrl becomes url, fileName
                            // becomes name and extension becomes type. optString gives "" for a
                            // missing key.
                            for (int i = 0; i < jsonArrayt.length(); i++) {
                                AttachInfosBean faultWorkBean = new AttachInfosBean();
                                JSONObject object = jsonArrayt.getJSONObject(i);
                                faultWorkBean.setUrl(object.optString("accessUrl"));
                                faultWorkBean.setName(object.optString("fileName"));
                                faultWorkBean.setType(object.optString("extension"));
                                photoList.add(faultWorkBean);
                            }
                            // Uses the field id, not a parameter, so setWorkOrderId must have run
                            // before signing.
                            sendPhotoSign(new Gson().toJson(photoList), id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            iMyWordOrderDetailView.showUpLoadMessage();
                        }
                    }
                } else {
                    iMyWordOrderDetailView.showUpLoadMessage();
                }
            }
        });
    }

    @Override
    public void setHandType(String handType, String ismUnFinish) {
        // Only stored here. The next createProListView reads both values, so call this before the
        // detail arrives.
        this.mHandType = handType;
        this.ismUnFinish = ismUnFinish;
    }

    @Override
    public void returnorder(String id, String reason) {
        // id + "" turns a null id into the text "null" instead of failing. The reason gets the
        // same treatment.
        Parameter parameter = getParameter(2000013, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id + "");
        parameter.addBodyParameter("reason", reason + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void cancelorder(String formId, String workReport) {
        // Reached from the cancel dialog once a non-empty reason has been typed.
        Parameter parameter = getParameter(2000032, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", formId);
        parameter.addBodyParameter("workReport", workReport);
        // needFeedback is always sent as the string "false".
        parameter.addBodyParameter("needFeedback", false + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void hangUporder(String id, String reason) {
        workerHangupFormUrl = "/cyberway-property-maintain/api/maintainApp/hangupForm" + "?id=" + id + "&reason=" + Uri.encode(reason);
        // The path was rebuilt just above with id and Uri.encode(reason). For example, a reason "a
        // b" is sent as "a%20b". onCall sets the path back after success.
        Parameter parameter = getParameter(2000018, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The body content is a placeholder "1", while id and reason travel in the query.
        parameter.setContent(1 + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void activeOrder(String id) {
        // Sent from the reactivate button with the current order id. Success shows a message and
        // then refreshes.
        Parameter parameter = getParameter(2000019, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id + "");
        OKHttpImple.getInstance().execute(parameter);
    }
    //endregion

    //region views
    private void createProListView(MyWordOrderDetail wordOrderDetail) {
        // Rebuilds the whole screen from one detail in a fixed order: state, repair items and
        // order info first; then content_fp according to mHandType; then the buttons, the material
        // result, the sign record and the final hide for type 10. The later steps overwrite shared
        // containers, so reordering them changes what stays visible.
        createWokingStateView(content_working_state_lv, wordOrderDetail);
        createRepaidView(content_repaid_lv, wordOrderDetail);
        createWokingNoView(content_working_no, wordOrderDetail);
        // The allot section goes into content_fp first. The addWorker and person-list branches
        // below clear content_fp again, so it survives only when neither of them runs.
        if (wordOrderDetail.isShowAllot()) {
            fpWorker(content_fp, wordOrderDetail);
        }

        // Audit mode lists add-worker rows in ll_opt instead of action buttons, and the check
        // further down skips createOptBtn for this mode.
        if ("addWorkerAudit".equals(mHandType)) {
            MyWordOrderDetail.AddWorkerLog addWorkLog = wordOrderDetail.addWorkerLog;
            if (addWorkLog != null) {
                ArrayList<MyWordOrderDetail.AddWorkerLog.Rows> rows = addWorkLog.getRows();
                if (rows != null && rows.size() > 0) {
                    createWorkListView(ll_opt, rows, wordOrderDetail);
                }
            }
        } else if ("addWorker".equals(mHandType)) {
            // Passes the field, which is the same object as the argument when called from onCall,
            // because onCall assigns the field before calling this method.
            addWorkerItem(content_fp, myWordOrderDetail);
        } else if ("maintain".equals(mHandType) || "sign".equals(mHandType) ||
                (wordOrderDetail.addWorkerLog != null && wordOrderDetail.addWorkerLog.getRows() != null && wordOrderDetail.addWorkerLog.getRows().size() > 0)) {
            MyWordOrderDetail.AddWorkerLog addWorkLog = wordOrderDetail.addWorkerLog;
            if (addWorkLog != null) {
                ArrayList<MyWordOrderDetail.AddWorkerLog.Rows> rows = addWorkLog.getRows();
                if (rows != null && rows.size() > 0) {
                    // Rows with an empty worker name are dropped, and the count shown is the
                    // filtered size. For example, three rows with one unnamed give a title of
                    // "2名".
                    addWorkList = new ArrayList<>();
                    for (int i = 0; i < rows.size(); i++) {
                        MyWordOrderDetail.AddWorkerLog.Rows row = rows.get(i);
                        if (!StringUtil.isEmpty(row.getWorkerName())) {
                            addWorkList.add(row);
                        }
                    }
                    createPersonView(content_fp, addWorkList.size(), addWorkList);
                }
            }
        }
        // The two add-worker modes have their own controls, so only the other modes get the action
        // flow.
        if (!"addWorkerAudit".equals(mHandType) && !"addWorker".equals(mHandType)) {
            createOptBtn(wordOrderDetail.getStatus(), ll_opt, wordOrderDetail);
        }
        createMaterialResultView(audit_meterial_result, wordOrderDetail);
        //创建物料状态按钮
        if (wordOrderDetail.isMaterialStatus() == 0) {
            iMyWordOrderDetailView.isShowWlOrder(wordOrderDetail.isMaterialStatus(), false, 0);
        } else {
            iMyWordOrderDetailView.isShowWlOrder(wordOrderDetail.isMaterialStatus(), true, 0);
        }
        // Only the first log row whose oper is "40" becomes the sign record; the break stops at
        // it.
        MyWordOrderDetail.FormLogList formLogList = myWordOrderDetail.getFormLogList();
        if (formLogList != null) {
            ArrayList<MyWordOrderDetail.FormLogLows> rows = formLogList.getRows();
            if (rows != null && rows.size() > 0) {
                for (int i = 0; i < rows.size(); i++) {
                    MyWordOrderDetail.FormLogLows formLogLows = rows.get(i);
                    if ("40".equals(formLogLows.getOper())) {
                        createQd(qd_lv, formLogLows);
                        break;
                    }
                }
            }
        }
        // Type 10 hides the action area after it has been filled, so the buttons are built but
        // never seen.
        if (type == 10) {
            ll_opt.setVisibility(View.GONE);
        }

    }

    public void removeAllViews() {

    }

    /***
     * 创建进度
     *
     * @param content_working_state_lv
     * @param wordOrderDetail
     */
    private void createWokingStateView(LinearLayout content_working_state_lv, MyWordOrderDetail wordOrderDetail) {
        // A null status passes the "0" test but fails the first equals call of the next branch.
        String status = wordOrderDetail.getStatus();
        // Cleared on each rebuild so that refreshes replace the step view instead of stacking it.
        content_working_state_lv.removeAllViews();
        content_working_state_lv.setVisibility(View.VISIBLE);
        View view = inflater.inflate(R.layout.activity_working_progress_state, null);
        TextView status_tv = (TextView) view.findViewById(R.id.status);
        ImageView img_waitting = (ImageView) view.findViewById(R.id.img_waitting);
        TextView waitting_tv = (TextView) view.findViewById(R.id.tv_waitting);
        ImageView img_order = (ImageView) view.findViewById(R.id.img_order);
        TextView order_tv = (TextView) view.findViewById(R.id.tv_order);
        ImageView img_sign = (ImageView) view.findViewById(R.id.img_signin);
        TextView sign_tv = (TextView) view.findViewById(R.id.tv_signin);
        ImageView img_maintain = (ImageView) view.findViewById(R.id.img_maintain);
        TextView maintain_tv = (TextView) view.findViewById(R.id.tv_maintain);
        ImageView img_finish = (ImageView) view.findViewById(R.id.img_finish);
        TextView finish_tv = (TextView) view.findViewById(R.id.tv_finish);
        TextView tv_pay_status = (TextView) view.findViewById(R.id.tv_pay_status);
        TextView pay_status = (TextView) view.findViewById(R.id.pay_status);
        // Each later status lights one more step icon and colours its label. "3" and "8" share the
        // repairing stage, "4", "5", "6", "7" and "99" share the finished stage, and "9" or "89"
        // only change the status text. Any other value keeps the layout's own look.
        if ("0".equals(status)) {
            status_tv.setText("待接单");
            img_waitting.setImageResource(R.drawable.step_waitinglist_pressed);
            waitting_tv.setTextColor(Color.parseColor("#008ed3"));
            img_order.setImageResource(R.drawable.step_order_normal);
            order_tv.setTextColor(Color.parseColor("#999999"));
            img_sign.setImageResource(R.drawable.step_signin_normal);
            sign_tv.setTextColor(Color.parseColor("#999999"));
            img_maintain.setImageResource(R.drawable.step_maintain_normal);
            maintain_tv.setTextColor(Color.parseColor("#999999"));
            img_finish.setImageResource(R.drawable.step_finish_normal);
            finish_tv.setTextColor(Color.parseColor("#999999"));
        } else if (status.equals("1")) {
            status_tv.setText("已接单");
            img_waitting.setImageResource(R.drawable.step_waitinglist_pressed);
            waitting_tv.setTextColor(Color.parseColor("#008ed3"));
            img_order.setImageResource(R.drawable.step_order_pressed);
            order_tv.setTextColor(Color.parseColor("#ff8746"));
            img_sign.setImageResource(R.drawable.step_signin_normal);
            sign_tv.setTextColor(Color.parseColor("#999999"));
            img_maintain.setImageResource(R.drawable.step_maintain_normal);
            maintain_tv.setTextColor(Color.parseColor("#999999"));
            img_finish.setImageResource(R.drawable.step_finish_normal);
            finish_tv.setTextColor(Color.parseColor("#999999"));
        } else if (status.equals("2")) {
            status_tv.setText("现场签到");
            img_waitting.setImageResource(R.drawable.step_waitinglist_pressed);
            waitting_tv.setTextColor(Color.parseColor("#008ed3"));
            img_order.setImageResource(R.drawable.step_order_pressed);
            order_tv.setTextColor(Color.parseColor("#ff8746"));
            img_sign.setImageResource(R.drawable.step_signin_pressed);
            sign_tv.setTextColor(Color.parseColor("#8880fe"));
            img_maintain.setImageResource(R.drawable.step_maintain_normal);
            maintain_tv.setTextColor(Color.parseColor("#999999"));
            img_finish.setImageResource(R.drawable.step_finish_normal);
            finish_tv.setTextColor(Color.parseColor("#999999"));
        } else if (status.equals("3") || status.equals("8")) {
            status_tv.setText("维修中");
            img_waitting.setImageResource(R.drawable.step_waitinglist_pressed);
            waitting_tv.setTextColor(Color.parseColor("#008ed3"));
            img_order.setImageResource(R.drawable.step_order_pressed);
            order_tv.setTextColor(Color.parseColor("#ff8746"));
            img_sign.setImageResource(R.drawable.step_signin_pressed);
            sign_tv.setTextColor(Color.parseColor("#8880fe"));
            img_maintain.setImageResource(R.drawable.step_maintain_pressed);
            maintain_tv.setTextColor(Color.parseColor("#ff5352"));
            img_finish.setImageResource(R.drawable.step_finish_normal);
            finish_tv.setTextColor(Color.parseColor("#999999"));
        } else if (status.equals("6") || status.equals("5") || status.equals("4") || status.equals("7") || status.equals("99")) {
            status_tv.setText("已完成");
            img_waitting.setImageResource(R.drawable.step_waitinglist_pressed);
            waitting_tv.setTextColor(Color.parseColor("#008ed3"));
            img_order.setImageResource(R.drawable.step_order_pressed);
            order_tv.setTextColor(Color.parseColor("#ff8746"));
            img_sign.setImageResource(R.drawable.step_signin_pressed);
            sign_tv.setTextColor(Color.parseColor("#8880fe"));
            img_maintain.setImageResource(R.drawable.step_maintain_pressed);
            maintain_tv.setTextColor(Color.parseColor("#ff5352"));
            img_finish.setImageResource(R.drawable.step_finish_pressed);
            finish_tv.setTextColor(Color.parseColor("#88bf00"));
        } else if (status.equals("9") || status.equals("89")) {
            status_tv.setText("已撤销");
        }
        content_working_state_lv.addView(view);
    }

    /***
     * 受理
     *
     * @param content_repaid_lv
     * @param wordOrderDetail
     */
    private void createRepaidView(LinearLayout content_repaid_lv, MyWordOrderDetail wordOrderDetail) {
        // Builds the repair header with its item list. The expand toggle and the add-item button
        // both live inside this view.
        content_repaid_lv.setVisibility(View.VISIBLE);
        content_repaid_lv.removeAllViews();
        View view = inflater.inflate(R.layout.activity_working_repaid_state, null);
        ImageView img_people = (ImageView) view.findViewById(R.id.image);
        TextView title_tv = (TextView) view.findViewById(R.id.title);
        TextView time_tv = (TextView) view.findViewById(R.id.time);
        TextView ordinary_tv = (TextView) view.findViewById(R.id.status);
        TextView zy_tv = (TextView) view.findViewById(R.id.zy_tv);
        LinearLayout ll_maintain_item = (LinearLayout) view.findViewById(R.id.ll_maintain_item);
        final LinearLayout ll_close_item = (LinearLayout) view.findViewById(R.id.ll_close_item);
        final ImageView img_close = (ImageView) view.findViewById(R.id.img_close);
        ImageView bt_add_item = (ImageView) view.findViewById(R.id.bt_add_item);
        final TextView title_close = (TextView) view.findViewById(R.id.tv_close);
        // The tag holds the expanded flag, starting false, so that the click listener can flip it
        // without any extra field.
        title_close.setTag(R.id.id_first, false);
        // formType "0" gets one title, and every other value, null included, gets the other.
        if ("0".equals(wordOrderDetail.getFormType())) {
            title_tv.setText("入户维修");
        } else {
            title_tv.setText("公区维修");
        }
        // Starts collapsed, showing the first two items. The field is passed, which onCall has set
        // to the same detail.
        maintainItemList(ll_maintain_item, myWordOrderDetail, false);
        time_tv.setText(wordOrderDetail.getReportTime());
        ordinary_tv.setText(wordOrderDetail.getEmergencyLevelStr());
        // When gMOpenDay is "true" or "1", it overrides the level label and uses the plain
        // background. Otherwise the level text picks the background, and an unknown level hides
        // the tag.
        if (!StringUtil.isEmpty(wordOrderDetail.getgMOpenDay()) &&
                (wordOrderDetail.getgMOpenDay().equals("true") || wordOrderDetail.getgMOpenDay().equals("1"))) {
            ordinary_tv.setBackgroundResource(R.drawable.bg_yiban);
            ordinary_tv.setText("专项事宜");
        } else if ("普通".equals(wordOrderDetail.getEmergencyLevelStr()) || "非紧急".equals(wordOrderDetail.getEmergencyLevelStr())) {
            ordinary_tv.setBackgroundResource(R.drawable.bg_yiban);
        } else if ("紧急".equals(wordOrderDetail.getEmergencyLevelStr()) || "特急".equals(wordOrderDetail.getEmergencyLevelStr())) {
            ordinary_tv.setBackgroundResource(R.drawable.repaid_yellow);
        } else {
            ordinary_tv.setVisibility(View.GONE);
        }

        // The toggle only appears with more than two items. For example, 5 items give the label
        // "展开其余3项", meaning the three rows that stay hidden.
        if (wordOrderDetail.getMaintainItemList().size() > 2) {
            title_close.setVisibility(View.VISIBLE);
            img_close.setVisibility(View.VISIBLE);
            title_close.setText("展开其余" + (wordOrderDetail.getMaintainItemList().size() - 2) + "项");
            img_close.setImageResource(R.drawable.ico_drop_down);
            title_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the current flag, redraws the list with the opposite state and then
                    // stores it. The first click expands everything and the next one collapses
                    // back to two items.
                    boolean isExpanded = (boolean) view.getTag(R.id.id_first);
                    if (isExpanded) {
                        title_close.setText("展开其余" + (wordOrderDetail.getMaintainItemList().size() - 2) + "项");
                        img_close.setImageResource(R.drawable.ico_drop_down);
                    } else {
                        title_close.setText("收起项目");
                        img_close.setImageResource(R.drawable.ico_drop_up);
                    }
                    maintainItemList(ll_maintain_item, myWordOrderDetail, !isExpanded);
                    title_close.setTag(R.id.id_first, !isExpanded);
                }
            });
        } else {
            title_close.setVisibility(View.GONE);
            img_close.setVisibility(View.GONE);
        }
        // Opens the item picker for the field id with fixed "0" extras for formType, type and
        // itemType.
        bt_add_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyWorkOrderDetailPresenter.this.context, RepairItemActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("formType", "0");
                bundle.putString("type", "0");
                bundle.putString("itemType", "0");
                bundle.putString("itemId", id);
                intent.putExtras(bundle);
                MyWorkOrderDetailPresenter.this.context.startActivity(intent);
            }
        });
        // Once ismUnFinish is "1", no new items can be added from this screen.
        if (!StringUtil.isEmpty(ismUnFinish) && ismUnFinish.equals("1")) {
            bt_add_item.setVisibility(View.GONE);
        }
        content_repaid_lv.addView(view);
    }

    /**
     * Inflates a row for every item but only attaches a row when isAllExpand is true or the index
     * is below 2, so a collapsed list shows items 0 and 1.
     */
    private void maintainItemList(LinearLayout ll_maintain_item, MyWordOrderDetail wordOrderDetail, boolean isAllExpand) {
        ll_maintain_item.removeAllViews();
        for (int i = 0; i < wordOrderDetail.getMaintainItemList().size(); i++) {
            View view = inflater.inflate(R.layout.item_maintain_item, null);
            TextView problem = (TextView) view.findViewById(R.id.problem);
            TextView work_time = (TextView) view.findViewById(R.id.work_time);
            TextView tv_work_time = (TextView) view.findViewById(R.id.tv_work_time);
            TextView work_fee = (TextView) view.findViewById(R.id.work_fee);
            TextView tv_work_fee = (TextView) view.findViewById(R.id.tv_work_fee);
            ImageView bt_del = (ImageView) view.findViewById(R.id.bt_del);
            TextView tv_explain = (TextView) view.findViewById(R.id.tv_explain);
            final MyWordOrderDetail.MaintainItemList bean = (MyWordOrderDetail.MaintainItemList) wordOrderDetail.getMaintainItemList().get(i);
            // The name is set only when present, leaving the layout default otherwise.
            if (bean != null && !StringUtil.isEmpty(bean.getMaintainItemName())) {
                problem.setText(bean.getMaintainItemName());
            }
            // The hour and pay rows each hide themselves when their value is empty according to
            // StringUtil.isEmptys, and otherwise show the value with its unit.
            if (!StringUtil.isEmptys(bean.getWorkHourPrice())) {
                tv_work_time.setVisibility(View.VISIBLE);
                work_time.setVisibility(View.VISIBLE);
                work_time.setText(bean.getWorkHourPrice() + "小时");
            } else {
                tv_work_time.setVisibility(View.GONE);
                work_time.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmptys(bean.getWorkerPay())) {
                work_fee.setVisibility(View.VISIBLE);
                tv_work_fee.setVisibility(View.VISIBLE);
                work_fee.setText(bean.getWorkerPay() + "元");
            } else {
                work_fee.setVisibility(View.GONE);
                tv_work_fee.setVisibility(View.GONE);
            }
            // Only items with status 0 can be deleted. For every other status the icon is hidden,
            // though the listener is still attached.
            if (bean.getStatus() == 0) {
                bt_del.setVisibility(View.VISIBLE);
            } else {
                bt_del.setVisibility(View.GONE);
            }
            // Deleting sends RemoveMaintainItem, and its 300030 reply refreshes the whole detail.
            bt_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RemoveMaintainItem(bean.getId());
                }
            });
            // For example, with 4 items and isAllExpand false, only the first two rows are
            // attached to the list.
            if (isAllExpand || i < 2) {
                ll_maintain_item.addView(view);
            }
        }

    }

    /***
     * 增员审核列表
     *
     * @param content_working_state_lv
     * @param wordOrderDetail
     */
    private void createWorkListView(LinearLayout content_working_state_lv, ArrayList<MyWordOrderDetail.AddWorkerLog.Rows> lists, MyWordOrderDetail wordOrderDetail) {
        // Used in "addWorkerAudit" mode with ll_opt as the container. Only rows whose audit is "2"
        // produce a view, and the others are skipped.
        content_working_state_lv.setVisibility(View.VISIBLE);
        content_working_state_lv.removeAllViews();
        for (int i = 0; i < lists.size(); i++) {
            MyWordOrderDetail.AddWorkerLog.Rows rows = lists.get(i);
            if (rows != null && rows.getAudit().equals("2")) {
                View view = inflater.inflate(R.layout.list_add_worker_item, null);
                TextView tv_reason_detail = (TextView) view.findViewById(R.id.tv_reason_detail);
                Button bt_refuse = (Button) view.findViewById(R.id.bt_refuse);
                Button bt_audit = (Button) view.findViewById(R.id.bt_audit);
                final MyWordOrderDetail.AddWorkerLog.Rows wordListItemBean = lists.get(i);
                if (wordListItemBean != null) {
                    tv_reason_detail.setText(wordListItemBean.getWorkerReason());
                    bt_refuse.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Refusing opens the comment dialog with type "", which sends the
                            // typed reason through commitWorker for this row's id.
                            showCommentDialog(wordOrderDetail.getId(), wordListItemBean.getId(), "", "拒绝增员");
                        }
                    });
                    // Accepting leaves this screen for AddPersonActivity with formId and the row
                    // id as workerId.
                    bt_audit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MyWorkOrderDetailPresenter.this.context, AddPersonActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("formId", wordOrderDetail.getId());
                            bundle.putString("workerId", wordListItemBean.getId());
                            intent.putExtras(bundle);
                            MyWorkOrderDetailPresenter.this.context.startActivity(intent);
                        }
                    });
                }
                content_working_state_lv.addView(view);
            }

        }
    }

    /***
     * 创建工单详情
     *
     * @param content_working_no
     * @param wordOrderDetail
     */
    private void createWokingNoView(LinearLayout content_working_no, final MyWordOrderDetail wordOrderDetail) {
        // Builds the order information card: number, reporter, checker, address, content,
        // appointment time, attachments and the contact and play buttons.
        content_working_no.setVisibility(View.VISIBLE);
        content_working_no.removeAllViews();
        View view = inflater.inflate(R.layout.activity_working_no_info, null);
        LinearLayout appointment_time_lv = (LinearLayout) view.findViewById(R.id.appointment_time_lv);
        TextView order_number = (TextView) view.findViewById(R.id.order_number);
        TextView repair_man = (TextView) view.findViewById(R.id.repair_man);
        ImageView call = (ImageView) view.findViewById(R.id.call);
        TextView repair_address = (TextView) view.findViewById(R.id.repair_address);
        TextView appointment_time = (TextView) view.findViewById(R.id.appointment_time);
        TextView repair_content = (TextView) view.findViewById(R.id.repair_content);
        TextView personName = (TextView) view.findViewById(R.id.personName);
        TextView workName = (TextView) view.findViewById(R.id.workName);
        TextView tv_owner = (TextView) view.findViewById(R.id.tv_owner);
        ImageView personPhoneIv = (ImageView) view.findViewById(R.id.personPhoneIv);
        ImageView iv_worker_phone = (ImageView) view.findViewById(R.id.iv_worker_phone);
        ImageView chatIv = (ImageView) view.findViewById(R.id.chatIv);
        ImageView iv_worker_chat = (ImageView) view.findViewById(R.id.iv_worker_chat);
        ImageView video = (ImageView) view.findViewById(R.id.video);
        ImageView voice = (ImageView) view.findViewById(R.id.voice);
        LinearLayout ll_check_man = (LinearLayout) view.findViewById(R.id.ll_check_man);
        LinearLayout ll_worker_man = (LinearLayout) view.findViewById(R.id.ll_worker_man);
        MyGridView gridview = (MyGridView) view.findViewById(R.id.gridview);

        order_number.setText(wordOrderDetail.getFormNo());
        repair_man.setText(wordOrderDetail.getReporterName());

        if (!StringUtil.isEmpty(wordOrderDetail.getCheker())) {
            personName.setText(wordOrderDetail.getCheker());
        }
        personName.setText(wordOrderDetail.getCheker());
        //工单验收人手机
        if (!StringUtil.isEmpty(wordOrderDetail.getChekerMobileTel())) {
            // The checker's phone icon shows only when a number is present. The click handler
            // checks the number again before calling.
            personPhoneIv.setVisibility(View.VISIBLE);
        } else {
            personPhoneIv.setVisibility(View.GONE);
        }

        personPhoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneno = wordOrderDetail.getChekerMobileTel();
                if (!StringUtil.isEmpty(phoneno)) {
                    CallPhoneManage.getInstance().requestSinglePression((MyWordOrderDetailActivity) context, phoneno);
                } else {
                    ToastUtil.show(context, "暂无号码");
                }
            }
        });
        //显示附件
        List<MyWordOrderDetail.AttachInfosBeans> attachInfos = wordOrderDetail.getAttachInfos();
        // When the detail has no attachments, filePaths, mVediosList and mAudiosList keep whatever
        // an earlier rebuild left in them.
        if (attachInfos != null && attachInfos.size() > 0) {
            filePaths = new ArrayList<>();
            for (int i = 0; i < attachInfos.size(); i++) {
                MyWordOrderDetail.AttachInfosBeans beans = attachInfos.get(i);
                // Images are recognised by the type strings "jpg", "png" and "img", videos by
                // "mp4" and "video", and audio by "wav", "mp3" and "audio". Any other type is
                // ignored.
                if ("jpg".equals(beans.getType()) || "png".equals(beans.getType()) || "img".equals(beans.getType())) {
                    WordOrderDetail.FileType fileType = new WordOrderDetail.FileType();
                    fileType.setFileName(beans.getName());
                    fileType.setFilePath(beans.getUrl());
                    filePaths.add(fileType);
                }
                if ("mp4".equals(beans.getType()) || "video".equals(beans.getType())) {
                    mVediosList = new ArrayList<>();
                    WordOrderDetail.Audio audio = new WordOrderDetail.Audio();
                    audio.setFileName(beans.getName());
                    audio.setFilePath(beans.getUrl());
                    mVediosList.add(audio);
                }
                if ("wav".equals(beans.getType()) || "mp3".equals(beans.getType()) || "audio".equals(beans.getType())) {
                    mAudiosList = new ArrayList<>();
                    WordOrderDetail.Audio audio = new WordOrderDetail.Audio();
                    audio.setFileName(beans.getName());
                    audio.setFilePath(beans.getUrl());
                    mAudiosList.add(audio);
                }
            }

        }
        // The grid gets image URLs in attachment order. Tapping one opens a preview through
        // addImage.
        if (filePaths != null && filePaths.size() > 0) {
            if (filePaths != null && filePaths.size() > 0) {
                ArrayList<String> attachList = new ArrayList<>();
                for (WordOrderDetail.FileType fileType : filePaths) {
                    attachList.add(fileType.getFilePath());
                }
                if (attachList.size() > 0) {
                    addImage(gridview, attachList);
                }
                gridview.setVisibility(View.VISIBLE);
            } else {
                gridview.setVisibility(View.GONE);
            }
        }
        // The voice and video icons show only when their list holds at least one entry.
        if (mAudiosList != null && mAudiosList.size() > 0) {
            voice.setVisibility(View.VISIBLE);
        } else {
            voice.setVisibility(View.GONE);
        }
        if (mVediosList != null && mVediosList.size() > 0) {
            video.setVisibility(View.VISIBLE);
        } else {
            video.setVisibility(View.GONE);
        }
        // Both the worker phone icon and the call icon dial the reporter's phone, or show a
        // message when there is none.
        iv_worker_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtil.isEmpty(wordOrderDetail.getReporterPhone())) {
                    CallPhoneManage.getInstance().requestSinglePression((MyWordOrderDetailActivity) context, wordOrderDetail.getReporterPhone());
                } else {
                    iMyWordOrderDetailView.showMessage("暂无电话");
                }
            }
        });
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtil.isEmpty(wordOrderDetail.getReporterPhone())) {
                    CallPhoneManage.getInstance().requestSinglePression((MyWordOrderDetailActivity) context, wordOrderDetail.getReporterPhone());
                } else {
                    iMyWordOrderDetailView.showMessage("暂无电话");
                }
            }
        });
        // Plays the first stored video in VideoShowActivity. An empty path shows a message, and an
        // empty list does nothing.
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mVediosList != null && mVediosList.size() > 0) {
                    String videoPath = mVediosList.get(0).getFilePath();
                    if (!StringUtil.isEmpty(videoPath)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("filePath", videoPath);
                        Intent intent = new Intent(MyWorkOrderDetailPresenter.this.context, VideoShowActivity.class);
                        intent.putExtras(bundle);
                        MyWorkOrderDetailPresenter.this.context.startActivity(intent);
                    } else {
                        iMyWordOrderDetailView.showMessage("暂无视频");
                    }
                }
            }
        });
        // Creates a new player on each click and plays the first audio URL. No player is kept
        // between clicks.
        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAudiosList != null && mAudiosList.size() > 0) {
                    String audioPath = mAudiosList.get(0).getFilePath();
                    VoicePlayNoProgressHandle voicePlayHandle = new VoicePlayNoProgressHandle();
                    voicePlayHandle.playUrl(audioPath);
                }
            }
        });
        repair_address.setText(wordOrderDetail.getAddress());
        // formType "1" shows the checker row and hides the appointment row; any other value does
        // the reverse. The planDay check below then decides the appointment row again.
        if ("1".equals(wordOrderDetail.getFormType())) {
            ll_check_man.setVisibility(View.VISIBLE);
            appointment_time_lv.setVisibility(View.GONE);
        } else {
            appointment_time_lv.setVisibility(View.VISIBLE);
            ll_check_man.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(wordOrderDetail.getPlanDay())) {
            appointment_time_lv.setVisibility(View.VISIBLE);
            String planTimeString = wordOrderDetail.getPlanDay();
            // Keeps only the part before the first whitespace and adds the plan time name. For
            // example, "D 10:00:00" with name "AM" shows "D AM".
            String[] planTimeArray = planTimeString.split("\\s");
            if (planTimeArray.length > 0) {
                appointment_time.setText(planTimeArray[0] + " " + wordOrderDetail.getPlanTimeName());
            } else {
                appointment_time.setText(planTimeString + " " + wordOrderDetail.getPlanTimeName());
            }

        } else {
            appointment_time_lv.setVisibility(View.GONE);
        }
        repair_content.setText(wordOrderDetail.getContentText());
        content_working_no.addView(view);
    }

    /***
     * 创建审核结果
     *
     * @param audit_meterial_result
     * @param wordOrderDetail
     */
    private void createMaterialResultView(LinearLayout audit_meterial_result, MyWordOrderDetail wordOrderDetail) {
        // Material status 0 hides the container, but the view is still rebuilt into it.
        if (wordOrderDetail.isMaterialStatus() == 0) {
            audit_meterial_result.setVisibility(View.GONE);
        } else {
            audit_meterial_result.setVisibility(View.VISIBLE);
        }
        audit_meterial_result.removeAllViews();
        View view = inflater.inflate(R.layout.item_audit_result, null);
        TextView remark_title = (TextView) view.findViewById(R.id.remark);
        TextView tv_result = (TextView) view.findViewById(R.id.tv_result);
        TextView tv_remark = (TextView) view.findViewById(R.id.tv_remark);
        // 1, 2 and 3 map to the reviewing, refused and agreed labels. Any other value keeps the
        // layout's text.
        if (wordOrderDetail.isMaterialStatus() == 1) {
            tv_result.setText("审核中");
        } else if (wordOrderDetail.isMaterialStatus() == 2) {
            tv_result.setText("拒绝");
        } else if (wordOrderDetail.isMaterialStatus() == 3) {
            tv_result.setText("同意");
        }
        // The remark and its title show only when the audit remark is not empty.
        if (!StringUtil.isEmpty(wordOrderDetail.getMaterialAuditRemark())) {
            tv_remark.setVisibility(View.VISIBLE);
            remark_title.setVisibility(View.VISIBLE);
            tv_remark.setText(wordOrderDetail.getMaterialAuditRemark());
        } else {
            tv_remark.setVisibility(View.GONE);
            remark_title.setVisibility(View.GONE);
        }

        audit_meterial_result.addView(view);
    }

    //****************************添加维修人员*******************************//

    private void createPersonView(LinearLayout ll_seleted_add_workers, int count, ArrayList<MyWordOrderDetail.AddWorkerLog.Rows> list) {
        // count is the filtered list size from createProListView, and it feeds the title.
        ll_seleted_add_workers.setVisibility(View.VISIBLE);
        ll_seleted_add_workers.removeAllViews();
        View view = inflater.inflate(R.layout.activity_add_person, null);
        LinearLayout title = (LinearLayout) view.findViewById(R.id.title);
        LinearLayout content = (LinearLayout) view.findViewById(R.id.content);
        // The count title appears only for a non-empty list. The list view is built either way.
        if (list != null && list.size() > 0) {
            createPersonTitleView(title, count);
        }
        createPersonListView(content, list);
        ll_seleted_add_workers.addView(view);
    }

    /***
     * 添加维修人员title
     *
     * @param title
     * @param count
     */
    private void createPersonTitleView(LinearLayout title, int count) {
        // Shows the number of workers followed by "名". For example, a count of 2 shows "2名".
        title.setVisibility(View.VISIBLE);
        title.removeAllViews();
        View view = inflater.inflate(R.layout.item_addperson_title, null);
        TextView add_man_num = (TextView) view.findViewById(R.id.add_man_num);
        add_man_num.setText(count + "名");
        title.addView(view);
    }

    /**
     * 创建添加维修人员列表
     *
     * @param content
     */
    private void createPersonListView(LinearLayout content, final ArrayList<MyWordOrderDetail.AddWorkerLog.Rows> listBeans) {
        content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        // Writes the shown list as JSON under "sp_add_person" in the shared preferences, and every
        // rebuild overwrites it.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_add_person", new Gson().toJson(listBeans));
        for (int i = 0; i < listBeans.size(); i++) {
            View view = inflater.inflate(R.layout.item_add_working_person, null);
            TextView personName = (TextView) view.findViewById(R.id.personName);
            TextView personJob = (TextView) view.findViewById(R.id.personJob);
            final TextView tv_status = (TextView) view.findViewById(R.id.tv_status);
            ImageView personPhoneIv = (ImageView) view.findViewById(R.id.personPhoneIv);
            ImageView chatIv = (ImageView) view.findViewById(R.id.chatIv);
            final MyWordOrderDetail.AddWorkerLog.Rows listBean = listBeans.get(i);
            personName.setText(listBean.getWorkerName() + "");
            // Performance is shown as a percentage. For example, 50 shows "工时比例：50%".
            personJob.setText("工时比例：" + listBean.getPerformance() + "%");
            personJob.setVisibility(View.VISIBLE);
            // Only audit "0" counts as agreed; every other value shows the waiting label.
            if (listBean.getAudit().equals("0")) {
                tv_status.setText("已同意");
            } else {
                tv_status.setText("待接受");
            }
            personPhoneIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String phoneno = listBean.getMobileTel();
                    if (!StringUtil.isEmpty(phoneno)) {
                        CallPhoneManage.getInstance().requestSinglePression((MyWordOrderDetailActivity) context, phoneno);
                    } else {
                        ToastUtil.show(context, "暂无号码");
                    }
                }
            });
            content.addView(view);
        }

    }

    /***
     * 创建签到
     *
     * @param qd_lv
     */
    private void createQd(LinearLayout qd_lv, final MyWordOrderDetail.FormLogLows formLogLows) {
        // Shows the sign record from one log row: its time and its photos.
        qd_lv.setVisibility(View.VISIBLE);
        qd_lv.removeAllViews();
        View view = inflater.inflate(R.layout.activity_qd, null);
        MyGridView gridview = (MyGridView) view.findViewById(R.id.gridview);
        TextView time = (TextView) view.findViewById(R.id.time);
        // A row without a log time hides the whole sign section and adds nothing.
        if (!StringUtil.isEmpty(formLogLows.getLogTime())) {
            time.setText(formLogLows.getLogTime());
            ArrayList<String> attachList = new ArrayList<>();
            ArrayList<MyWordOrderDetail.AttachInfos> attachInfos = formLogLows.getAttachInfos();
            if (attachInfos != null && attachInfos.size() > 0) {
                for (int i = 0; i < attachInfos.size(); i++) {
                    MyWordOrderDetail.AttachInfos attachInfo = attachInfos.get(i);
                    attachList.add(attachInfo.getUrl());
                }
                if (attachList.size() > 0) {
                    // Each attachment URL becomes a grid cell, and tapping a cell previews the
                    // full list.
                    addImage(gridview, attachList);
                }
                gridview.setVisibility(View.VISIBLE);
            } else {
                gridview.setVisibility(View.GONE);
            }

            qd_lv.addView(view);
            qd_lv.setVisibility(View.VISIBLE);
        } else {
            qd_lv.setVisibility(View.GONE);
        }
    }

    private void createWorkingAfterphoto(LinearLayout content_lv, WordOrderDetail wordOrderDetail) {
        // Builds the after-work block from the older WordOrderDetail type, and only when
        // workEndTime is not empty.
        content_lv.setVisibility(View.VISIBLE);
        content_lv.removeAllViews();
        View view = inflater.inflate(R.layout.activity_working_after_photo, null);
        TextView time_tv = (TextView) view.findViewById(R.id.time);
        TextView bt_complete = (TextView) view.findViewById(R.id.stateResult);
        TextView statusDesc = (TextView) view.findViewById(R.id.statusDesc);
        TextView workAfterPhoto_title = (TextView) view.findViewById(R.id.workAfterPhoto_title);
        TextView content_tv = (TextView) view.findViewById(R.id.content);
        if (!StringUtil.isEmpty(wordOrderDetail.getWorkEndTime())) {
            time_tv.setText(wordOrderDetail.getWorkEndTime());
            content_tv.setText(wordOrderDetail.getHandleRemark());
            if ((wordOrderDetail.getHandleResult() != null && !StringUtil.isEmpty(wordOrderDetail.getHandleResult()))) {
                // The two cancellation results replace the result label with the cancelled text
                // and hide the description. Any other result is shown as the description.
                if (!wordOrderDetail.getHandleResult().equals("业主取消") && !wordOrderDetail.getHandleResult().equals("维修工取消")) {
                    statusDesc.setVisibility(View.VISIBLE);
                    statusDesc.setText(wordOrderDetail.getHandleResult());
                } else {
                    bt_complete.setText("工单被取消");
                    statusDesc.setVisibility(View.GONE);
                }
            } else {
                statusDesc.setVisibility(View.GONE);
            }

            // Two separate grids: one for handle attachments and one for receipts. Each hides
            // together with its title when its list is empty.
            MyGridView gridview = (MyGridView) view.findViewById(R.id.gridview);
            TextView receiptAttachmentsPhoto_title = (TextView) view.findViewById(R.id.receiptAttachmentsPhoto_title);
            MyGridView gridviews = (MyGridView) view.findViewById(R.id.receiptAttachments_gridview);
            ArrayList<String> pahtList = new ArrayList<>();
            ArrayList<WordOrderDetail.FileType> handleAttachments = wordOrderDetail.getHandleAttachments();
            if (handleAttachments != null && handleAttachments.size() > 0) {
                for (WordOrderDetail.FileType fileType : handleAttachments) {
                    pahtList.add(fileType.getFilePath());
                }
                if (pahtList.size() > 0) {
                    addImage(gridview, pahtList);
                }

                gridview.setVisibility(View.VISIBLE);
                workAfterPhoto_title.setVisibility(View.VISIBLE);
            } else {
                gridview.setVisibility(View.GONE);
                workAfterPhoto_title.setVisibility(View.GONE);
            }
            ArrayList<String> pahtListReceipt = new ArrayList<>();
            ArrayList<WordOrderDetail.FileType> receiptAttachPath = wordOrderDetail.getReceiptAttachments();
            if (receiptAttachPath != null && receiptAttachPath.size() > 0) {
                for (WordOrderDetail.FileType fileType : receiptAttachPath) {
                    pahtListReceipt.add(fileType.getFilePath());
                }
                if (pahtListReceipt.size() > 0) {
                    addImage(gridviews, pahtListReceipt);
                }
                receiptAttachmentsPhoto_title.setVisibility(View.VISIBLE);
                gridviews.setVisibility(View.VISIBLE);
            } else {
                receiptAttachmentsPhoto_title.setVisibility(View.GONE);
                gridviews.setVisibility(View.GONE);
            }

            content_lv.addView(view);
        }
    }

    /***
     * 创建操作按钮
     *
     * @param status  工单状态
     * @param ll_opt
     * @param bean
     */
    private void createOptBtn(String status, LinearLayout ll_opt, MyWordOrderDetail bean) {
        // Always clears ll_opt, so a finished order (ismUnFinish "1") ends up with a visible but
        // empty action area.
        ll_opt.setVisibility(View.VISIBLE);
        ll_opt.removeAllViews();
        /*******完结判断是否是已完结********/
        if (StringUtil.isEmpty(ismUnFinish) || !ismUnFinish.equals("1")) {
            // Builds the full button flow from the detail's show flags.
            workerOpt(status, ll_opt, bean);
        }
    }

    /**
     * "addWorker" mode: shows the requesting worker with ignore and accept buttons in content_fp.
     */
    private void addWorkerItem(LinearLayout ll_opt, final MyWordOrderDetail wordOrderDetail) {
        ll_opt.setVisibility(View.VISIBLE);
        ll_opt.removeAllViews();
        View view = inflater.inflate(R.layout.addworker_item, null);
        TextView personName = (TextView) view.findViewById(R.id.personName);
        TextView zy_pro_tv = (TextView) view.findViewById(R.id.zy_pro_tv);
        ImageView personPhoneIv = (ImageView) view.findViewById(R.id.personPhoneIv);
        ImageView chatIv = (ImageView) view.findViewById(R.id.chatIv);
        Button ignore_btn = (Button) view.findViewById(R.id.ignore_btn);
        Button receive_btn = (Button) view.findViewById(R.id.receive_btn);
        LinearLayout ll_btn = (LinearLayout) view.findViewById(R.id.ll_btn);

        if (!StringUtil.isEmpty(wordOrderDetail.getWorkerName())) {
            personName.setText(wordOrderDetail.getWorkerName());
        }
        // The phone icon hides when the worker has no number. The click handler checks again
        // before dialling.
        if (StringUtil.isEmpty(wordOrderDetail.getWorkerMobileTel())) {
            personPhoneIv.setVisibility(View.GONE);
        } else {
            personPhoneIv.setVisibility(View.VISIBLE);
        }
        personPhoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneno = wordOrderDetail.getWorkerMobileTel();
                if (!StringUtil.isEmpty(phoneno)) {
                    CallPhoneManage.getInstance().requestSinglePression((MyWordOrderDetailActivity) context, phoneno);
                } else {
                    ToastUtil.show(context, "暂无号码");
                }
            }
        });

        MyWordOrderDetail.AddWorkerLog addWorkerLog = wordOrderDetail.getAddWorkerLog();
        if (addWorkerLog != null) {
            ArrayList<MyWordOrderDetail.AddWorkerLog.Rows> rows = addWorkerLog.getRows();
            if (rows != null && rows.size() > 0) {
                for (int i = 0; i < rows.size(); i++) {
                    MyWordOrderDetail.AddWorkerLog.Rows rows1 = rows.get(i);
                    // The view decides which log row belongs to the current user. The first
                    // matching row sets the shown percentage, and if none matches the layout text
                    // stays.
                    boolean samePerson = iMyWordOrderDetailView.isSamePerson(rows1.getId());
                    if (samePerson) {
                        zy_pro_tv.setText(rows.get(i).getPerformance() + "%");
                        break;
                    }
                }
            }
        }
        ignore_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignore and accept both call zyAllowOrder with the detail's workerId and an empty
                // reason, differing only in "false" versus "true".
                zyAllowOrder(wordOrderDetail.getWorkerId(), "false", "");
            }
        });
        receive_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zyAllowOrder(wordOrderDetail.getWorkerId(), "true", "");
            }
        });
        ll_opt.addView(view);
    }

    /***
     * 维修工操作
     *
     * @param status
     * @param ll_opt
     * @param bean
     */
    public void workerOpt(String status, LinearLayout ll_opt, final MyWordOrderDetail bean) {
        // Each true flag adds one 100dp button, in the order checked here, so that order is the
        // order on screen. Close is the only one made 250dp wide.
        View view = inflater.inflate(R.layout.item_step_order, null);
        FlowLayout flow = (FlowLayout) view.findViewById(R.id.flow);
        ScreenUtils.getScreenWidth(context);
        // Every button's label is also its tag, which tvw_spe_onClick compares against, so a label
        // and its branch must change together.
        if (bean.isShowAudit()) {
            //审核
            flow.addView(initSpeTextView("审核", R.drawable.submit_btn_normal_bg, ScreenUtils.dp2px(100)));
        }

        bean.isShowReceive();
        if (bean.isShowAllot()) {
            //分配
            flow.addView(initSpeTextView("分配", R.drawable.submit_btn_normal_bg, ScreenUtils.dp2px(100)));
        }
        bean.isShowThird();
        if (bean.isShowSign()) {
            flow.addView(initSpeTextView("现场签到", R.drawable.submit_applay_wl_btn_bg, ScreenUtils.dp2px(100)));
        }
        if (bean.showReturnForm) {
            flow.addView(initSpeTextView("退单", R.drawable.submit__ignore_btn_bg, ScreenUtils.dp2px(100)));
        }
        if (bean.showAuditReturnForm) {
            flow.addView(initSpeTextView("退单审核", R.drawable.submit_btn_normal_bg, ScreenUtils.dp2px(100)));
        }
        if (bean.showAddWorker) {
            flow.addView(initSpeTextView("增员", R.drawable.submit_applay_wl_btn_bg, ScreenUtils.dp2px(100)));
        }
        if (bean.showHangup) {
            flow.addView(initSpeTextView("挂单", R.drawable.bt_ignore, ScreenUtils.dp2px(100)));
        }
        if (bean.showAuditHangup) {
            flow.addView(initSpeTextView("挂单审核", R.drawable.submit_btn_normal_bg, ScreenUtils.dp2px(100)));
        }
        if (bean.showHandled) {
            flow.addView(initSpeTextView("完成维修", R.drawable.submit_getorder_btn_bg, ScreenUtils.dp2px(100)));
        }
        if (bean.showActivate) {
            //重新激活
            flow.addView(initSpeTextView("重新激活", R.drawable.submit_applay_wl_btn_bg, ScreenUtils.dp2px(100)));
        }
        if (bean.showCheck) {
            //验收
            flow.addView(initSpeTextView("验收", R.drawable.submit_getorder_btn_bg, ScreenUtils.dp2px(100)));
        }
        if (bean.showAddCost) {
            //追加费用
            flow.addView(initSpeTextView("追加费用", R.drawable.submit_getorder_btn_bg, ScreenUtils.dp2px(100)));
        }
        boolean showVote = bean.showVote;
        boolean showReturnVisit = bean.showReturnVisit;
        boolean showAuditMaterial = bean.showAuditMaterial;
        boolean showUnauditMaterial = bean.showUnauditMaterial;
        if (bean.showCostSettlement) {
            flow.addView(initSpeTextView("费用结算", R.drawable.submit_applay_wl_btn_bg, ScreenUtils.dp2px(100)));
        }
        if (bean.showCancel) {
            flow.addView(initSpeTextView("工单取消", R.drawable.submit_applay_wl_btn_bg, ScreenUtils.dp2px(100)));
        }

        if (bean.showChangeChecker) {
            flow.addView(initSpeTextView("更换验收人", R.drawable.submit_btn_normal_bg, ScreenUtils.dp2px(100)));

        }
        if (bean.showChangeWorker) {
            flow.addView(initSpeTextView("更换维修工", R.drawable.submit_btn_normal_bg, ScreenUtils.dp2px(100)));

        }
        // The close button is 250dp wide, while every other button is 100dp.
        if (bean.showClose) {
            flow.addView(initSpeTextView("关单", R.drawable.submit_applay_wl_btn_bg, ScreenUtils.dp2px(250)));
        }
        ll_opt.addView(view);
    }


    /**
     * For status 1, the result is true only when returnFormRequestStatus is 0, 2 or 9. Status 2 is
     * always true. Status 3 is true when the hangup status is "2" or "9", or when it is "0" and
     * sourceStatus is not 88. For example, status 3 with sourceStatus 88 and hangup "0" gives
     * false.
     */
    private boolean isShow(WordOrderDetail bean) {
        boolean is = true;
        int status = bean.getStatus();
        if (status == 1) {
            if (bean.getReturnFormRequestStatus() == 0 || bean.getReturnFormRequestStatus() == 2 || bean.getReturnFormRequestStatus() == 9) {
                is = true;
            } else {
                is = false;
            }

        } else if (bean.getStatus() == 2 || (bean.getStatus() == 3 && ((bean.getSourceStatus() != 88 && "0".equals(bean.getHangupRequestStatus())) ||
                "2".equals(bean.getHangupRequestStatus()) || "9".equals(bean.getHangupRequestStatus())))) {
            is = true;
        } else {
            is = false;
        }
        return is;
    }

    /***
     * 创建工单操作按钮
     *
     * @param name
     * @param resid
     * @param width
     */
    private TextView initSpeTextView(String name, int resid, int width) {
        // Width comes in pixels from the caller. The height is 33dp, the margins are 4dp on the
        // sides and 8dp below, and the text is white at size 13.
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        int margin = ScreenUtils.dp2px(4);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(width, ScreenUtils.dp2px(33));
        layoutParams.setMargins(margin, 0, margin, margin * 2);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(resid);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setTextSize(13);
        textView.setText(name);
        // The tag equals the label, so the shared click listener can branch on it.
        textView.setTag(name);
        textView.setOnClickListener(tvw_spe_onClick);
        return textView;
    }

    /***
     * 工单操作按钮点击
     */
    private View.OnClickListener tvw_spe_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Branches on the label text. Most branches read myWordOrderDetail at click time
            // rather than the detail the buttons were built from.
            String tag = (String) view.getTag();
            if ("退单审核".equals(tag)) {
                //退单审核
                Intent intent = new Intent(MyWorkOrderDetailPresenter.this.context, AuditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("formId", myWordOrderDetail.getId());
                bundle.putString("type", "0");
                intent.putExtras(bundle);
                MyWorkOrderDetailPresenter.this.context.startActivity(intent);
            } else if ("申请物料".equals(tag)) {//申请物料
                // Material requests are allowed when the return request status is 0, 2 or 9, and
                // blocked once materials are agreed (status 3). Status 1 shows a message, and any
                // other value does nothing.
                int returnFormRequestStatus = myWordOrderDetail.getReturnFormRequestStatus();
                if (returnFormRequestStatus == 0 || returnFormRequestStatus == 2 || returnFormRequestStatus == 9) {
                    if (myWordOrderDetail.isMaterialStatus() != 3) {
                        Intent intent = new Intent(MyWorkOrderDetailPresenter.this.context, MyApplayMatresActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("formId", myWordOrderDetail.getId());
                        intent.putExtras(bundle);
                        MyWorkOrderDetailPresenter.this.context.startActivity(intent);
                    } else {
                        iMyWordOrderDetailView.showMessage("物料已审核通过，请联系维修总管");
                    }

                } else if (returnFormRequestStatus == 1) {
                    iMyWordOrderDetailView.showMessage("已申请退单不能操作");
                }
            } else if ("现场签到".equals(tag)) {
                //签到
                showQdDialog(myWordOrderDetail.getId());
            } else if ("工单取消".equals(tag)) {
                //取消
                showCancelOrderDialog(myWordOrderDetail.getId());
            } else if ("退单".equals(tag)) {
                // Follows the same return-status rule as above: 0, 2 or 9 opens the reason dialog,
                // 1 shows a message, and other values do nothing.
                int returnFormRequestStatus = myWordOrderDetail.getReturnFormRequestStatus();
                if (returnFormRequestStatus == 0 || returnFormRequestStatus == 2 || returnFormRequestStatus == 9) {
                    showReturnOrderDialog(myWordOrderDetail.getId());
                } else if (returnFormRequestStatus == 1) {
                    iMyWordOrderDetailView.showMessage("已申请退单不能操作");
                }
            } else if ("费用结算".equals(tag)) {
                //费用结算
                Intent intent = new Intent(MyWorkOrderDetailPresenter.this.context, FeeListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("materialStatus", myWordOrderDetail.isMaterialStatus());
                bundle.putString("workId", myWordOrderDetail.getId());
                intent.putExtras(bundle);
                MyWorkOrderDetailPresenter.this.context.startActivity(intent);
            } else if ("更换维修工".equals(tag)) {
                Intent intent = new Intent(MyWorkOrderDetailPresenter.this.context, ChangePresonActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", myWordOrderDetail.getId());
                bundle.putString("type", "0");
                intent.putExtras(bundle);
                MyWorkOrderDetailPresenter.this.context.startActivity(intent);
            } else if ("更换验收人".equals(tag)) {
                Intent intent = new Intent(MyWorkOrderDetailPresenter.this.context, ChangePresonActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", myWordOrderDetail.getId());
                bundle.putString("type", "1");
                intent.putExtras(bundle);
                MyWorkOrderDetailPresenter.this.context.startActivity(intent);
            } else if ("挂单审核".equals(tag)) {
                //挂单审核
                Intent intent = new Intent(MyWorkOrderDetailPresenter.this.context, AuditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("formId", myWordOrderDetail.getId());
                bundle.putString("type", "1");
                intent.putExtras(bundle);
                MyWorkOrderDetailPresenter.this.context.startActivity(intent);
            } else if ("追加物料".equals(tag)) {
                // An empty hangup status counts as no request. Otherwise only "0", "2" or "9"
                // allow new materials, and the agreed material status 3 still blocks.
                if (!StringUtil.isEmpty(myWordOrderDetail.getHangupRequestStatus())) {
                    if (myWordOrderDetail.getHangupRequestStatus().equals("0") || myWordOrderDetail.getHangupRequestStatus().equals("2")
                            || myWordOrderDetail.getHangupRequestStatus().equals("9")) {
                        if (myWordOrderDetail.isMaterialStatus() != 3) {
                            Intent intent = new Intent(MyWorkOrderDetailPresenter.this.context, MyApplayMatresActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("formId", myWordOrderDetail.getId());
                            intent.putExtras(bundle);
                            MyWorkOrderDetailPresenter.this.context.startActivity(intent);
                        } else {
                            iMyWordOrderDetailView.showMessage("物料已审核通过，请联系维修总管");
                        }
                    } else {
                        iMyWordOrderDetailView.showMessage("已申请挂单不能操作");
                    }
                } else {
                    if (myWordOrderDetail.isMaterialStatus() != 3) {
                        Intent intent = new Intent(MyWorkOrderDetailPresenter.this.context, MyApplayMatresActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("formId", myWordOrderDetail.getId());
                        intent.putExtras(bundle);
                        MyWorkOrderDetailPresenter.this.context.startActivity(intent);
                    } else {
                        iMyWordOrderDetailView.showMessage("物料已审核通过，请联系维修总管");
                    }
                }
            } else if ("挂单".equals(tag)) {
                // Hang-up is allowed with no hangup status or with "0", "2" or "9". Any other
                // value shows the already-requested message.
                if (!StringUtil.isEmpty(myWordOrderDetail.getHangupRequestStatus())) {
                    if (myWordOrderDetail.getHangupRequestStatus().equals("0") || myWordOrderDetail.getHangupRequestStatus().equals("2") ||
                            myWordOrderDetail.getHangupRequestStatus().equals("9")) {
                        showGuaOrderDialog(myWordOrderDetail.getId());
                    } else {
                        iMyWordOrderDetailView.showMessage("已申请挂单不能操作");
                    }
                } else {
                    showGuaOrderDialog(myWordOrderDetail.getId());
                }

            } else if ("重新激活".equals(tag)) {
                //重新激活
                activeOrder(myWordOrderDetail.getId());
            } else if ("增员".equals(tag)) {
                showCommentDialog(myWordOrderDetail.getId(), "", "add", "增员");
            } else if ("完成维修".equals(tag)) {
                //完成维修
                boolean isToast = false;
                // Outside work mode, or when payStatus is neither 0 nor 1, the code goes straight
                // to the isToast path below.
                if (iMyWordOrderDetailView.isWork() && (myWordOrderDetail.getPayStatus() == 0 || myWordOrderDetail.getPayStatus() == 1)) {
                    if (!"1".equals(myWordOrderDetail.getFormType())
                            && (myWordOrderDetail.getHandleResult() == null || !(myWordOrderDetail.getHandleResult().equals("维修工取消") || myWordOrderDetail.getHandleResult().equals("业主取消")))
                            && !myWordOrderDetail.isToDeveloper()) {
                        if (!StringUtil.isEmpty(myWordOrderDetail.getHangupRequestStatus())) {
                            if (myWordOrderDetail.getHangupRequestStatus().equals("0") || myWordOrderDetail.getHangupRequestStatus().equals("2")
                                    || myWordOrderDetail.getHangupRequestStatus().equals("9")) {
                                // Only formType "0" reaches a decision in this branch. Other types
                                // fall through without opening anything.
                                if ("0".equals(myWordOrderDetail.getFormType())) {
                                    if (myWordOrderDetail.getTotalPrice() > 0) {
                                        initDalog();
                                    } else {
                                        isToast = true;
                                    }
                                }
                            } else {
                                iMyWordOrderDetailView.showMessage("已申请挂单不能操作");
                            }
                        } else if ("0".equals(myWordOrderDetail.getFormType())) {
                            if (myWordOrderDetail.getTotalPrice() > 0) {
                                initDalog();
                            } else {
                                isToast = true;
                            }
                        }
                    } else {
                        Intent intent = new Intent(MyWorkOrderDetailPresenter.this.context, DoneWorkingReportActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", myWordOrderDetail.getId());
                        bundle.putString("type", myWordOrderDetail.getFormType());
                        intent.putExtras(bundle);
                        MyWorkOrderDetailPresenter.this.context.startActivity(intent);
                    }
                } else {
                    isToast = true;
                }
                // The same hangup rule applies before the report opens: an empty status or "0",
                // "2" or "9" opens it, and any other value shows the already-requested message.
                if (isToast) {
                    if (!StringUtil.isEmpty(myWordOrderDetail.getHangupRequestStatus())) {
                        if (myWordOrderDetail.getHangupRequestStatus().equals("0") || myWordOrderDetail.getHangupRequestStatus().equals("2")
                                || myWordOrderDetail.getHangupRequestStatus().equals("9")) {
                            Intent intent = new Intent(MyWorkOrderDetailPresenter.this.context, DoneWorkingReportActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", myWordOrderDetail.getId());
                            bundle.putString("type", myWordOrderDetail.getFormType());
                            intent.putExtras(bundle);
                            MyWorkOrderDetailPresenter.this.context.startActivity(intent);
                        } else {
                            iMyWordOrderDetailView.showMessage("已申请挂单不能操作");
                        }
                    } else {
                        Intent intent = new Intent(MyWorkOrderDetailPresenter.this.context, DoneWorkingReportActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", myWordOrderDetail.getId());
                        bundle.putString("type", myWordOrderDetail.getFormType());
                        intent.putExtras(bundle);
                        MyWorkOrderDetailPresenter.this.context.startActivity(intent);
                    }
                }

            } else if ("追加费用".equals(tag)) {
                Intent intent = new Intent(MyWorkOrderDetailPresenter.this.context, FeeListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("materialStatus", myWordOrderDetail.isMaterialStatus());
                bundle.putString("workId", myWordOrderDetail.getId());
                intent.putExtras(bundle);
                MyWorkOrderDetailPresenter.this.context.startActivity(intent);
            } else if ("验收".equals(tag)) {
                Intent intent = new Intent(MyWorkOrderDetailPresenter.this.context, OrderCheckActivity.class);//验收
                Bundle bundle = new Bundle();
                bundle.putString("id", myWordOrderDetail.getId());
                intent.putExtras(bundle);
                MyWorkOrderDetailPresenter.this.context.startActivity(intent);
            } else if ("审核".equals(tag)) {
                Intent intent1 = new Intent(MyWorkOrderDetailPresenter.this.context, ExamineOrderActivity.class);//审核工单
                Bundle bundle = new Bundle();
                bundle.putString("id", myWordOrderDetail.getId());
                bundle.putString("emergencyLevel", myWordOrderDetail.getEmergencyLevel());
                bundle.putString("type", myWordOrderDetail.getFormType());
                bundle.putString("reporterName", myWordOrderDetail.getReporterName());
                bundle.putString("reporterId", myWordOrderDetail.getReporterId());
                intent1.putExtras(bundle);
                iMyWordOrderDetailView.start(intent1);
            } else if ("分配".equals(tag)) {
                if (StringUtil.isEmpty(allotWorkerId)) {
                    iMyWordOrderDetailView.showMessage("请选择维修工");
                } else {
                    allotWorker(id, allotWorkerId);
                }
            } else if ("关单".equals(tag)) {
                showCloseOrderDialog(myWordOrderDetail.getId());
            }
        }
    };
    /***
     * 备注挂单理由
     */
    public void showGuaOrderDialog(final String id) {
        // Always drops the old instance from the shared field, so the check below is always true
        // and each call builds a fresh dialog with its own id and hint.
        if (showReturnOrderDialog != null) {
            showReturnOrderDialog.dismiss();
            showReturnOrderDialog = null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_return_order, null);
        if (null == showReturnOrderDialog) {
            showReturnOrderDialog = new Dialog(context, R.style.user_define_dialog);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            showReturnOrderDialog.setContentView(view, params);
            showReturnOrderDialog.setCanceledOnTouchOutside(true);
            final EditText comment_content_edt = (EditText) showReturnOrderDialog.findViewById(R.id.comment_content_edt);
            comment_content_edt.setHint("请输入挂单理由～");
            TextView back_tv = (TextView) showReturnOrderDialog.findViewById(R.id.back_tv);
            TextView title_tv = (TextView) showReturnOrderDialog.findViewById(R.id.title_tv);
            title_tv.setText("挂单理由");
            back_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showReturnOrderDialog != null) {
                        showReturnOrderDialog.dismiss();
                        showReturnOrderDialog = null;
                    }
                }
            });
            TextView submit_tv = (TextView) showReturnOrderDialog.findViewById(R.id.submit_tv);
            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before validation, so an empty reason only shows a toast
                    // and the user has to reopen the dialog.
                    if (showReturnOrderDialog != null) {
                        showReturnOrderDialog.dismiss();
                        showReturnOrderDialog = null;
                    }
                    String content = comment_content_edt.getText().toString().trim();
                    if (StringUtil.isEmpty(content)) {
                        ToastUtil.show(MApplication.mContext, "请输入挂单理由");
                    } else {
                        hangUporder(id, content);
                    }
                }
            });
            // Full screen width, anchored to the bottom.
            Window dialogWindow = showReturnOrderDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);// 宽度
            lp.gravity = Gravity.BOTTOM;//设置对话框位置
            dialogWindow.setAttributes(lp);

        }
        showReturnOrderDialog.show();
    }

    /***
     * 退单理由
     */
    public void showReturnOrderDialog(final String id) {
        // Shares its field with the hang-up dialog, so opening one discards the other. It is
        // rebuilt for every call.
        if (showReturnOrderDialog != null) {
            showReturnOrderDialog.dismiss();
            showReturnOrderDialog = null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_return_order, null);
        if (null == showReturnOrderDialog) {
            showReturnOrderDialog = new Dialog(context, R.style.user_define_dialog);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            showReturnOrderDialog.setContentView(view, params);
            showReturnOrderDialog.setCanceledOnTouchOutside(true);
            final EditText comment_content_edt = (EditText) showReturnOrderDialog.findViewById(R.id.comment_content_edt);
            TextView back_tv = (TextView) showReturnOrderDialog.findViewById(R.id.back_tv);
            TextView title_tv = (TextView) showReturnOrderDialog.findViewById(R.id.title_tv);
            title_tv.setText("退单理由");
            back_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showReturnOrderDialog != null) {
                        showReturnOrderDialog.dismiss();
                        showReturnOrderDialog = null;
                    }
                }
            });
            TextView submit_tv = (TextView) showReturnOrderDialog.findViewById(R.id.submit_tv);
            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                /*判断点击退单的时候是否为空*/
                    if (showReturnOrderDialog != null) {
                        showReturnOrderDialog.dismiss();
                        showReturnOrderDialog = null;
                    }
                    // The trimmed reason goes to returnorder. An empty one closes the dialog and
                    // shows a toast instead.
                    String content = comment_content_edt.getText().toString().trim();
                    if (StringUtil.isEmpty(content)) {
                        ToastUtil.show(MApplication.mContext, "请输入退单理由");
                    } else {
                        returnorder(id, content);
                    }
                }
            });
            Window dialogWindow = showReturnOrderDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);// 宽度
            lp.gravity = Gravity.BOTTOM;//设置对话框位置
            dialogWindow.setAttributes(lp);

        }
        showReturnOrderDialog.show();
    }

    /***
     * 取消工单理由
     */
    public void showCancelOrderDialog(final String id) {
        // Unlike the return dialog, this one keeps the cached instance until back or submit sets
        // the field to null. The view inflated here is only used when a new dialog is built.
        View view = LayoutInflater.from(context).inflate(R.layout.item_return_order, null);
        if (null == showCancelOrderDialog) {
            showCancelOrderDialog = new Dialog(context, R.style.user_define_dialog);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            showCancelOrderDialog.setContentView(view, params);
            showCancelOrderDialog.setCanceledOnTouchOutside(true);
            final EditText comment_content_edt = (EditText) showCancelOrderDialog.findViewById(R.id.comment_content_edt);
            TextView back_tv = (TextView) showCancelOrderDialog.findViewById(R.id.back_tv);
            TextView title_tv = (TextView) showCancelOrderDialog.findViewById(R.id.title_tv);
            title_tv.setText("取消理由");
            back_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showCancelOrderDialog != null) {
                        showCancelOrderDialog.dismiss();
                        showCancelOrderDialog = null;
                    }
                }
            });
            TextView submit_tv = (TextView) showCancelOrderDialog.findViewById(R.id.submit_tv);
            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showCancelOrderDialog != null) {
                        showCancelOrderDialog.dismiss();
                        showCancelOrderDialog = null;
                    }
                    // An empty reason shows a toast after the dialog has closed, and a non-empty
                    // one sends cancelorder.
                    String content = comment_content_edt.getText().toString().trim();
                    if (StringUtil.isEmpty(content)) {
                        ToastUtil.show(MApplication.mContext, "请输入取消理由");
                    } else {
                        cancelorder(id, content);
                    }
                }
            });
            Window dialogWindow = showCancelOrderDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);// 宽度
            lp.gravity = Gravity.BOTTOM;//设置对话框位置
            dialogWindow.setAttributes(lp);
        }
        showCancelOrderDialog.show();
    }

    /***
     * 关单
     */
    public void showCloseOrderDialog(final String formId) {
        // Follows the same caching as the cancel dialog: a new dialog is built only when the field
        // is null.
        View view = LayoutInflater.from(context).inflate(R.layout.item_reinforce, null);
        if (null == showCloseDialog) {
            showCloseDialog = new Dialog(context, R.style.user_define_dialog);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            showCloseDialog.setContentView(view, params);
            showCloseDialog.setCanceledOnTouchOutside(true);
            final EditText comment_content_edt = (EditText) showCloseDialog.findViewById(R.id.comment_content_edt);
            TextView back_tv = (TextView) showCloseDialog.findViewById(R.id.back_tv);
            TextView title_tv = (TextView) showCloseDialog.findViewById(R.id.title_tv);
            title_tv.setText("备注");
            back_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showCloseDialog != null) {
                        showCloseDialog.dismiss();
                        showCloseDialog = null;
                    }
                }
            });
            TextView submit_tv = (TextView) showCloseDialog.findViewById(R.id.submit_tv);
            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showCloseDialog != null) {
                        showCloseDialog.dismiss();
                        showCloseDialog = null;
                    }
                    // The note is not validated, so an empty note still sends closeOrder.
                    String content = comment_content_edt.getText().toString().trim();
                    closeOrder(formId, content);

                }
            });
            Window dialogWindow = showCloseDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);// 宽度
            lp.gravity = Gravity.BOTTOM;//设置对话框位置
            dialogWindow.setAttributes(lp);
        }
        showCloseDialog.show();
    }

    /***
     * 拍照签到
     */
    public void showQdDialog(String id) {
        // Reset on every open, so a new sign attempt is allowed until the next 2000015 reply sets
        // the flag again.
        isSigninClick = false;
        View view = LayoutInflater.from(context).inflate(R.layout.item_sign, null);
        if (null == showQdDialog) {
            showQdDialog = new Dialog(context, R.style.user_define_dialog);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            showQdDialog.setContentView(view, params);
            showQdDialog.setCanceledOnTouchOutside(true);
            TextView back_tv = (TextView) showQdDialog.findViewById(R.id.back_tv);
            TextView title_tv = (TextView) showQdDialog.findViewById(R.id.title_tv);
            title_tv.setText("拍照签到");
            back_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showQdDialog != null) {
                        showQdDialog.dismiss();
                        showQdDialog = null;
                    }
                }
            });
            final TextView submit_tv = (TextView) showQdDialog.findViewById(R.id.submit_tv);
            submit_tv.setText("确认");
            submit_tv.setEnabled(true);
            RecyclerView recyclerView = (RecyclerView) showQdDialog.findViewById(R.id.recycler_view);
            // Five photo columns in a vertical staggered grid, backed by selectedPhotos through
            // photoAdapter.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
            recyclerView.setAdapter(photoAdapter);
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener((MyWordOrderDetailActivity) context, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // 1 为添加图片的条目
                    if (photoAdapter.getItemViewType(position) == 1) {
                        /*增加*/
                        PhotoAdapter.MAX = 4;
                        // "false" opens the camera only. Any other value opens the picker with
                        // camera, up to MAX photos and the current selection preselected.
                        if ("false".equals(allowSelectPhoto)) {
                            PhotoPicker.builder().showCamera((MyWordOrderDetailActivity) MyWorkOrderDetailPresenter.this.context, captureManager);
                        } else {
                            PhotoPicker.builder()
                                    .setPhotoCount(PhotoAdapter.MAX)
                                    .setShowCamera(true).setPreviewEnabled(false)

                                    .setSelected(selectedPhotos)

                                    .start((MyWordOrderDetailActivity) MyWorkOrderDetailPresenter.this.context);
                        }

                    } else {

                        // Tapping a photo cell previews selectedPhotos starting at that position.
                        PhotoPreview.builder()
                                .setPhotos(selectedPhotos)
                                .setCurrentItem(position)
                                .start((MyWordOrderDetailActivity) MyWorkOrderDetailPresenter.this.context);

                    }
                }
            }));
            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After a successful sign, a second submit only shows a message.
                    if (isSigninClick) {
                        iMyWordOrderDetailView.showMessage("您已提交签到,不能重复提交");
                    } else {
                        List<File> files = new ArrayList<>();
                        for (int i = 0; i < selectedPhotos.size(); i++) {
                            files.add(new File(selectedPhotos.get(i)));
                        }
                        if (files.size() > 0) {
                            // Files are built from the selected paths and compressed before
                            // upload. An empty selection shows a toast and keeps the dialog open.
                            List<File> imgs = ImgCompass.comparssImg(files, selectedPhotos);
                            post_file(imgs);
                            // The dialog closes as soon as the upload starts. The sign result
                            // arrives later through post_file and onCall.
                            if (showQdDialog != null) {
                                showQdDialog.dismiss();
                                showQdDialog = null;
                            }
                        } else {
                            ToastUtil.show(context, "图片不能为空");
                        }
                    }

                }
            });
            Window dialogWindow = showQdDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);// 宽度
            // The dialog takes 35% of the screen height, for example 700 pixels on a 2000-pixel
            // screen.
            lp.height = (int) (ScreenUtils.getScreenHeight(context) * 0.35);// 高度
            lp.gravity = Gravity.BOTTOM;//设置对话框位置
            dialogWindow.setAttributes(lp);
        }
        showQdDialog.show();
    }

/*添加图片*/

    public void addImage(final GridView gridView, final ArrayList<String> list) {
        // Previews open through the view cast to the activity, with current type 1 and the tapped
        // index.
        gridView.setAdapter(new ImageAdapter(context, list));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(list)
                        .setCurrentItem(index)
                        .start((MyWordOrderDetailActivity) iMyWordOrderDetailView);

            }
        });
    }

    /**
     * Splits the screen width into row columns after taking away (row + 3) paddings. For example,
     * with width 1080, row 3 and dp2px(padding) equal to 30, each item is (1080 − 6 × 30) / 3 =
     * 300 pixels.
     */
    public LinearLayout.LayoutParams setLayoutWidth(int row, int padding) {
        int width = ScreenUtils.getScreenWidth(context);
        int itemWidth = (width - (row + 3) * ScreenUtils.dp2px(padding)) / row;
        return new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    //endregion

    //region code
    @Override
    public void onBefore(int id) {
        // Only the listed ids show the loading state. Sign (2000015), remove item (300030), close
        // (300040) and audit (600021) start without it.
        super.onBefore(id);
        if (id == 2000011) {
            iMyWordOrderDetailView.onRequestStart(true);
        } else if (id == 2000013) {
            iMyWordOrderDetailView.onRequestStart(true);
        } else if (id == 2000032) {
            iMyWordOrderDetailView.onRequestStart(true);
        } else if (id == 2000012 || id == 2000018 || id == 2000019) {
            iMyWordOrderDetailView.onRequestStart(true);
        } else if (id == 2000031) {
            iMyWordOrderDetailView.onRequestStart(true);
        } else if (id == 300049) {
            iMyWordOrderDetailView.onRequestStart(true);
        } else if (id == 300024) {
            iMyWordOrderDetailView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        // Runs for every id: it stops both refresh animations and ends the loading state, so a
        // refresh started by refreshHandler always completes.
        super.onAfter(id);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        iMyWordOrderDetailView.onRequestEnd(context);
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        // Failures only stop the refresh animations. The message comes from showErrorMsg.
        super.onFalue(id, error);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void upLoadFile(String url, String name, File file) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {
        // Shows the error text from the framework's ErrorBean as a message.
        iMyWordOrderDetailView.showMessage(error.getErrorMessage());
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        // Every branch keys on the request id, and ids not listed here are ignored.
        super.onCall(responseBean);
        if (responseBean.getId() == 2000011) {
            // The detail bean arrives as a raw JSON string and is parsed here with a TypeToken for
            // MyWordOrderDetail.
            String json = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type type = new TypeToken<MyWordOrderDetail>() {
                }.getType();
                MyWordOrderDetail myWordOrderDetail = new Gson().fromJson(json, type);
                if (myWordOrderDetail != null) {
                    // The field is assigned before the rebuild, so builders and click handlers
                    // that read the field see this detail.
                    this.myWordOrderDetail = myWordOrderDetail;
                    this.createProListView(this.myWordOrderDetail);
                } else {
                    removeAllViews();
                }
            }
        } else if (responseBean.getId() == 2000013) {
            iMyWordOrderDetailView.showMessage("申请退单提交成功");
            // Refresh goes through refreshHandler with what 0, which calls startRefresh. The
            // refresh listener then fetches the detail again.
            Message message = refreshHandler.obtainMessage();
            message.what = 0;
            refreshHandler.sendMessage(message);
        } else if (responseBean.getId() == 2000032) {
            //取消工单
            iMyWordOrderDetailView.showMessage("取消成功");
            Message message = refreshHandler.obtainMessage();
            message.what = 0;
            refreshHandler.sendMessage(message);

        } else if (responseBean.getId() == 2000012) {
            //接收工单
            Message message = refreshHandler.obtainMessage();
            message.what = 0;
            refreshHandler.sendMessage(message);
        } else if (responseBean.getId() == 2000015) {
            // Marks the sign as done, so the dialog refuses another submit until it is reopened.
            // It then starts a refresh directly and also through the handler.
            isSigninClick = true;
            iMyWordOrderDetailView.showMessage("签到成功");
            xRefreshView.startRefresh();
            Message message = refreshHandler.obtainMessage();
            message.what = 0;
            refreshHandler.sendMessage(message);
        } else if (responseBean.getId() == 2000018) {
            //挂单
            workerHangupFormUrl = "/cyberway-property-maintain/api/maintainApp/hangupForm";
            // Shows the hang-up confirmation after the path has been set back to its bare form,
            // then refreshes.
            iMyWordOrderDetailView.showMessage("申请挂单提交成功");
            Message message = refreshHandler.obtainMessage();
            message.what = 0;
            refreshHandler.sendMessage(message);
        } else if (responseBean.getId() == 2000019) {
            iMyWordOrderDetailView.showMessage("激活成功");
            Message message = refreshHandler.obtainMessage();
            message.what = 0;
            refreshHandler.sendMessage(message);
        } else if (responseBean.getId() == 2000031) {
            // Restores the bare path that zyAllowOrder extended, then reports agree or refuse
            // based on the isAllow value saved at send time.
            ALLOWADDWORKER_URL = "/cyberway-property-maintain/api/maintainApp/allowAddWorker";
            if (isAllow.equals("true")) {
                iMyWordOrderDetailView.showMessage("同意增员");
            } else {
                iMyWordOrderDetailView.showMessage("拒绝增员");
            }
            Message message = refreshHandler.obtainMessage();
            message.what = 0;
            refreshHandler.sendMessage(message);
        } else if (responseBean.getId() == 300024) {
            // After allotting, the detail screen is closed instead of refreshed, through a cast of
            // the view to the activity.
            iMyWordOrderDetailView.showMessage("分配成功");
            ((MyWordOrderDetailActivity) iMyWordOrderDetailView).finish();
        } else if (responseBean.getId() == 300030) {
            iMyWordOrderDetailView.showMessage("删除成功");
            Message message = refreshHandler.obtainMessage();
            message.what = 0;
            refreshHandler.sendMessage(message);
        } else if (responseBean.getId() == 300040) {
            iMyWordOrderDetailView.showMessage("关单成功");
            Message message = refreshHandler.obtainMessage();
            message.what = 0;
            refreshHandler.sendMessage(message);
        } else if (responseBean.getId() == 300049) {
            // Restores the bare path, and no refresh follows this success message.
            newAddworks = "/cyberway-property-maintain/api/maintainApp/addWorker";
            iMyWordOrderDetailView.showMessage("增员申请成功");
        } else if (responseBean.getId() == 600021) {
            iMyWordOrderDetailView.showMessage("操作成功");
            Message message = refreshHandler.obtainMessage();
            message.what = 0;
            refreshHandler.sendMessage(message);
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created the presenter. Only what 0 is handled, and it starts a refresh.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                xRefreshView.startRefresh();
            }
        }

    };

    @Override
    public void setWorkOrderId(String id, String from) {
        // Both values feed getWorkingDetail through the refresh listener, and id also feeds
        // sign-in, allotting and the add-item screen.
        this.id = id;
        this.addWorkerId = from;
    }
    //endregion

    //region
    @Override
    public void updatePhotoArrayList(List<String> list, int type) {
        // Type 0 appends and any other type replaces. For example, with [a] already selected, type
        // 0 and [b] give [a, b], while type 1 and [b] give [b]. A null list with a non-zero type
        // just clears the selection.
        if (type == 0) {
            selectedPhotos.addAll(list);
        } else {
            selectedPhotos.clear();
            if (list != null) {
                selectedPhotos.addAll(list);
            }
        }
        // The adapter wraps selectedPhotos, so this makes the sign dialog's grid show the new
        // list.
        photoAdapter.notifyDataSetChanged();
    }

    public void showDialog(Dialog dialog) {
        // Shows the dialog only when it exists and is not already showing, so repeated calls do
        // not stack.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    //endregion

    @Override
    public void initAllotWorker(String workerId, String name) {
        // Stores the chosen worker and refreshes, so the next rebuild's fpWorker shows the name
        // and the allot button has an id to send.
        allotWorkerId = workerId;
        allotWorkername = name;
        Message message = refreshHandler.obtainMessage();
        message.what = 0;
        refreshHandler.sendMessage(message);
    }

    /**
     * Clears content_fp but adds the new view to the ll_opt argument. The only caller shown passes
     * content_fp, so both are the same layout.
     */
    public void fpWorker(LinearLayout ll_opt, final MyWordOrderDetail detail) {
        content_fp.setVisibility(View.VISIBLE);
        content_fp.removeAllViews();
        View view = inflater.inflate(R.layout.item_step_waitinglist, null);
        Button finish_repaid_btn = (Button) view.findViewById(R.id.finish_repaid_btn);
        LinearLayout ll_allot_worker = (LinearLayout) view.findViewById(R.id.ll_allot_worker);
        Button bt_allot = (Button) view.findViewById(R.id.bt_allot);
        Button bt_change = (Button) view.findViewById(R.id.bt_change);
        TextView name = (TextView) view.findViewById(R.id.name);
        // Shows the name saved by initAllotWorker, which is empty until a worker has been picked.
        name.setText(allotWorkername);
        // Opens the worker picker for this form through the view. The choice comes back through
        // initAllotWorker.
        ll_allot_worker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SelectWorkerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("formId", detail.getId());
                intent.putExtras(bundle);
                iMyWordOrderDetailView.start(intent);
            }
        });
        ll_opt.addView(view);
    }

    /**
     * Creates the bill dialog once and reuses it while the field holds it. Both buttons set the
     * field to null, so the next completion builds a new one.
     */
    private void initDalog() {
        if (null == dialog) {
            dialog = DialogUtil.showNoramlUpdateCustomDialog(context, "温馨提示", "该工单产生费用，" +
                    "是否生成收款账单", "否", "是", cancelClickListener, okClickListener);
        }
        showDialog(dialog);
    }

    /**
     * The fee-or-report dialog. It is null whenever no dialog is pending.
     */
    public Dialog dialog = null;

    /**
     * 不生成收款账单，直接填写完工报告
     */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        // Choosing no bill goes straight to the completion report with the order id and form type.
        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
            Intent intent = new Intent(context, DoneWorkingReportActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", myWordOrderDetail.getId());
            bundle.putString("type", myWordOrderDetail.getFormType());
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    };
    /**
     * 生成收款账单
     */
    View.OnClickListener okClickListener = new View.OnClickListener() {
        // Choosing a bill opens the fee list with type "1", the form type, the order id and the
        // material status.
        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
            Intent intent = new Intent(context, FeeListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("materialStatus", myWordOrderDetail.isMaterialStatus());
            bundle.putString("workId", myWordOrderDetail.getId());
            bundle.putString("formType", myWordOrderDetail.getFormType());
            bundle.putString("type", "1");
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    };

    /**
     * Logs in to the JMessageClient chat service with the given credentials. The callback caches
     * the password and avatar path and stores a local user entry when none exists yet.
     */
    public void loginJGIM(String userName, String password) {
        JMessageClient.login(userName, password, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                // Result code 0 means the login succeeded. Any other code leaves all caches
                // untouched.
                if (i == 0) {
                    SharePreferenceManager.setCachedPsw(password);
                    //缓存头像
                    UserInfo userInfo = JMessageClient.getMyInfo();
                    File avatarFile = userInfo.getAvatarFile();
                    if (avatarFile != null) {
                        SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }

                    //保存用户信息
                    String userName = userInfo.getUserName();
                    String appKey = userInfo.getAppKey();
                    // A user entry is saved only when none exists for this user name and app key,
                    // so repeated logins do not create duplicates.
                    UserEntry user = UserEntry.getUser(userName, appKey);
                    if (user == null) {
                        new UserEntry(userName, appKey).save();
                    }

                }
            }
        });
    }

    /**
     * 增员评论对话框
     *
     * @param type
     */
    public void showCommentDialog(String id, String workerId, final String type, String title) {
        // type "add" submits a staff request through addWork. Any other type submits an audit
        // through commitWorker. The dialog is rebuilt on each call, so its id and type come from
        // this call.
        if (showCommentDialog != null) {
            // Any open comment dialog is discarded, so the dialog built below captures this call's
            // id, workerId and title.
            showCommentDialog.dismiss();
            showCommentDialog = null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.topic_comment_dialog, null);
        if (null == showCommentDialog) {
            showCommentDialog = new Dialog(context, R.style.user_define_dialog);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            showCommentDialog.setContentView(view, params);
            showCommentDialog.setCanceledOnTouchOutside(true);
            final EditText comment_content_edt = (EditText) showCommentDialog.findViewById(R.id.comment_content_edt);
            ImageView close_iv = (ImageView) showCommentDialog.findViewById(R.id.close_iv);
            comment_content_edt.setHint("请输入原因");
            close_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showCommentDialog != null) {
                        showCommentDialog.dismiss();
                        showCommentDialog = null;
                    }
                }
            });
            Button push = (Button) showCommentDialog.findViewById(R.id.push_btn);
            TextView prompt_tv = (TextView) showCommentDialog.findViewById(R.id.prompt_tv);
            prompt_tv.setText(title);
            push.setText("提交");
            push.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the order dialogs, this one validates before dismissing: an empty
                    // reason shows a toast and keeps the dialog open.
                    String content = comment_content_edt.getText().toString().trim();
                    if (StringUtil.isEmpty(content)) {
                        ToastUtil.show(context, "请输入原因");
                    } else {
                        if (showCommentDialog != null) {
                            showCommentDialog.dismiss();
                            showCommentDialog = null;
                        }
                        if ("add".equals(type)) {//增员申请
                            addWork(id, content);
                        } else {//增员审核
                            commitWorker(id, workerId, content);
                        }

                    }
                }
            });
            Window dialogWindow = showCommentDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The dialog is 90% of the screen width, with no gravity set, unlike the
            // bottom-anchored order dialogs.
            lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.9);
            dialogWindow.setAttributes(lp);
        }
        showCommentDialog.show();
    }


}
