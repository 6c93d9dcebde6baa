/*
 * Runs the app's request framework under Robolectric against a local Backend built from a JSON
 * route table. Recorder is a presenter whose annotated String fields declare requests by id. Its
 * send method builds one request through getParameter and OKHttpImple runs it, while each callback
 * appends to calls, so tests can assert the exact order of before, call or falue, and after.
 * Screen checks that annotations inject views and clicks, and the last test stores and queries an
 * InspectionBean through greenDAO.
 */
package com.valtalia.ZhiHuiMaintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.AppBaseActivity;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.valtalia.ZhiHuiMaintain.backend.Backend;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MRowJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseItemDetailBean;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;
import com.valtalia.ZhiHuiMaintain.greendao.gen.InspectionBeanDao;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The in-house framework and the app's core: requests, reply filters, view injection, greenDAO. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
    /**
     * Set by each test that starts a server, so stop can shut it down after the test. The offline
     * test stops it itself and clears this to null so it is not stopped twice.
     */
    private Backend backend;

    /** A presenter as the app writes them, recording what the framework tells it. */
    public static class Recorder extends BasePresenterCompl {
        /**
         * Each callback appends an entry such as "before 1" or "falue 3", so a test compares
         * calls.toString() with the whole expected order, for example [before 1, call 1, after 1].
         */
        final List<String> calls = new ArrayList<>();
        ErrorBean error;
        Object bean;

        @Filter(MJFilter.class) @HttpRespon @Id(1) @Method(AppBaseConfig.Method.GET)
        String get = "/things";
        @Filter(MJFilter.class) @HttpRespon @Id(2) @Method(AppBaseConfig.Method.POST)
        String post = "/things/save";
        /**
         * Used only with baseURL blanked; the test expects falue 3, with nothing reaching the
         * backend.
         */
        @Filter(MJFilter.class) @HttpRespon @Id(3) @Method(AppBaseConfig.Method.GET)
        String empty = "";
        /**
         * Read through MRowJFilter; the /rows route answers with error code 00020, which this
         * filter handles as an expired login.
         */
        @Filter(MRowJFilter.class) @HttpRespon @Id(4) @Method(AppBaseConfig.Method.GET)
        String rows = "/rows";
        @Filter(MJFilter.class) @HttpRespon(NoInterface.class) @Id(5) @Method(AppBaseConfig.Method.GET)
        String noInterface = "/things";
        @Filter(MJFilter.class) @HttpRespon(VariableBean.class) @Id(7) @Method(AppBaseConfig.Method.GET)
        String variable = "/things";

        /**
         * Reached only when a request is actually sent; requests that fail while being built go
         * straight to falue and after.
         */
        @Override
        public void onBefore(int id) {
            calls.add("before " + id);
        }

        @Override
        public <T> void onCall(ResponseBean<T> value) {
            calls.add("call " + value.getId());
            bean = value.getBean();
        }

        @Override
        public void onFalue(int id, ErrorBean errorBean) {
            calls.add("falue " + id);
            error = errorBean;
        }

        @Override
        public void onAfter(int id) {
            calls.add("after " + id);
        }

        /**
         * Builds the request declared under the given id and adds one body parameter when key is
         * non-null. It always adds the Authorization header and hands the request to OKHttpImple.
         * Sent requests report back later, so tests wait with TestSupport.until; requests that
         * fail while being built call back before execute returns.
         */
        void send(int id, String key, String value) {
            Parameter parameter = getParameter(id, this);
            if (key != null) {
                parameter.addBodyParameter(key, value);
            }
            parameter.addHeadParameter("Authorization", "token-1");
            OKHttpImple.getInstance().execute(parameter);
        }
    }

    public static class NoInterface {
    }

    public interface Generic<T> {
    }

    /**
     * Implements Generic with its own type variable X rather than a concrete type, which is the
     * case request 7 expects to fail.
     */
    public static class VariableBean<X> implements Generic<X> {
    }

    @After
    public void stop() {
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * Starts a local backend from a route table keyed by "METHOD path". _data is the payload of a
     * success reply, while _code and _message make /rows answer with an error instead.
     */
    private Backend routes() throws Exception {
        return TestSupport.backend("{"
                + "\"GET /things\": {\"_public\": true, \"_data\": {\"name\": \"水泵\"}},"
                + "\"POST /things/save\": {\"_public\": true, \"_data\": \"1\"},"
                + "\"GET /rows\": {\"_public\": true, \"_code\": \"00020\", \"_message\": \"登录已失效\"}}");
    }

    /**
     * A GET turns body parameters into query parameters: the value with a space arrives unchanged
     * in request.params, and the reply's data object reaches onCall as JSON text.
     */
    @Test
    public void getSendsTheBodyAsQueryAndHandsOnTheDataText() throws Exception {
        backend = routes();
        Recorder recorder = new Recorder();
        recorder.send(1, "name", "水 泵");
        TestSupport.until(() -> recorder.calls.contains("after 1"));

        assertEquals("[before 1, call 1, after 1]", recorder.calls.toString());
        assertEquals("水泵", new JSONObject((String) recorder.bean).getString("name"));
        Backend.Request request = backend.takeRequests().get(0);
        assertEquals("GET", request.method);
        assertEquals("水 泵", request.params.get("name"));
        assertEquals("token-1", request.headers.get("Authorization"));
    }

    /**
     * On request 2, a parameter named body is sent as the raw JSON body with an application/json
     * type, while any other key goes as a url-encoded form, as id=8 shows.
     */
    @Test
    public void postSendsTheBodyKeyAsJsonAndOtherKeysAsAForm() throws Exception {
        backend = routes();
        Recorder json = new Recorder();
        json.send(2, "body", "{\"id\":\"7\"}");
        Recorder form = new Recorder();
        form.send(2, "id", "8");
        TestSupport.until(() -> json.calls.contains("after 2") && form.calls.contains("after 2"));

        assertEquals("1", json.bean);
        List<Backend.Request> requests = backend.takeRequests();
        // The two recorders run at once, so the requests may arrive in either order; each is told
        // apart by whether its body starts with a brace.
        for (Backend.Request request : requests) {
            assertEquals("POST", request.method);
            if (request.body.startsWith("{")) {
                assertTrue(request.headers.get("Content-Type").startsWith("application/json"));
                assertEquals("7", request.params.get("id"));
            } else {
                assertTrue(request.headers.get("Content-Type").startsWith("application/x-www-form-urlencoded"));
                assertEquals("id=8", request.body);
            }
        }
        // Checked after the loop, so an empty request list also fails the test.
        assertEquals(2, requests.size());
    }

    /**
     * Failures found while a request is being built are reported at once, with no before entry and
     * no need to wait.
     */
    @Test
    public void requestsThatCannotBeSentFailAtOnce() throws Exception {
        backend = routes();
        Recorder unknown = new Recorder();
        // Id 99 matches no field, so the callbacks carry -1 instead of an id.
        unknown.send(99, null, null);
        assertEquals("[falue -1, after -1]", unknown.calls.toString());
        // a bean class the framework cannot read the reply type of
        for (int id : new int[]{5, 7}) {
            Recorder recorder = new Recorder();
            recorder.send(id, null, null);
            // Both bean-type failures report the same fixed id rather than 5 or 7; only the error
            // code tells them apart.
            assertEquals("[falue 16842960, after 16842960]", recorder.calls.toString());
            assertEquals(id == 5 ? "10001" : "10004", recorder.error.getErrorCode());
        }
        // a path with no server configured is empty
        String baseURL = AppConfig.baseURL;
        AppConfig.baseURL = "";
        Recorder empty = new Recorder();
        empty.send(3, null, null);
        // Restored straight after send, which has already reported the failure. It is restored
        // before the asserts so that a failed assert cannot leave later tests without a base URL.
        AppConfig.baseURL = baseURL;
        assertEquals("[falue 3, after 3]", empty.calls.toString());
        assertTrue(backend.takeRequests().isEmpty());
    }

    @Test
    public void anExpiredLoginIsAnErrorThatClearsTheCachedLogin() throws Exception {
        backend = routes();
        // The token and profile are written first so the test can see the filter clear them.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_token_key", "token-1");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_user_info", "{}");
        Recorder recorder = new Recorder();
        recorder.send(4, null, null);
        TestSupport.until(() -> recorder.calls.contains("after 4"));

        // This request is actually sent, so before comes first, and the error takes the reply's
        // code and message.
        assertEquals("[before 4, falue 4, after 4]", recorder.calls.toString());
        assertEquals("00020", recorder.error.getErrorCode());
        assertEquals("登录已失效", recorder.error.getErrorMessage());
        // MRowJFilter wipes every stored value, unlike MJFilter's fixed list of keys
        assertEquals("", SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_token_key"));
        assertEquals("", SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_user_info"));
    }

    /**
     * Calls MJFilter directly, with no backend: filterErr returns null for the success envelope,
     * and filter returns the data field as text.
     */
    @Test
    public void mjFilterKeepsTheUserProfileWhenItClearsTheLogin() throws Exception {
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_token_key", "token-1");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_user_info", "{}");
        MJFilter filter = new MJFilter();

        assertNull(filter.filterErr(new JSONObject("{\"resultCode\":\"00000\",\"resultMessage\":\"成功\",\"data\":[1]}")));
        assertEquals("[1]", filter.filter(new JSONObject("{\"data\":[1]}"), 0));
        // a success code with another message is still an error
        assertEquals("00000", filter.filterErr(new JSONObject("{\"resultCode\":\"00000\",\"resultMessage\":\"ok\"}")).getErrorCode());
        // That error left the token in place; only the code 00032 below clears it.
        assertEquals("token-1", SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_token_key"));

        assertNotNull(filter.filterErr(new JSONObject("{\"resultCode\":\"00032\",\"resultMessage\":\"x\"}")));
        assertEquals("", SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_token_key"));
        // The token is cleared, but the profile key is left as it was.
        assertEquals("{}", SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_user_info"));
    }

    @Test
    public void aServerThatCannotBeReachedGivesTheOfflineMessage() throws Exception {
        backend = routes();
        // Stopped before sending, so the connection fails and the framework reports its offline
        // message through falue.
        backend.stop();
        Recorder recorder = new Recorder();
        recorder.send(1, null, null);
        TestSupport.until(() -> recorder.calls.contains("after 1"));

        assertEquals("[before 1, falue 1, after 1]", recorder.calls.toString());
        assertEquals("似乎已断开和互联网的连接", recorder.error.getErrorMessage());
        backend = null;
    }

    /** A screen on the framework, with a platform layout. */
    @Layout(android.R.layout.simple_list_item_2)
    public static class Screen extends AppBaseActivity {
        final List<String> calls = new ArrayList<>();
        @Click
        @Id(android.R.id.text1)
        TextView first;
        @Click("second")
        @Id(android.R.id.text2)
        private TextView second;

        @Override
        public void startView() {
            // Records whether first was already injected; true shows that injection happens before
            // startView.
            calls.add("startView " + (first != null));
        }

        @Override
        public void initView() {
            calls.add("initView");
        }

        @Override
        public void onLick(View v) {
            calls.add("onLick " + v.getId());
        }

        public void second(View v) {
            calls.add("second " + v.getId());
        }
    }

    /**
     * setup() runs the activity lifecycle: startView comes before initView, and the private field
     * second is injected too. The two lifecycle entries take indices 0 and 1, so the clicks land
     * at 2 and 3.
     */
    @Test
    public void screensGetTheirViewsAndClicksFromTheAnnotations() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals("[startView true, initView]", screen.calls.toString());
        assertNotNull(screen.second);

        screen.first.performClick();
        screen.second.performClick();
        assertEquals("onLick " + android.R.id.text1, screen.calls.get(2));
        assertEquals("second " + android.R.id.text2, screen.calls.get(3));
    }

    /**
     * Uses the app's greenDAO session. The inserted task is found by a three-property query
     * together with its one task step, and a query for another community finds nothing.
     */
    @Test
    public void offlineTasksAreStoredAndFoundByTheirProperties() {
        InspectionBeanDao dao = MApplication.getInstance().getDaoSession().getInspectionBeanDao();
        InspectionBean bean = new InspectionBean();
        bean.setId("t1");
        bean.setWorkType("1");
        bean.setUserId("u1");
        bean.setCommunityId("c1");
        bean.setStatus("5");
        ArrayList<CruiseItemDetailBean> steps = new ArrayList<>();
        steps.add(new CruiseItemDetailBean());
        bean.setTaskSteps(steps);
        dao.insert(bean);

        List<InspectionBean> found = dao.queryBuilder().where(InspectionBeanDao.Properties.WorkType.eq("1"),
                InspectionBeanDao.Properties.UserId.eq("u1"), InspectionBeanDao.Properties.Status.eq("5")).list();
        assertEquals(1, found.size());
        assertEquals(1, found.get(0).getTaskSteps().size());
        assertFalse(dao.queryBuilder().where(InspectionBeanDao.Properties.CommunityId.eq("c2")).list().iterator().hasNext());

        // After the status moves to 10, the delete for status 5 should match nothing, so the row
        // is still found by id with its new status.
        bean.setStatus("10");
        dao.update(bean);
        dao.queryBuilder().where(InspectionBeanDao.Properties.Status.eq("5")).buildDelete().executeDeleteWithoutDetachingEntities();
        assertEquals("10", dao.queryBuilder().where(InspectionBeanDao.Properties.Id.eq("t1")).list().get(0).getStatus());
    }
}
