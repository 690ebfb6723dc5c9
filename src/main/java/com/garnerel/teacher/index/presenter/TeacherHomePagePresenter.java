/*
 * Drives a teacher's home page screen. It loads the teacher's base profile, a paged list of
 * teaching records and a paged list of parent evaluations for the teacher id in the activity's
 * intent, and pushes the results into the owning activity's views. Each request shows the
 * activity's dialog and starts a background task that reports back through one shared handler,
 * which dismisses the dialog and dispatches on the message code. Page counters and total counts
 * are shared between the request builders and that handler. initData must run first, because it
 * starts the base-info request and wires both next-page buttons.
 */
package com.garnerel.teacher.index.presenter;

import android.view.View;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.ErrorReporter;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.record.adapter.ParentRemarkAdatper;
import com.garnerel.record.adapter.TeachRecordAdatper;
import com.garnerel.teacher.order.pojo.EvaluationInfo;
import com.garnerel.teacher.order.pojo.EvaluationList;
import com.garnerel.record.pojo.ParentOrder;
import com.garnerel.record.pojo.ReqTeacherOrderResult;
import com.garnerel.record.task.ReqTeacherRecordListTask;
import com.garnerel.teacher.index.view.HomePagerActivity;
import com.garnerel.teacherhomepage.pojo.TeacherHomePage;
import com.garnerel.teacherhomepage.pojo.TeacherInfo;
import com.garnerel.teacherhomepage.task.GetCommentListTask;
import com.garnerel.teacherhomepage.task.HomePagerTask;

import java.util.HashMap;
import java.util.List;

public class TeacherHomePagePresenter {

	private final String TAG = "TeacherHomePagePresenter";

	HomePagerActivity mAct;
	private View popupWindow_view;
	private DisplayImageOptions options;
	TeacherInfo teacherInfo;
	ParentRemarkAdatper evalAdapter;
	List<EvaluationInfo> remark_tmplist;
	private List<ParentOrder> teach_tmplist;
	private static final int REQUEST_CODE = 212;
	private final int MSG_BASEINFO = 0x01;
	/**
	 * Number of the next page of teaching records to request; a refresh sets it to 1 and each
	 * non-empty page received advances it by one.
	 */
	int teach_pageNo = 1;
	int remark_pageNo = 1;
	/**
	 * Record counts reported by the server; the append methods compare the shown list size against
	 * them to decide whether the next-page button stays visible.
	 */
	int teach_totalCount;
	int remark_totalCount;
	/**
	 * 每一页显示的数据大小
	 */
	private final int PAGE_SIZE = 10;
	/**
	 * 刷新教学记录
	 */
	private final int MSG_TEACHE_PULLDOWN_REFRESH = 0x03;
	/**
	 * 刷新家长评价
	 */
	private final int MSG_REMARK_PULLDOWN_REFRESH = 0x04;
	private final int MSG_REMARK_PULLUP_LOADINGNEXT = 0x05; // 家长评价加载下一页
	private final int MSG_TEACHE_PULLUP_LOADINGNEXT = 0x06; // 教学记录加载下一页
	/**
	 * 老师教学记录 适配器
	 */
	TeachRecordAdatper teachAdapter;

	/**
	 * The handler field initializer has already run when this body executes, so setContext is safe
	 * to call here. The evaluation adapter is created up front, while the teaching adapter stays
	 * null until the first teaching-record result arrives.
	 */
	public TeacherHomePagePresenter(HomePagerActivity mAct) {
		super();
		this.mAct = mAct;
		handler.setContext(this.mAct);
		evalAdapter = new ParentRemarkAdatper(this.mAct);
	}

