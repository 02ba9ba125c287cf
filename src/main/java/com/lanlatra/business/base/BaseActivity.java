/*
 * Base activity that wires a shared title bar and offers a three-wheel date, hour and minute
 * picker dialog. showDateTimePicker fills the date wheel from buildDayList, which accumulates
 * labels into the dateList field starting from tomorrow. It then hands the wheels to
 * ConfirmClickListener and CancelClickListener. Those listeners read pickerDialog, timeListener
 * and dateList from this activity, clear dateList and dismiss the dialog. Confirm also reports the
 * chosen time, but only if a listener was set through setTimeListener.
 */
package com.lanlatra.business.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.amo.wheelview.ArrayWheelAdapter;
import com.amo.wheelview.WheelView;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Activity 基类
 * 
 */
public class BaseActivity extends Activity {

	public RelativeLayout titleBar;
	public TextView backText;
	public TextView titleText;
	public TextView rightText;
	/**
	 * The current picker dialog, replaced on each showDateTimePicker call and dismissed by the
	 * confirm and cancel listeners.
	 */
	Dialog pickerDialog;

	OnTimeSelectedListener timeListener;

	/**
	 * Accumulator filled by the recursive buildDayList; it has to be empty before a new picker is
	 * built, or old dates stay at the front.
	 */
	ArrayList<String> dateList = new ArrayList<String>();

	private ArrayList<String> buildDateList(int year, int currentMonth,
			int startDay, int endDay) {

		ArrayList<String> dateSource = new ArrayList<String>();
		for (int i = startDay; i <= endDay; i++) {
			// Each label reads year年month月day日; a month past 12 is shown as month 1 of the next
			// year.
			String date = String.valueOf(currentMonth > 12 ? year + 1 : year) + "年" + String.valueOf(currentMonth > 12 ? 1 : currentMonth) + "月" + String.valueOf(i) + "日";
			dateSource.add(date);
		}

		return dateSource;
	}

	/**
	 * 生成小时list
	 * 
	 * @return
	 */
	private String[] buildHourList() {

		List<String> hours = new ArrayList<String>();

		// Builds 24 labels, 00点 to 23点; index i stands for hour i, which ConfirmClickListener
		// relies on.
		for (int i = 0; i <= 23; i++) {
			String str = String.format("%02d", i) + "点";
			hours.add(str);
		}

		return hours.toArray(new String[0]);
	}

	/**
	 * 生成分钟list
	 * 
	 * @param cyclic
	 * @return
	 */
	private String[] buildMinuteList(WheelView cyclic) {

		List<String> minutes = new ArrayList<String>();

		// Builds 60 labels, 00分 to 59分; index i stands for minute i.
		for (int i = 0; i <= 59; i++) {
			String str = String.format("%02d", i) + "分";
			minutes.add(str);
		}

		return minutes.toArray(new String[0]);
	}

	/**
	 * 获得指定年、月的天数
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	private int getDaysInMonth(int year, int month) {

		String[] big = new String[] { "1", "3", "5", "7", "8", "10", "12" };
		String[] small = new String[] { "4", "6", "9", "11" };

		List<String> listBig = Arrays.asList(big);
		List<String> listSmall = Arrays.asList(small);

		// A month of 13 is read as January of the next year.
		if (month > 12) {
			month = 1;
			year += 1;
		}

		if (listBig.contains(String.valueOf(month))) {
			return 31;
		} else if (listSmall.contains(String.valueOf(month))) {
			return 30;
		} else {
			// 闰年二月
			if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
				// Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400; e.g.
				// 1900 gives 28 and 2000 gives 29.
				return 29;
			} else {
				return 28;
			}
		}
	}

	/**
	 * 生成天数
	 * 
	 * @param year
	 *            当前年
	 * @param currentMonth
	 *            当前月(不加一)
	 * @param startDay
	 *            开始天
	 * @param length
	 *            生成的长度
	 * @return
	 */
	private String[] buildDayList(int year, int currentMonth, int startDay,
			int length) {

		// Days are numbered from startDay + 1, so startDay 0 means the whole month. Results go
		// into dateList, and the returned array holds everything accumulated there.
		if (length > 0) {

			int lenOfCurrentMonth = getDaysInMonth(year, currentMonth);
			int sizeBefore = dateList.size();

			// Example: startDay 30 in a 31-day month with length 3 fails this test (3 > 31 - 30 -
			// 1), so only day 31 is added. The next call, for the following month with startDay 0
			// and length 2, adds days 1 and 2, and the call after that, with length 0, returns.
			if (length <= lenOfCurrentMonth - startDay - 1) {
				dateList.addAll(buildDateList(year, currentMonth, startDay + 1,
						length + startDay));

			} else {
				dateList.addAll(buildDateList(year, currentMonth, startDay + 1,
						lenOfCurrentMonth));

			}

			// The remaining length is what is still owed after this month's additions; a month
			// past 12 rolls over to January of the next year.
			buildDayList(currentMonth + 1 > 12 ? year + 1 : year,
					currentMonth + 1 > 12 ? 1 : currentMonth + 1, 0, length
							- (dateList.size() - sizeBefore));

		} else {
			return dateList.toArray(new String[0]);
		}

		return dateList.toArray(new String[0]);
	}

