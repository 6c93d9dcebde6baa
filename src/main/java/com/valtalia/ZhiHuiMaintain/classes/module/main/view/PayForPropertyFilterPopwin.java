/*
 * A full-screen PopupWindow that is also the view of its own presenter. The constructor inflates
 * the layout, fills and shows twelve month strings, then creates the presenter and calls loadData;
 * the result comes back through update, which fills the house grid. Both grids use
 * PayForPropertyFilterMonthAdapter, and taps only update the houseId and month fields. Nothing
 * reaches the caller until confirm dismisses and passes both values to ConfirmListener. Reset
 * restores the opening house, clears the month, rebuilds both grids and notifies ResetListener. A
 * listener that was never set is skipped.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IPayForPropertyFilterPopwinView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.PayForPropertyFilterMonthAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.HouseMonPaymentListBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.PayForPropertyFilterPopwinPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IPayForPropertyFilterPopwinPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 缴物业费筛选PopWindow: pick a house (loaded from the server) and a month of the last year, then
 * confirm; reset clears the month and goes back to the house it opened with.
 */
public class PayForPropertyFilterPopwin extends PopupWindow implements IPayForPropertyFilterPopwinView {

    /**
     * Used for inflation, both adapters, the progress dialog and toasts.
     */
    private Context context;
    /**
     * House and month chosen so far; they start as the values the popup was opened with.
     */
    private String houseId;
    private String month;
    /**
     * Never changes after construction; reset copies it back into houseId.
     */
    private String startHouseId;

    private GridView gvw_house;
    private GridView gvw_month;
    /**
     * houses and houseNames are kept index-aligned by showHouses, so a tapped name maps back to
     * its bean by position.
     */
    private List<HouseMonPaymentListBean> houses = new ArrayList<>();
    private List<String> houseNames = new ArrayList<>();
    /**
     * Filled once in init, newest month first, and not reloaded while the popup lives.
     */
    private List<String> months = new ArrayList<>();

    private ConfirmListener confirmListener;
    private ResetListener resetListener;
    private IPayForPropertyFilterPopwinPresenter presenter;

    /**
     * houseId and mons are the current filter, mons as shown, e.g. "2024年05月" or "".
     */
    public PayForPropertyFilterPopwin(Context context, String houseId, String mons) {
        this.context = context;
        this.houseId = houseId;
        this.startHouseId = houseId;
        // null becomes "", so the month field starts non-null.
        this.month = mons == null ? "" : mons;
        // update fills gvw_house, which init looks up, so init must run before the presenter
        // starts loading.
        init();
        presenter = new PayForPropertyFilterPopwinPresenter(this);
        presenter.loadData();
    }

    @SuppressLint("InflateParams")
    private void init() {
        // Inflated with no parent, which is why the InflateParams warning is suppressed; the popup
        // gives the view its size.
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_pay_for_property_filter, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The translucent dark background dims the screen behind the panel, and setFocusable below
        // lets the popup take the back key.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setFocusable(true);

        LinearLayout llt_all = (LinearLayout) view.findViewById(R.id.llt_all);
        gvw_house = (GridView) view.findViewById(R.id.gvw_house);
        gvw_month = (GridView) view.findViewById(R.id.gvw_month);
        TextView tvw_reset = (TextView) view.findViewById(R.id.tvw_reset);
        TextView tvw_confirm = (TextView) view.findViewById(R.id.tvw_confirm);

        // A tap on the dark area closes; the panel itself is clickable, so taps on it stay there.
        llt_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The twelve months up to this one, newest first.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        // Starts from today and steps back one month per pass. Opened in March, for example, the
        // list runs from this March back to April of last year. Calendar.add clamps the day of
        // month, so each step moves exactly one month even from the 31st.
        for (int i = 0; i < 12; i++) {
            months.add(format.format(calendar.getTime()));
            calendar.add(Calendar.MONTH, -1);
        }
        showMonths();

        tvw_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the house the popup opened with, not to none, and sets the month to
                // "".
                houseId = startHouseId;
                month = "";
                // Both grids get fresh adapters, so they forget any tile picked since the popup
                // opened.
                showHouses();
                showMonths();
                // Fires without dismissing, so the popup stays open for a new pick.
                if (resetListener != null) {
                    resetListener.reset();
                }
            }
        });
        tvw_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the listener. The values sent are the last picks, or the
                // opening house and month if nothing was tapped.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.confirm(houseId, month);
                }
            }
        });
    }

    /**
     * A fresh adapter, so no month tile is highlighted.
     */
    private void showMonths() {
        // month is passed as the adapter's chosen value, and onSelect then overwrites the field
        // with each tapped month.
        PayForPropertyFilterMonthAdapter monthAdapter = new PayForPropertyFilterMonthAdapter(context, months, month);
        monthAdapter.setOnItemSelectListener(new PayForPropertyFilterMonthAdapter.OnItemSelectListener() {
            @Override
            public void onSelect(String mon) {
                month = mon;
            }
        });
        gvw_month.setAdapter(monthAdapter);
    }

    private void showHouses() {
        houseNames.clear();
        for (HouseMonPaymentListBean bean : houses) {
            // Reads the bean's houseName field directly; a null name is added as null.
            houseNames.add(bean.houseName);
        }
        // Reuses the month adapter type for house names, passing "" as the chosen value.
        PayForPropertyFilterMonthAdapter houseAdapter = new PayForPropertyFilterMonthAdapter(context, houseNames, "");
        houseAdapter.setOnItemSelectListener(new PayForPropertyFilterMonthAdapter.OnItemSelectListener() {
            @Override
            public void onSelect(String name) {
                // indexOf returns the first match, so houses with the same name all select the
                // first one's id. With names [A, B, A], for example, tapping the third tile gives
                // houses.get(0).id.
                int index = houseNames.indexOf(name);
                // -1 means the name is not in the list, and houseId then keeps its last value.
                if (index >= 0) {
                    houseId = houses.get(index).id;
                }
            }
        });
        gvw_house.setAdapter(houseAdapter);
    }

    @Override
    public void update(List<HouseMonPaymentListBean> beans) {
        // Replaces rather than appends, so a repeated load does not duplicate houses; null leaves
        // the grid empty.
        houses.clear();
        if (beans != null) {
            houses.addAll(beans);
        }
        showHouses();
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // With false no dialog opens, yet onRequestEnd still cancels any dialog shown for this
        // context.
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(context, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(context);
    }

    @Override
    public void showErrmsg(String message) {
        ToastUtil.show(context, message);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setResetListener(ResetListener resetListener) {
        this.resetListener = resetListener;
    }

    /**
     * id is the chosen house id, months the chosen month as shown ("yyyy年MM月") or "".
     */
    public interface ConfirmListener {
        void confirm(String id, String months);
    }

    public interface ResetListener {
        void reset();
    }
}
