/*
 * Backs the screen for choosing a reservation time, which has a calendar grid, buttons for the
 * previous and next month, a seek bar and four radio buttons for lesson length. The activity only
 * injects the views and passes grid clicks, button clicks, seek progress and radio changes on to
 * RevervationTimeSelectionPresenter. The presenter is built from this activity after injection,
 * and the view fields it needs are public. A change of radio button also restyles the four
 * buttons, so the chosen one has white text and the rest are grey.
 */
package com.garnerel.teacher.order.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.teacher.R;
import com.garnerel.teacher.order.presenter.RevervationTimeSelectionPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

/**
 * Of the seek bar callbacks, only the progress change does anything.
 */
public class RevervationTimeSelectionActivity extends MobclickAgentActivity implements
		SeekBar.OnSeekBarChangeListener {

	@ViewInject(R.id.rb_group)
	private RadioGroup rb_group;
	@ViewInject(R.id.rb_one_hour)
	public RadioButton rb_one_hour;
	@ViewInject(R.id.rb_two_hour)
	public RadioButton rb_two_hour;
	@ViewInject(R.id.rb_three_hour)
	public RadioButton rb_three_hour;
	@ViewInject(R.id.rb_four_hour)
	public RadioButton rb_four_hour;
	@ViewInject(R.id.tvBlockLabel)
	public TextView tvBlockLabel;
	@ViewInject(R.id.seekTimeBar)
	public SeekBar seekTimeBar;
	@ViewInject(R.id.calTitle)
	public TextView calTitle;
	@ViewInject(R.id.btnPreMonth)
	public Button btnPreMonth;
	@ViewInject(R.id.btnNextMonth)
	public Button btnNextMonth;
	@ViewInject(R.id.gvCalendar)
	public GridView gvCalendar;
	@ViewInject(R.id.btnApply)
	private Button btnApply;
	@ViewInject(R.id.btn)
	private Button btn;

	private final String TAG = "RevervationTimeSelectionActivity";

	/**
	 * xUtils calls this through reflection, so it may stay private, and it passes every argument
	 * on unchanged.
	 */
	@OnItemClick({ R.id.gvCalendar })
	private void onItemClick(AdapterView<Adapter> parent, View view, int position, long id) {

		mPresenter.onItemClick(parent, view, position, id);
	}

	/**
	 * The month buttons and `btn` all go through one presenter method, which must tell them apart
	 * by the view.
	 */
	@OnClick({ R.id.btnPreMonth, R.id.btnNextMonth, R.id.btn })
	public void onClickButton(View v) {
		mPresenter.onClickButton(v);
	}

	/**
	 * Set in onCreate; every forwarding method relies on it not being null.
	 */
	private RevervationTimeSelectionPresenter mPresenter;
	@ViewInject(R.id.Backs)
	private Button back;
	@ViewInject(R.id.courseData)
	public View courseData;
	@ViewInject(R.id.Title)
	public TextView title;

	@OnClick({ R.id.Backs })
	public void BackClick(View v) {
		// Only the Back button is bound here, so the check guards against any other id being added
		// to the annotation.
		if (v == back) {
			finish();
		}
	}

	/**
	 * The grey used for unselected buttons, parsed again by Color.parseColor on each change; it
	 * must stay a colour string that parseColor accepts.
	 */
	public String textColor = "#a5a5a5";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_courseorder);
		// Injection must come before the presenter is built, so that the presenter sees filled
		// view fields.
		ViewUtils.inject(this);
		mPresenter = new RevervationTimeSelectionPresenter(this);
		mPresenter.initData();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Passed on whatever `fromUser` is, so progress changes made in code reach the presenter
		// as well.
		mPresenter.doOnProgressChanged(progress);

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@OnRadioGroupCheckedChange(R.id.rb_group)
	public void radioGroupCheckedChange(RadioGroup group, int checkedId) {
		// Re-runs the presenter's progress handling at the current seek position, so that whatever
		// it derives is refreshed when the lesson length changes.
		mPresenter.doOnProgressChanged(seekTimeBar.getProgress());
		// In each branch the checked button turns white and the other three turn grey with a
		// transparent button drawable. The checked button's drawable is left as it is, so once it
		// has been cleared it stays transparent. An id outside these four changes nothing.
		if (checkedId == R.id.rb_one_hour) {
			rb_one_hour.setTextColor(android.graphics.Color.WHITE);
			rb_two_hour.setTextColor(Color.parseColor(textColor));
			rb_three_hour.setTextColor(Color.parseColor(textColor));
			rb_four_hour.setTextColor(Color.parseColor(textColor));
			rb_two_hour.setButtonDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			rb_three_hour.setButtonDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			rb_four_hour.setButtonDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		} else if (checkedId == R.id.rb_two_hour) {
			rb_two_hour.setTextColor(android.graphics.Color.WHITE);
			rb_one_hour.setTextColor(Color.parseColor(textColor));
			rb_three_hour.setTextColor(Color.parseColor(textColor));
			rb_four_hour.setTextColor(Color.parseColor(textColor));
			rb_one_hour.setButtonDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			rb_three_hour.setButtonDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			rb_four_hour.setButtonDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		} else if (checkedId == R.id.rb_three_hour) {
			rb_three_hour.setTextColor(android.graphics.Color.WHITE);
			rb_one_hour.setTextColor(Color.parseColor(textColor));
			rb_two_hour.setTextColor(Color.parseColor(textColor));
			rb_four_hour.setTextColor(Color.parseColor(textColor));
			rb_one_hour.setButtonDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			rb_two_hour.setButtonDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			rb_four_hour.setButtonDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		} else if (checkedId == R.id.rb_four_hour) {
			rb_four_hour.setTextColor(android.graphics.Color.WHITE);
			rb_one_hour.setTextColor(Color.parseColor(textColor));
			rb_two_hour.setTextColor(Color.parseColor(textColor));
			rb_three_hour.setTextColor(Color.parseColor(textColor));
			rb_one_hour.setButtonDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			rb_two_hour.setButtonDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			rb_three_hour.setButtonDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		}
	}
}
