/*
 * Opens a date dialog or a year-and-month dialog preset from the text already in a TextView, and
 * on confirmation writes the choice back into that TextView as "yyyy-MM-dd" or "yyyy-MM". Both
 * pickers call read to turn the current text into a Calendar, falling back to the current time, so
 * reopening a picker starts from the value last written.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and month pickers that write the choice into a TextView ("yyyy-MM-dd" / "yyyy-MM").
 */
public class TimeSelectUtils {

    public static TimeSelectUtils newInstance() {
        return new TimeSelectUtils();
    }

    /**
     * Picks a day, starting at the day already shown or today.
     */
    public void showCustomTimePicker(Context context, final TextView textView) {
        // Empty or unparsable text leaves c at the current date and time.
        Calendar c = read(textView, "yyyy-MM-dd");
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months run 0 to 11, hence month + 1; month 0 with day 5 is written as
                // "01" and "05" after the zero-padded year.
                textView.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Picks a year and month, starting at the month already shown or this month.
     */
    public void showCustomMonthPicker(Context context, final TextView textView) {
        Calendar c = read(textView, "yyyy-MM");
        final NumberPicker year = new NumberPicker(context);
        // The year wheel spans ten years either side of the preset year, so only years within that
        // range can be chosen.
        year.setMinValue(c.get(Calendar.YEAR) - 10);
        year.setMaxValue(c.get(Calendar.YEAR) + 10);
        year.setValue(c.get(Calendar.YEAR));
        final NumberPicker month = new NumberPicker(context);
        month.setMinValue(1);
        month.setMaxValue(12);
        // Calendar months are 0-based while this wheel shows 1 to 12.
        month.setValue(c.get(Calendar.MONTH) + 1);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(year);
        layout.addView(month);
        new AlertDialog.Builder(context)
                .setTitle("选择月份")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The wheel values are read only when the positive button is pressed;
                        // cancelling leaves the TextView unchanged.
                        textView.setText(String.format(Locale.CHINA, "%04d-%02d", year.getValue(), month.getValue()));
                    }
                })
                .show();
    }

    /**
     * Parses with a new SimpleDateFormat on each call and returns a Calendar set to the parsed
     * time; a parse failure is swallowed, so the caller always gets a usable Calendar.
     */
    private Calendar read(TextView textView, String pattern) {
        Calendar c = Calendar.getInstance();
        String text = textView.getText().toString().trim();
        if (!StringUtil.isEmpty(text)) {
            try {
                c.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(text));
            } catch (ParseException ignored) {
            }
        }
        return c;
    }
}
