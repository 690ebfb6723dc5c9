/*
 * Shows the user agreement. onCreate opens a progress dialog and starts ProtocalTask, and the
 * handler dismisses that dialog on every reply before acting on it. What 1 renders obj as HTML in
 * the content view, 500 shows obj as a toast, and 999 shows a network error toast.
 */
package com.garnerel.teacher.user.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.teacher.R;
import com.garnerel.teacher.user.task.ProtocalTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 用户协议页面
 *
 */
public class UserProtocalActivity extends MobclickAgentActivity {
	
	@ViewInject(R.id.tv_title)
	private TextView title; // title名称
	
	@ViewInject(R.id.return_button)
	private Button retrun; //返回按钮
	
	@ViewInject(R.id.tv_content)
	TextView content;
	
	ProgressDialog pd ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_protocal);
		ViewUtils.inject(this);
		title.setText("用户协议");
		// The dialog has to exist before the task starts, because every handler message calls
		// pd.dismiss() without a null check.
		pd = ProgressDialog.show(this, "", "正在加载...");
		new ProtocalTask().execute(handler.obtainMessage(1), null);
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			pd.dismiss();
			switch (msg.what) {
			case 1:
				String str = msg.obj.toString();
				// Html.fromHtml turns the tags into styled text; obj must be non-null because
				// toString() is called on it.
				content.setText(Html.fromHtml(str));
				break;
			case 500:
				AppHelper.showToast(UserProtocalActivity.this, msg.obj.toString());
				break;
			case 999:
				AppHelper.showToast(UserProtocalActivity.this, "网络问题！！！");
				break;
			default:
				break;
			}
		};
	};
	
	@OnClick(R.id.return_button)
	public void returnBack(View view){
		finish();
	}
}
