/*
 * Lets the user pick a community from a city-filtered list grouped by initial letter. A presenter
 * supplies the city list through fillCity and grouped community data through getData. getData
 * flattens each letter group into sorted rows for the list adapter and fills the side letter bar,
 * which jumps the list to a letter. Search filters a cached first full result by name and sends
 * the matches through getData as well. Key presses are swallowed unless jumpType is something
 * other than 0 or 2.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.SideBarView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IPinyinSwitchCommunity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.CommunityListAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CharacterParser;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunityBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.PinyinCommunityBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.PinyinComparator;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.PinyinSwitchCommunityPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IPinyinswitchCommunityPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.CityModel;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.MySelectBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Head(R.layout.public_back_title)
@Layout(R.layout.activity_classify_letter)
public class PinyinSwitchCommunityActivity extends BaseActivity implements IPinyinSwitchCommunity {


    @Id(R.id.country_lvcountry)
    private ListView switchCommunityListView;
    @Click
    @Id(R.id.title_back_iv)
    private ImageView title_back_iv;
    @Id(R.id.top_title_tv)
    private TextView top_title_tv;

    @Id(R.id.dialog)
    private TextView currentSelectPinyinSort;

    @Id(R.id.sidrbar)
    private SideBarView sideBar;

    /**
     * Flat rows rebuilt on every getData call; loadLetterView sorts this same list object in place
     * as sourceDateList.
     */
    private List<CommunityBean> count = new ArrayList<>();

    private CommunityListAdapter communityListdapter;
    private List<CommunityBean> sourceDateList;
    private PinyinComparator pinyinComparator;
    private CharacterParser characterParser;
    /**
     * Read from the intent extra (default 0), handed to the adapter, and checked in onKeyDown to
     * decide whether keys are blocked.
     */
    public int jumpType=0;

    /**
     * Replaced only by a non-empty fillCity result; its indexes are the ids the select box reports
     * back in onPopItemClick.
     */
    List<CityModel> cityList = new ArrayList<>();

    @Id(R.id.city_search_edittext)
    EditText city_search_edittext;

    private MySelectBox mySelectBoxAllCity;
    TextView location_city_tv;
    ProgressBar city_locating_progress;
    TextView city_locate_state;
    /**
     * Stays empty until a city is picked, and getData caches the full list only while it is empty.
     */
    private String cityName ="";
    /**
     * Snapshot of the first non-empty unfiltered result; search filters it and clearing the search
     * box restores it.
     */
    List<PinyinCommunityBean> allCommunityList = new ArrayList<>();
    private IPinyinswitchCommunityPresenter mIPinyinswitchCommunityPresenter;
    List<PinyinCommunityBean> communityList;
    boolean isFirstLoc = true;
    private boolean isFirstLoad = true;


    @Override
    public void initPresenterComple() {


        // Read before the presenter is built so the value is set by the time initView and getData
        // run.
        jumpType=getIntent().getIntExtra("jumpType",0);

        mIPinyinswitchCommunityPresenter=new PinyinSwitchCommunityPresenter(this);
    }

    @Override
    public void initView() {

        city_search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard search action counts, and blank input is ignored; returning
                // false lets the default editor handling continue.
                if(i== EditorInfo.IME_ACTION_SEARCH){
                   String  str_search=city_search_edittext.getText().toString().trim();  //获取输入的搜索内容
                     if(!StringUtil.isEmpty(str_search)){
                         hideKeyBroad();     //隐藏键盘
                         search(str_search);
                     }
                }
                return false;
            }
        });



        /*** 输入框实时搜索 */
        city_search_edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Every edit re-filters, so typing alone updates the list without pressing search.
            @Override
            public void afterTextChanged(Editable s) {
                //输入不为空时
                if(s.toString().trim().length()>0){
                    search(s.toString().trim());

                }else{         //输入为空
                    hideKeyBroad();
                    // An empty box shows the cached full list again rather than asking the
                    // presenter.
                    communityList = allCommunityList;
                    getData(communityList);


                }
            }
        });


            top_title_tv.setText("切换小区");

            // Inflated without a parent and then added as a list header, so it scrolls with the
            // rows instead of staying fixed.
            View headview = LayoutInflater.from(this).inflate(
                    R.layout.include_head_location_city, null);

            mySelectBoxAllCity = (MySelectBox) headview
                    .findViewById(R.id.mySelectBoxAllCity);

            location_city_tv = (TextView) headview
                    .findViewById(R.id.location_city_tv);
            city_locating_progress = (ProgressBar) headview
                    .findViewById(R.id.city_locating_progress);
            city_locate_state = (TextView) headview
                    .findViewById(R.id.city_locate_state);
            location_city_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });

            // Focus goes to the header city text; requestFocus makes the view focusable first so
            // the request can succeed.
            requestFocus(location_city_tv);

            switchCommunityListView.addHeaderView(headview);


            mySelectBoxAllCity
                    .setOnPopItemClickListener(new MySelectBox.OnPopItemClickListener() {

                        @Override
                        public void onPopItemClick(int id) {
                            // Ignores ids past the end, e.g. any pick made before fillCity has
                            // delivered cities, while cityList is still empty.
                            if (cityList.size() > id) {

                                // cityName is set before the request, so the city's results are
                                // not taken as the cached full list in getData.
                                cityName = cityList.get(id).getName();
                                mIPinyinswitchCommunityPresenter.getCommunityList(cityList.get(id).getId());
                            }
                        }
                    });

            mIPinyinswitchCommunityPresenter.getCityList();
            // An empty city id is the initial request, made while cityName is still empty so its
            // result can fill the cache.
            mIPinyinswitchCommunityPresenter.getCommunityList("");

            isFirstLoad=true;

    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.title_back_iv:
                goBack();
                break;

            default:
                break;
        }
    }

    @Override
    public void goBack() {
        finish();
    }

    /**
     * 开启等待对话框
     */
    @Override
    public void onRequestStart(boolean isProgressDln) {
        // The dialog appears only when asked for, but onRequestEnd cancels it every time.
        if(isProgressDln)
        AlertDialogUtil.showProgressDlg(this,R.drawable.frame_loading, true, "请稍后...", true);

    }

    /**
     * 取消等待对话框
     */
    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * 友好提示
     */
    @Override
    public void showMession(String mession) {
        ToastUtil.show(this, mession);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void getData(List<PinyinCommunityBean> allcommunitylist) {

        // Caches only once: no city chosen, a non-empty list, and still the first load. A filtered
        // search result can also meet this test if it comes before any unfiltered data has been
        // cached.
        if(StringUtil.isEmpty(cityName) && allcommunitylist!=null && allcommunitylist.size()>0 && isFirstLoad){
            allCommunityList = allcommunitylist;
            isFirstLoad=false;
        }

        communityList = allcommunitylist;
        // The side bar letters come from the group indexes, not from the flattened rows.
        getLetters(allcommunitylist);
        try{

            // Each child of each group becomes one row tagged with its group's idx as sort letter;
            // e.g. group A with two children and group B with one yield three rows.
            count.clear();
            for (int i = 0; i < allcommunitylist.size(); i++) {
                for (int k = 0; k <allcommunitylist.get(i).getList().size(); k++) {
                    CommunityBean cb = new CommunityBean();
                    cb.setSortLetters(allcommunitylist.get(i).getIdx());
                    cb.setName(allcommunitylist.get(i).getList().get(k).getName());
                    cb.setId(allcommunitylist.get(i).getList().get(k).getId());
                    cb.setAddress(allcommunitylist.get(i).getList().get(k).getAddress());
                    cb.setLogoImageURL(allcommunitylist.get(i).getList().get(k).getLogoImageURL());
                    count.add(cb);
                }


            }
            // Runs inside the try, so an exception during flattening skips the adapter rebuild and
            // is only printed.
            loadLetterView();
        }catch (Exception e){
            e.printStackTrace();
        }

        // With no groups the bar is cleared and hidden. With any group it is shown with the
        // letters set by getLetters.
        if (allcommunitylist.size()==0){
            sideBar.setbStrings(new String[]{});
            sideBar.setVisibility(View.GONE);
        }else{
            sideBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 加载小区列表和右侧字母索引栏
     */
    public void loadLetterView() {
        // 设置右侧触摸监听
        sideBar.setTextView(currentSelectPinyinSort);
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // Built again on each load; it asks the current adapter for the first row of the touched
        // letter's first character, and -1 means no such row.
        sideBar.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = communityListdapter.getPositionForSection(s
                        .charAt(0));
                if (position != -1) {
                    switchCommunityListView.setSelection(position);
                }
            }
        });

        // 根据a-z进行排序源数据
        sourceDateList = count;
        // Sorts with PinyinComparator; because sourceDateList is count itself, count ends up
        // sorted too.
        Collections.sort(sourceDateList, pinyinComparator);

        if (sourceDateList != null) {
            // A fresh adapter is built on each load instead of updating the old one.
            communityListdapter = new CommunityListAdapter(this,
                    sourceDateList,jumpType);
            switchCommunityListView.setAdapter(communityListdapter);

        } else {
            ToastUtil.show(this, "暂无小区数据");
        }
    }

    /**
     * Collects one idx per group and sorts them as plain strings, e.g. ["C","A"] becomes
     * ["A","C"]; duplicate indexes are kept.
     */
    public void getLetters(List<PinyinCommunityBean> list) {
        List<String> letters = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            letters.add(list.get(i).getIdx());
        }
        Collections.sort(letters);
        String[] AllLetters = (String[])  letters.toArray(new String[letters.size()]);

        sideBar.setbStrings(AllLetters);
        //重绘字母列表
        sideBar.invalidate();

    }


    @Override
    public void fillCity(List<CityModel> cityList) {
        if (cityList != null && cityList.size() > 0) {
            this.cityList = cityList;
            mySelectBoxAllCity.setResource(cityList);
        }
    }

    /**
     * Keeps each group's idx and only its children whose name contains the text (String.contains,
     * case-sensitive), dropping groups with no match. It always searches the cached full list,
     * never the list shown for a chosen city.
     */
    public void search(String str_search){  //搜索事件
        List<PinyinCommunityBean> pinyinCommunityList = new ArrayList<>();
        if(allCommunityList!=null && allCommunityList.size()>0){
            for(int i=0;i<allCommunityList.size();i++){
                String idx = allCommunityList.get(i).getIdx();
                ArrayList<PinyinCommunityBean.CommunityBeanList>  list =allCommunityList.get(i).getList();
                ArrayList<PinyinCommunityBean.CommunityBeanList> addList = new ArrayList<>();
                for(int n =0 ; n<list.size();n++){
                    if(list.get(n).getName().contains(str_search)){
                        addList.add(list.get(n));
                    }

                }
                if(addList.size()>0){
                    PinyinCommunityBean pb =new PinyinCommunityBean();
                    pb.setIdx(idx);
                    pb.setList(addList);
                    pinyinCommunityList.add(pb);
                }

            }
        }
        // Even an empty result goes through getData, which then hides the side bar.
        getData(pinyinCommunityList);
    }

    public void hideKeyBroad(){ //隐藏键盘
        // Uses the search box's window token, so the keyboard is hidden for that window whichever
        // view has focus.
        InputMethodManager manager = ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE));
        manager.hideSoftInputFromWindow(city_search_edittext.getWindowToken(), 0);
    }



    public void requestFocus(View view){
        if (view!= null){
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }

    /**
     * 监听按键
     */
    @Override
    public  boolean onKeyDown(int keyCode, KeyEvent event) {
        // For jumpType 0 or 2 every key, not only back, is consumed with a prompt, so the screen
        // can be left only through the title back button's finish call.
        if(jumpType==0 || jumpType==2){
            ToastUtil.show(this,"请选择小区");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //获取定位城市
    public void getUserPositionCity(String position){

        // Swaps the progress spinner for the state text showing the given position.
        city_locating_progress.setVisibility(View.GONE);
        city_locate_state.setVisibility(View.VISIBLE);
        city_locate_state.setText(position);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void sendRefreshBroadCastReceiver(){

        // Sends an intent with only this fixed action string and no extras.
        Intent intent_success = new Intent();
        intent_success.setAction("framework.cyberway.com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.fragement.TopicFragement");
        sendBroadcast(intent_success);

    }
}
