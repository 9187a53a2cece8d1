package com.jalvalin.sms.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.jalvalin.sms.R;
import com.jalvalin.sms.util.StringUtil;

/**
 * Alert dialog that hosts a DatePicker and a TimePicker. The OK button reports the picked values
 * through OnDateSetListener, and the Cancel button only closes the dialog.
 */
public class TimeViewDialog extends AlertDialog implements DialogInterface.OnClickListener,
		DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

	private final DatePicker mDatePicker;
	private final OnDateSetListener mCallBack;
	private final TimePicker mTimePicker;

	/**
	 * The callback used to indicate the user is done filling in the date.
	 */
	public interface OnDateSetListener {
		/**
		 * @param view
		 *            The view associated with this listener.
		 * @param year
		 *            The year that was set.
		 * @param monthOfYear
		 *            The month that was set (0-11).
		 * @param dayOfMonth
		 *            The day of the month that was set.
		 * @param hourOfDay
		 *            The hour that was set.
		 * @param minute
		 *            The minute that was set.
		 */
		void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth, int hourOfDay, int minute);

		void onDateClear();
	}

	private DialogInterface.OnClickListener clearListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			if (mCallBack != null) {
				// Clearing focus commits any value still being typed into a picker field, so the
				// callback reads the final value.
				mDatePicker.clearFocus();
				mTimePicker.clearFocus();
				mCallBack.onDateClear();
			}
		}
	};

	/**
	 * @param context
	 *            The context the dialog is to run in.
	 * @param callBack
	 *            How the parent is notified that the date is set.
	 * @param year
	 *            The initial year of the dialog.
	 * @param monthOfYear
	 *            The initial month of the dialog.
	 * @param dayOfMonth
	 *            The initial day of the dialog.
	 * @param hour
	 *            The initial hour of the dialog.
	 * @param minute
	 *            The initial minute of the dialog.
	 * @param format
	 *            Date/time pattern deciding which pickers are shown.
	 */
	public TimeViewDialog(Context context, OnDateSetListener callBack,
			int year, int monthOfYear, int dayOfMonth, int hour, int minute,
			String format) {
		// A theme of 0 lets AlertDialog fall back to its default theme.
		this(context, 0, callBack, year, monthOfYear, dayOfMonth, hour,
				minute, format);
	}

	/**
	 * @param context
	 *            The context the dialog is to run in.
	 * @param theme
	 *            the theme to apply to this dialog
	 * @param callBack
	 *            How the parent is notified that the date is set.
	 * @param year
	 *            The initial year of the dialog.
	 * @param monthOfYear
	 *            The initial month of the dialog.
	 * @param dayOfMonth
	 *            The initial day of the dialog.
	 * @param hour
	 *            The initial hour of the dialog.
	 * @param minute
	 *            The initial minute of the dialog.
	 * @param format
	 *            Date/time pattern deciding which pickers are shown.
	 */
	@SuppressLint("InflateParams")
	public TimeViewDialog(Context context, int theme,
			OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth, int hour, int minute, String format) {
		super(context, theme);
		mCallBack = callBack;

		// getContext() returns the theme-wrapped context, so views inflated through it pick up the
		// dialog theme.
		Context themeContext = getContext();
		setButton(DialogInterface.BUTTON_POSITIVE, "确定", this);
		// A null listener makes Cancel just dismiss, so onClick below runs only for the positive
		// button.
		setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
				(DialogInterface.OnClickListener) null);
		setIcon(0);
		setTitle("时间选择");

		LayoutInflater inflater = (LayoutInflater) themeContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.common_date_picker_dialog_layout,
				null);
		setView(view);
		mDatePicker = view.findViewById(R.id.datePicker);
		mTimePicker = view.findViewById(R.id.timePicker);
		// initialize state
		mDatePicker.init(year, monthOfYear, dayOfMonth, this);

		// The 24-hour view keeps the hour in the range 0-23, matching the hourOfDay passed to
		// onDateSet.
		mTimePicker.setIs24HourView(true);
		mTimePicker.setCurrentHour(hour);
		mTimePicker.setCurrentMinute(minute);
		mTimePicker.setOnTimeChangedListener(this);
		// Each picker starts hidden and becomes visible only when the format contains one of its
		// letters. A null or empty format leaves both pickers hidden.
		mDatePicker.setVisibility(View.GONE);
		if (StringUtil.isNotEmpty(format)) {
			if (format.indexOf("y") >= 0 || format.indexOf("M") >= 0 || format.indexOf("d") >= 0) {
				mDatePicker.setVisibility(View.VISIBLE);
			}
		}
		// Same rule as for the date picker, using the H, h and m letters.
		mTimePicker.setVisibility(View.GONE);
		if (StringUtil.isNotEmpty(format)) {
			if (format.indexOf("H") >= 0 || format.indexOf("h") >= 0 || format.indexOf("m") >= 0) {
				mTimePicker.setVisibility(View.VISIBLE);
			}
		}
	}

	public void onClick(DialogInterface dialog, int which) {
		if (mCallBack != null) {
			mDatePicker.clearFocus();
			mTimePicker.clearFocus();
			// The month comes straight from DatePicker, so it is 0-11. Callers add 1 themselves
			// for display.
			mCallBack.onDateSet(mDatePicker, mDatePicker.getYear(),
					mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
					mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute());
		}
	}

	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Re-initialising with a null listener stores the date without calling back into this
		// method again.
		mDatePicker.init(year, monthOfYear, dayOfMonth, null);
	}

	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		mTimePicker.setCurrentHour(hourOfDay);
		mTimePicker.setCurrentMinute(minute);
	}

	public DatePicker getDatePicker() {
		return mDatePicker;
	}

	public TimePicker getTimePicker() {
		return mTimePicker;
	}

	/**
	 * Updates only the picker's displayed value. The callback fires only when the OK button is
	 * pressed.
	 */
	public void updateDate(int year, int monthOfYear, int dayOfMonth) {
		mDatePicker.updateDate(year, monthOfYear, dayOfMonth);
	}

	public void updateTime(int hour, int minute) {
		mTimePicker.setCurrentHour(hour);
		mTimePicker.setCurrentMinute(minute);
	}

}
