/*
 * Lists the comments left for the signed-in teacher under a fixed header view, ten per page, with
 * pull-to-refresh and load-more. onResume and onRefresh request records 1 to 10 as OPT_REFRESH,
 * and onLoadMore requests the range for pageNo as OPT_NEXT. MyHandler receives both replies and
 * replaces or extends the adapter's list through appendListData. That method advances pageNo and
 * stops load-more once totalCount rows are held.
 */
package com.garnerel.teacher.order.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlevel.refreshlistview.RefreshListView;
import com.dorlevel.refreshlistview.RefreshListView.RefreshListViewListener;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.LoadingDialog;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.teacher.R;
import com.garnerel.teacher.order.adapter.EvaluationListAdapter;
import com.garnerel.teacher.order.pojo.EvaluationInfo;
import com.garnerel.teacher.order.pojo.EvaluationList;
import com.garnerel.teacher.order.task.GetCommentListTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class EvaluationActivity extends MobclickAgentActivity
		implements RefreshListViewListener {

	@ViewInject(R.id.list_evaluation)
	RefreshListView lvEvaluation;

	@ViewInject(R.id.title_word)
	private TextView tvTitle;
	@ViewInject(R.id.reservation_back)
	private Button btnBack;

	/**
	 * Number of the next page to fetch, starting at 1; appendListData raises it after each page.
	 */
	private int pageNo = 1;
	private final int PAGE_SIZE = 10;
	private static final int OPT_REFRESH = 0;
	private static final int OPT_NEXT = 1;

	EvaluationListAdapter evalAdapter;

	LoadingDialog dialog;

	/**
	 * Total from the latest reply; being static, it is shared by every instance of this screen.
	 */
	static int totalCount;

	private MyHandler handler = new MyHandler(this);

	final void appendListData(List<EvaluationInfo> evalList) {
		pageNo++;
		List<EvaluationInfo> orders = evalAdapter.getEvalList();
		orders.addAll(evalList);

		// Load-more turns off once the list reaches or passes totalCount; with a total of 15 it
		// stays on after 10 rows and turns off after 15.
		if (orders.size() >= totalCount) {
			lvEvaluation.setPullLoadEnable(false);
			lvEvaluation.stopLoadMore();
		} else {
			lvEvaluation.setPullLoadEnable(true);
		}
	}

	private void getCommentList(boolean showloading) {
		BaseRequestParam params = new BaseRequestParam();
		params.req = new HashMap<String, Object>();
		params.req.put("teacher_id", PrefsStore.getString("user_id"));

		// true asks for the first page as OPT_REFRESH; false asks for the page numbered pageNo as
		// OPT_NEXT.
		if (showloading) {
			params.req.put("start_record", 1);
			params.req.put("end_record", PAGE_SIZE);
			params.req.put("total_need", true);
			new GetCommentListTask().execute(handler.obtainMessage(OPT_REFRESH),
					params);
		} else {
			// pageNo 2 gives records 11 to 20.
			params.req.put("start_record",
					(pageNo - 1) * PAGE_SIZE + 1);
			params.req.put("end_record", pageNo * PAGE_SIZE);
			params.req.put("total_need", true);
			new GetCommentListTask().execute(handler.obtainMessage(OPT_NEXT),
					params);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluation_list);
		ViewUtils.inject(this);
		dialog = new LoadingDialog(this);
		tvTitle.setText("全部评价");
		lvEvaluation.setOnRefreshListViewListener(this);

		View headView = LayoutInflater.from(this)
				.inflate(R.layout.item_evaluation_head, null);

		lvEvaluation.addHeaderView(headView);

		evalAdapter = new EvaluationListAdapter(this);
		lvEvaluation.setAdapter(evalAdapter);
	}

	class MyHandler extends Handler {
		/**
		 * Held weakly; once the activity has been collected, get returns null and the reply is
		 * dropped.
		 */
		WeakReference<EvaluationActivity> mActivity;

		public MyHandler(EvaluationActivity activity) {
			mActivity = new WeakReference<EvaluationActivity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			EvaluationActivity theActivity = mActivity.get();
			if (theActivity != null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				switch (msg.what) {
				// 999 and 500 are error replies: the first shows a fixed network message, the
				// second the text carried in obj.
				case 999:
					AppHelper.showToast(theActivity, "网络问题！！！");
					break;
				case 500:
					AppHelper.showToast(theActivity, msg.obj.toString());
					break;
				case OPT_REFRESH:
					EvaluationList rl = (EvaluationList)msg.obj;
					totalCount = rl.count;
					List<EvaluationInfo> evalList = rl.eval_list;
					// An empty first page disables both pull gestures, so the list refills only on
					// the next resume.
					if (evalList == null || evalList.isEmpty()) {
						theActivity.lvEvaluation.setPullLoadEnable(false);
						theActivity.lvEvaluation.setPullRefreshEnable(false);
					} else {
						List<EvaluationInfo> evals = theActivity.evalAdapter.getEvalList();
						evals.clear();
						// A first page: paging starts again after it.
						theActivity.pageNo = 1;
						theActivity.appendListData(evalList);
						theActivity.evalAdapter.notifyDataSetChanged();
					}

					theActivity.lvEvaluation.stopRefresh();
					break;
				case OPT_NEXT:
					EvaluationList rl1 = (EvaluationList)msg.obj;
					totalCount = rl1.count;
					List<EvaluationInfo> evalList1 = rl1.eval_list;
					// An empty next page leaves the list and pageNo unchanged, so the same range
					// is asked for again.
					if (evalList1 != null && !evalList1.isEmpty()) {
						theActivity.appendListData(evalList1);
						theActivity.evalAdapter.notifyDataSetChanged();
					}

					theActivity.lvEvaluation.stopLoadMore();
					break;
				default:
					break;
				}
			}
		}
	};

	/**
	 * 返回按钮
	 * 
	 * @param view
	 */
	@OnClick(R.id.reservation_back)
	public void returnBack(View view) {
		finish();
	}

	@Override
	protected void onResume() {
		// MyHandler calls isShowing on the dialog for every reply, so it must exist before the
		// first load.
		if (dialog == null) {
			dialog = new LoadingDialog(this);
		}
		dialog.show();
		getCommentList(true);
		super.onResume();
	}

	@Override
	public void onRefresh() {
		// OPT_REFRESH also resets pageNo when its reply arrives; setting it here as well keeps any
		// load-more sent before that reply on the first range.
		pageNo = 1;
		getCommentList(true);
	}

	@Override
	public void onLoadMore() {
		getCommentList(false);
	}

}