	/**
	 * 向下追加数据
	 * 
	 * @param list
	 */
	final void appendListDataRemark(List<EvaluationInfo> list) {
		// The adapter's list is extended with the new page and set back, so earlier pages stay in
		// front; the button hides once the shown count reaches the server total, e.g. 20 shown of
		// a total of 20.
		List<EvaluationInfo> evalList = evalAdapter.getEvalList();
		evalList.addAll(list);

		this.evalAdapter.setEvalList(evalList);

		if (evalList.size() >= remark_totalCount) {
			mAct.remark_next_page.setVisibility(View.GONE);
		} else {
			mAct.remark_next_page.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 向下追加数据
	 * 
	 * @param list
	 */
	final void appendListDataTeach(List<ParentOrder> list) {
		// Same merge as for evaluations, but against the teaching-record adapter and
		// teach_totalCount.
		List<ParentOrder> teachList = teachAdapter.getList();
		teachList.addAll(list);

		this.teachAdapter.setList(teachList);

		if (teachList.size() >= teach_totalCount) {
			mAct.teach_next_page.setVisibility(View.GONE);
		} else {
			mAct.teach_next_page.setVisibility(View.VISIBLE);
		}
	}

	/** 获取评论列表 **/
	private void getCommentList(boolean isRefresh) {
		mAct.dialog.show();  
		BaseRequestParam baseRequestParam = new BaseRequestParam();
		baseRequestParam.req = new HashMap<String, Object>();
		baseRequestParam.req.put("teacher_id", mAct.getIntent()
				.getStringExtra("teacher_id"));
		// A refresh always asks for records 1 to PAGE_SIZE whatever remark_pageNo holds. Load-more
		// turns the page counter into a 1-based inclusive range, e.g. remark_pageNo 3 gives
		// start_record 21 and end_record 30.
		if (isRefresh) {
			baseRequestParam.req.put("start_record", 1);
			baseRequestParam.req.put("end_record", PAGE_SIZE);
			baseRequestParam.req.put("total_need", false);
			new GetCommentListTask().execute(
					handler.obtainMessage(MSG_REMARK_PULLDOWN_REFRESH),
					baseRequestParam);
		} else {
			baseRequestParam.req.put("start_record", (remark_pageNo - 1)
					* PAGE_SIZE + 1);
			baseRequestParam.req.put("end_record", remark_pageNo * PAGE_SIZE);
			baseRequestParam.req.put("total_need", false);
			new GetCommentListTask().execute(
					handler.obtainMessage(MSG_REMARK_PULLUP_LOADINGNEXT),
					baseRequestParam);
		}
	}

	/** 获取教学记录 **/
	private void getTeachList(boolean isRefresh) {
		mAct.dialog.show();
		BaseRequestParam baseRequestParam = new BaseRequestParam();
		baseRequestParam.req = new HashMap<String, Object>();
		// This request sends the teacher id under "id", the comment request uses "teacher_id" and
		// the base-info request "user_id"; all three read the same intent extra.
		baseRequestParam.req.put("id", mAct.getIntent()
				.getStringExtra("teacher_id"));
		if (isRefresh) {
			baseRequestParam.req.put("start_record", 1);
			baseRequestParam.req.put("end_record", PAGE_SIZE);
			baseRequestParam.req.put("total_need", false);
			new ReqTeacherRecordListTask().execute(
					handler.obtainMessage(MSG_TEACHE_PULLDOWN_REFRESH),
					baseRequestParam);
		} else {
			baseRequestParam.req.put("start_record", (teach_pageNo - 1)
					* PAGE_SIZE + 1);
			baseRequestParam.req.put("end_record", teach_pageNo * PAGE_SIZE);
			baseRequestParam.req.put("total_need", false);
			new ReqTeacherRecordListTask().execute(
					handler.obtainMessage(MSG_TEACHE_PULLUP_LOADINGNEXT),
					baseRequestParam);
		}
	}

	/** 请求基本信息 **/
	private void reqBaseInfoTask() {
		mAct.dialog.show();
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		param.req.put("user_id",
				mAct.getIntent().getStringExtra("teacher_id"));
		// The MSG_BASEINFO code tells the handler to cast msg.obj to TeacherHomePage.
		new HomePagerTask().execute(handler.obtainMessage(MSG_BASEINFO), param);
	}

	public void doOnLoadMoreRemark() {
		getCommentList(false);
	}

	public void doOnLoadMoreTeach() {
		getTeachList(false);
	}

	public void doOnRefreshRemark() {
		// Resetting to 1 before the request means the handler's increment after a non-empty first
		// page leaves the counter at 2, so the next load-more asks for records 11 to 20.
		remark_pageNo = 1;
		getCommentList(true);
	}

	public void doOnRefreshTeach() {
		teach_pageNo = 1;
		getTeachList(true);
	}

	public void initData(View view) {
		popupWindow_view = view;
		// 隐藏聊天入口
		if (mAct.getIntent().getIntExtra("hls_flag", 0) == 1) {
			mAct.rellayChat.setVisibility(View.GONE);
		}
		@SuppressWarnings("deprecation")
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mAct).threadPoolSize(5).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(
				new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
		// The ImageLoader singleton is configured here with five threads, LIFO task order and
		// MD5-named disk cache files, before any image loads start.
		ImageLoader.getInstance().init(config);
		options = new DisplayImageOptions.Builder().showImageOnLoading(2130837773)
				.showImageForEmptyUri(2130837773).cacheInMemory(true).cacheOnDisk(false).build();

		// The base-info result is delivered to the handler under MSG_BASEINFO.
		reqBaseInfoTask();

		/**
		 * 加载下一页
		 */
		mAct.remark_next_page.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doOnLoadMoreRemark();
			}
		});
		mAct.teach_next_page.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doOnLoadMoreTeach();
			}
		});

	}

	  /**  处理请求结果 **/  
	private HlsHandle handler = new HlsHandle() {  
		@Override
		public void handleMessage(android.os.Message msg) {
			// Every result, whatever its code, first dismisses the progress dialog and enables the
			// chat entry. The message code then decides how msg.obj is cast. After the switch, any
			// data bundle attached to the message goes to the base class's error handling, and any
			// exception along the way is logged instead of propagated.
			try {
				if(mAct.dialog.isShowing())
					mAct.dialog.dismiss(); 
				/**
				 * 设置聊天按钮可用
				 */
				mAct.rellayChat.setEnabled(true);
				switch (msg.what) {
				case MSG_BASEINFO:
					TeacherHomePage page = (TeacherHomePage) msg.obj;
					teacherInfo = page.teacher;
					mAct.setBaseInfoViewValue(page);
					break;
				case MSG_TEACHE_PULLDOWN_REFRESH: {
					ReqTeacherOrderResult orders = (ReqTeacherOrderResult) msg.obj;
					
					teach_totalCount = orders.count;
					List<ParentOrder> list = orders.parentorder; 
					// On an empty first page the previous adapter, or an empty one, is passed to the
					// activity.
					if (null != list && !list.isEmpty()) {
						// A non-empty first page replaces the adapter with a fresh one, dropping
						// earlier pages, and advances the page counter.
						teachAdapter = new TeachRecordAdatper(mAct);
						++teach_pageNo;
						teachAdapter.setList(list);
						mAct.teach_next_page.setVisibility(View.VISIBLE);
					} else {
						AppHelper.showToast(mAct, "\u6682\u8fd8\u6ca1\u6709\u6559\u5b66\u8bb0\u5f55!");
						mAct.teach_next_page.setVisibility(View.GONE);
						if (teachAdapter == null)
							teachAdapter = new TeachRecordAdatper(mAct);
					}  
					mAct.setTeacheRecord(teachAdapter);
					
					// This size check overrides the visibility set above: a first page shorter
					// than PAGE_SIZE, e.g. 7 records, hides the next-page button.
					if( teachAdapter.getList().size() < PAGE_SIZE){
						mAct.teach_next_page.setVisibility(View.GONE);
					}else{
						mAct.teach_next_page.setVisibility(View.VISIBLE);
					}

				}
					break;
				case MSG_TEACHE_PULLUP_LOADINGNEXT:
				{  
					ReqTeacherOrderResult orders = (ReqTeacherOrderResult) msg.obj;
					teach_totalCount = orders.count;
					List<ParentOrder> list = orders.parentorder; 
					// Only a non-empty page advances teach_pageNo, so after an empty reply a later
					// load-more asks for the same record range again.
					if (null != list && !list.isEmpty()) {
						appendListDataTeach(list);
						++teach_pageNo;
						mAct.teach_next_page.setVisibility(View.VISIBLE);
					} else { 
						mAct.teach_next_page.setVisibility(View.GONE);
						AppHelper.showToast(mAct, "\u6ca1\u6709\u6559\u5b66\u8bb0\u5f55\u4e86");
					} 
					mAct.setTeacheRecord(teachAdapter); 
				}
				break;
					
				case MSG_REMARK_PULLDOWN_REFRESH: {
					EvaluationList evaluationlist = (EvaluationList) msg.obj;
					remark_totalCount = evaluationlist.count;
					
					List<EvaluationInfo> list = evaluationlist.eval_list;
					// Holds the most recent first-page list, null or empty included.
					remark_tmplist = list;

					if (null != list && !list.isEmpty()) {
						evalAdapter = new ParentRemarkAdatper(mAct);
						++remark_pageNo;
						evalAdapter.setEvalList(list);
						mAct.remark_next_page.setVisibility(View.VISIBLE);
					} else {
						AppHelper.showToast(mAct, "\u6682\u8fd8\u6ca1\u6709\u5bb6\u957f\u8bc4\u4ef7!");
						mAct.remark_next_page.setVisibility(View.GONE);
					}
					// As with teaching records, a first page shorter than PAGE_SIZE hides the
					// next-page button regardless of the branch above.
					if(evalAdapter.getEvalList().size() < PAGE_SIZE){
						mAct.remark_next_page.setVisibility(View.GONE);
					}else{
						mAct.remark_next_page.setVisibility(View.VISIBLE);
					}
					mAct.setParentRemark(evalAdapter);
				}
					break;

				case MSG_REMARK_PULLUP_LOADINGNEXT: {
					EvaluationList evaluationlist = (EvaluationList) msg.obj;
					remark_totalCount = evaluationlist.count;
					
					List<EvaluationInfo> list = evaluationlist.eval_list; 
					// The page counter advances only on a non-empty page, matching the
					// teaching-record load-more path.
					if (null != list && !list.isEmpty()) {
						appendListDataRemark(list);
						++remark_pageNo;
						mAct.remark_next_page.setVisibility(View.VISIBLE);
					} else { 
						mAct.remark_next_page.setVisibility(View.GONE);
						AppHelper.showToast(mAct, "\u6ca1\u6709\u5bb6\u957f\u8bc4\u4ef7\u4e86");
					}

					mAct.setParentRemark(evalAdapter);
				}
					break;
				default:
					super.handleMessage(msg);
					break;
				}
				if (msg.getData() != null)
					super.doHandleErrorMessage(msg.getData());
			} catch (Exception e) {
				ErrorReporter.logThrowable("", e);
			}
		};
	};

	/**
	 * Public entry points that always start the list from the first page.
	 */
	public void reqTeachRecordTask() {
		doOnRefreshTeach();
	}

	public void reqParentRemarkTask() {
		doOnRefreshRemark();
	}

}