	/**
	 * 显示时间选择dialog
	 * 
	 */
	public void showDateTimePicker(final int requestCode, int dateLength) {

		final Calendar c = Calendar.getInstance();
		int currentYear = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the + 1 when building dates.
		int currentMonth = c.get(Calendar.MONTH);
		int currentDay = c.get(Calendar.DAY_OF_MONTH);
		int currentHour = c.get(Calendar.HOUR_OF_DAY);
		int currentMinute = c.get(Calendar.MINUTE);

		String[] big = new String[] { "1", "3", "5", "7", "8", "10", "12" };
		String[] small = new String[] { "4", "6", "9", "11" };

		pickerDialog = new Dialog(BaseActivity.this);
		pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialog = inflater.inflate(R.layout.wheel_pickerdialog, null);

		final WheelView dateView = (WheelView) dialog.findViewById(R.id.dateview);
		final WheelView hourView = (WheelView) dialog.findViewById(R.id.hourview);
		final WheelView minuteView = (WheelView) dialog.findViewById(R.id.minuteview);

		dateView.setCyclic(false);

		// A picker closed by back or an outside tap leaves the last dates behind.
		dateList.clear();
		// The list starts the day after currentDay, so date item 0 is tomorrow.
		String[] dateArray = buildDayList(currentYear, currentMonth + 1, currentDay,
				dateLength);

		dateView.setAdapter(new ArrayWheelAdapter<String>(dateArray,
				dateArray.length));
		dateView.setCurrentItem(0);

		// Wheel positions match hours and minutes, so the current hour and minute are preselected.
		hourView.setAdapter(new ArrayWheelAdapter<String>(buildHourList(), buildHourList().length));
		hourView.setCyclic(false);
		hourView.setCurrentItem(currentHour);

		minuteView.setAdapter(new ArrayWheelAdapter<String>(buildMinuteList(minuteView),
				buildMinuteList(minuteView).length));
		minuteView.setCyclic(false);
		minuteView.setCurrentItem(currentMinute);

		dateView.addChangingListener(new EmptyWheelListener(this));

		// set text size
		final int textSizePixel = (int) getResources().getDimension(R.dimen.bizTextSize);
		final int lineSpacingPixel = (int) getResources().getDimension(R.dimen.bizPickerLineSpacing);

		// Dimension values are converted to pixels and truncated to int, then assigned directly to
		// the wheels' fields.
		dateView.textSize = textSizePixel;
		hourView.textSize = textSizePixel;
		minuteView.textSize = textSizePixel;

		dateView.lineSpacing = lineSpacingPixel;
		hourView.lineSpacing = lineSpacingPixel;
		minuteView.lineSpacing = lineSpacingPixel;

		TextView confirmText = (TextView) dialog
				.findViewById(R.id.tv_sure_pickerdialog);
		TextView cancelText = (TextView) dialog
				.findViewById(R.id.tv_cancel_pickerdialog);

		confirmText.setOnClickListener(new ConfirmClickListener(this, dateView,
				hourView, minuteView, requestCode));

		cancelText.setOnClickListener(new CancelClickListener(this));
		pickerDialog.setContentView(dialog);
		pickerDialog.show();

	}

	/**
	 * select time listener
	 * 
	 * @param listener
	 */
	public void setTimeListener(OnTimeSelectedListener listener) {
		this.timeListener = listener;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reports each activity creation to the push agent.
		PushAgent.getInstance(this).onAppStart();
	}

	/**
	 * 初始化titlebar
	 * 
	 */
	public void initTitleBar(String back, String title, String right) {

		titleBar = (RelativeLayout) findViewById(R.id.biz_title_bar);
		backText = (TextView) findViewById(R.id.tv_back_title);
		titleText = (TextView) findViewById(R.id.tv_title);
		rightText = (TextView) findViewById(R.id.tv_right_title);

		// Each title bar view is optional and skipped when the layout lacks it; an empty string
		// keeps the text the layout already has.
		if (backText != null) {

			if (!TextUtils.isEmpty(back)) {
				backText.setText(back);
			}

			backText.setOnClickListener(new BackClickListener(this));

		}

		if (titleText != null) {

			if (!TextUtils.isEmpty(title)) {
				titleText.setText(title);
			}
		}

		if (rightText != null) {

			if (!TextUtils.isEmpty(right)) {
				rightText.setText(right);
			}
		}

	}

}
