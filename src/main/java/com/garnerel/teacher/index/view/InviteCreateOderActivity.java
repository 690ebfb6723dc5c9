/*
 * Order-entry screen (parent mobile, student name, fee, course count, target) that keeps no logic
 * of its own. After injecting its views, onCreate builds an InviteCreateOrderPresenter around this
 * activity, and submit, activity results, pause and resume are all forwarded to it. The input and
 * result views are public fields, so the presenter that receives this activity can reach them.
 */
package com.garnerel.teacher.index.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.teacher.R;
import com.garnerel.teacher.index.presenter.InviteCreateOrderPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class InviteCreateOderActivity extends MobclickAgentActivity {

	@ViewInject(R.id.btn_title_back)
	private Button back;
	@ViewInject(R.id.title)
	private TextView tilte;
	@ViewInject(R.id.stu_mobile)
	public EditText parentMobile;
	@ViewInject(R.id.stu_name)
	public EditText stuName;
	@ViewInject(R.id.class_fee)
	public EditText keShiFei;
	@ViewInject(R.id.class_num)
	public EditText courseNum;
	@ViewInject(R.id.program_target)
	public EditText programTarget;
	@ViewInject(R.id.btn_submit)
	private RelativeLayout submit;
	@ViewInject(R.id.danjia_value)
	public TextView danJia;
	@ViewInject(R.id.jine_value)
	public TextView num;
	@ViewInject(R.id.jieguo)
	public TextView jieGuo;
	private InviteCreateOrderPresenter mPresenter;

	/**
	 * Back closes the screen; the submit layout hands validation and sending to the presenter.
	 */
	@OnClick({ R.id.btn_title_back, R.id.btn_submit })
	public void Click(View view) {
		if (view == back) {
			this.finish();
		} else if (view == submit) {
			mPresenter.doSubmit();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go straight to the presenter without calling super.
		mPresenter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_creat_oder);
		ViewUtils.inject(this);
		tilte.setText("创建订单");
		// The presenter is created after ViewUtils.inject, so the view fields it can reach are
		// already filled when initData runs.
		mPresenter = new InviteCreateOrderPresenter(this);
		mPresenter.initData();

	}

	@Override
	public void onPause() {
		super.onPause();
		// Pause and resume are forwarded after the superclass calls.
		mPresenter.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mPresenter.onResume();
	}
}
