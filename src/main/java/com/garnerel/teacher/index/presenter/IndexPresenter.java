/*
 * Drives the teacher home screen fragment: it starts network tasks and reacts to their results in
 * one message handler keyed by msg.what, which updates the fragment's views or opens detail
 * activities. On resume it requests the profile and the favorite list. initData wires up the main
 * list, the ad header, the local notice database and any push-notification extras from the
 * launching intent. Notices come from a remote request that starts after the highest message id
 * stored locally, and are merged with pages of local rows into msgList, which the notice adapter
 * shows in a full-screen popup. The popup must be open before its list result arrives, and unread
 * notices are marked read and saved when the popup closes, on its pull-to-refresh and in onStop.
 */
package com.garnerel.teacher.index.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlevel.refreshlistview.RefreshListView;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.ErrorReporter;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.CircleImageView;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ad.AdManager;
import com.garnerel.common.lbs.LbsManager;
import com.garnerel.event.DialogMessage;
import com.garnerel.event.DialogMessageHolder;
import com.garnerel.event.NetworkTipPopup;
import com.garnerel.receiver.task.SetBaiduAccountTask;
import com.garnerel.teacher.R;
import com.garnerel.teacher.index.adapter.SugNeedorderListAdapter;
import com.garnerel.teacher.index.pojo.GetProfile;
import com.garnerel.teacher.index.pojo.IndexNeedOrder;
import com.garnerel.teacher.index.task.GetProfileTask;
import com.garnerel.teacher.index.task.NeedIMAccountTask;
import com.garnerel.teacher.index.view.IndexFragment;
import com.garnerel.teacher.main.adapter.NotificationListAdapter;
import com.garnerel.teacher.main.entity.NoticeEntity;
import com.garnerel.teacher.main.pojo.NoticeList;
import com.garnerel.teacher.main.pojo.NotificationInfo;
import com.garnerel.teacher.main.task.GetNoticeListTask;
import com.garnerel.teacher.needorder.pojo.TeacherFravorite;
import com.garnerel.teacher.needorder.task.TeacherfavoriteListTask;
import com.garnerel.teacher.needorder.view.ChatInfoActivity;
import com.garnerel.teacher.order.pojo.InfoOrder;
import com.garnerel.teacher.order.pojo.ReservationById;
import com.garnerel.teacher.order.task.GetReservationByIdTask;
import com.garnerel.teacher.order.task.OrderLessionConfirmListTask;
import com.garnerel.teacher.order.view.EvaluationActivity;
import com.garnerel.teacher.order.view.InfoOrderDaiChengJiaoActivity;
import com.garnerel.teacher.order.view.InfoOrderShangKeZhongActivity;
import com.garnerel.teacher.order.view.InfoOrderZuoFeiActivity;
import com.garnerel.teacher.order.view.ReservationHavingInfoActivity;
import com.garnerel.teacher.order.view.ReservationLoseInfoActivity;
import com.garnerel.teacher.order.view.ReservationSuccessInfoActivity;
import com.garnerel.teacher.webview.CustomerServiceChatActivity;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class IndexPresenter extends LbsManager {

	/**
	 * Host fragment. The handler and the event callbacks change its views directly, so every path
	 * expects it to be attached, with getActivity() non-null.
	 */
	IndexFragment mAct;
	/**
	 * Created in the constructor and dismissed at the start of every handled message, so the
	 * handler can use it without a null check.
	 */
	LoadingDialog dialog;
	/**
	 * what code for the push-account registration sent in initData; the handler does nothing for
	 * it beyond the common tail.
	 */
	public final int MSG_REQ = 1001;
	/**
	 * what code for notice results that fill the popup list; INDEX_GET_NOTICE_NUMBER uses the same
	 * request only to count unread items for the badge.
	 */
	public final int INDEX_GET_NOTICE = 6;
	public final int INDEX_GET_NOTICE_NUMBER = 7;
	/**
	 * Rows per local database page; NOTICE_MAX_PAGE_SIZE caps how many messages one remote request
	 * asks for.
	 */
	private final int NOTICE_PAGE_SIZE = 10;
	private final int NOTICE_MAX_PAGE_SIZE = 50;
	/**
	 * Next local notice page to read. showNotice resets it to 0, and each successful page read
	 * moves it on by one.
	 */
	private int pageIndex = 0;
	/**
	 * The same list instance is given to the notice adapter, so clearing or appending here changes
	 * what the popup shows once notifyDataSetChanged runs.
	 */
	private List<NoticeEntity> msgList = new ArrayList<NoticeEntity>();
	NotificationListAdapter noticeListAdapter = null;
	RefreshListView noticeListView = null;
	DbUtils db = null;
	/**
	 * Order whose parent the what 13 result opens a chat with; its fields fill the chat extras
	 * there.
	 */
	IndexNeedOrder needOrder;
    String strDir = Environment.getExternalStorageDirectory().getPath()+"/haolaoshi/db";//新文件夹的路径字符串
	/**
	 * Set back to true whenever the IM account check (what 13) answers, whatever its status code.
	 */
	boolean itemResponseClick = true;
	private final String TAG="TeacherIndexPresenter";

	/**
	 * Every task result arrives here. Each message first closes the loading dialog. The switch on
	 * msg.what then updates views or starts an activity, and the common tail passes the data
	 * Bundle to the base error handling and stops the main list's refresh. Any exception, such as
	 * a failed cast of obj or a non-numeric order status, is logged and the refresh is still
	 * stopped, so the pull-to-refresh spinner does not hang.
	 */
	@SuppressWarnings("deprecation")
	HlsHandle handler = new HlsHandle() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
            try {
                String user_name;
                CircleImageView iv_head;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                switch (msg.what) {
                    case 1:
                        // Favorites result: the badge shows the server's count string. An empty or
                        // missing list hides the badge and resets its text to "0".
                        final TeacherFravorite favresult = (TeacherFravorite) msg.obj;
                        relist = favresult.result.reqorder_list;
                        if (relist == null || relist.size() == 0) {
                            mAct.redHint.setVisibility(View.GONE);
                            mAct.redHint.setText("0");
                        } else {
                            mAct.redHint.setVisibility(View.VISIBLE);
                            mAct.redHint.setText(favresult.result.count);
                        }
                        break;
                    case 3:// ----------个人Profile
                        // Profile result: stores the city id for later requests, refreshes the
                        // fragment and the sliding menu header, caches the user's picture and
                        // name, then loads the ad banner for that city.
                        GetProfile profile = (GetProfile) msg.obj;
                        PrefsStore.putString("CITY_ID", "" + profile.result.city_id);
                        mAct.changeView(profile);
                        SlidingFragmentActivity activity = (SlidingFragmentActivity) mAct.getActivity();
                        if (activity != null) {
                            // The sliding menu's first child is taken to be the header holding
                            // username and cc_imageview. A different menu layout would fail here,
                            // and the catch at the end would swallow it.
                            View viewByTag = activity.getSlidingMenu().getChildAt(0);
                            TextView tv_user_name = (TextView) viewByTag.findViewById(R.id.username);
                            iv_head = (CircleImageView) viewByTag.findViewById(R.id.cc_imageview);
                            // The name is passed through AppHelper.truncate with a limit of 8
                            // before it is shown in the menu header.
                            user_name = AppHelper.truncate(profile.result.user_name, 8);
                            tv_user_name.setText(user_name);

                            ImageLoader.getInstance().displayImage(
                                    profile.result.user_pic,
                                    iv_head);
                        }
                        // Cached so the chat screens opened for what 13 can pass selfPic without
                        // another request.
                        PrefsStore.putString("user_pic", profile.result.user_pic);
                        PrefsStore.putString("user_name", profile.result.user_name);
                        admanager.reqLoadBannerTask(profile.result.city_id + "");
                        // city feeds loadParam, and pageNo is reset so the next page request
                        // starts at the first page.
                        city = profile.result.city_id;
                        pageNo = 0;
                        break;
                    case 13:
                        // IM account check. Status 200 opens the chat with the order's parent
                        // directly. Status 400 first starts NeedIMAccountTask for the parent's
                        // user_id and opens the chat without waiting for it. Any other status only
                        // re-enables the flag.
                        itemResponseClick = true;
                        if (msg.arg1 == 200) {
                            mAct.startActivity(new Intent(mAct.getActivity(), ChatInfoActivity.class)
                                            .putExtra("userId", needOrder.parent_id)
                                            .putExtra("userName", needOrder.student_name)
                                            .putExtra("selfPic", PrefsStore.getString("user_pic"))
                                            .putExtra("chatUserPic", needOrder.parent_pic)
                                            .putExtra("reqorder_id", needOrder.reqorder_id)
                            );
                            break;
                        } else if (msg.arg1 == 400) {
                            NeedIMAccountTask task = new NeedIMAccountTask();
                            BaseRequestParam baseParam = new BaseRequestParam();
                            baseParam.req = new HashMap<String, Object>();
                            baseParam.req.put("user_id", needOrder.parent_id);
                            // The reply comes back with what 0, which falls to the default branch
                            // and super.handleMessage.
                            task.execute(handler.obtainMessage(0), baseParam);
                            mAct.startActivity(new Intent(mAct.getActivity(), ChatInfoActivity.class)
                                            .putExtra("userId", needOrder.parent_id)
                                            .putExtra("userName", needOrder.student_name)
                                            .putExtra("selfPic", PrefsStore.getString("user_pic"))
                                            .putExtra("chatUserPic", needOrder.parent_pic)
                                            .putExtra("reqorder_id", needOrder.reqorder_id)
                            );
                            break;
                        } else {
                            break;
                        }

                    case 10:
						/*预约推送跳转*/
                        ReservationById reservation = (ReservationById) msg.obj;
                        String status = reservation.result.status;
                        if (status.equals("12") || status.equals("14") || status.equals("15") || status.equals("16")) { //待确认
                            Intent intent = new Intent(mAct.getActivity(), ReservationHavingInfoActivity.class);
                            intent.putExtra("reservation", reservation.result);
                            mAct.startActivity(intent);
                        } else if (status.equals("8")) { //预约成功
                            Intent intent = new Intent(mAct.getActivity(), ReservationSuccessInfoActivity.class);
                            intent.putExtra("reservation", reservation.result);
                            mAct.startActivity(intent);
                        } else if (status.equals("22") || status.equals("23")) {//预约失败
                            Intent intent = new Intent(mAct.getActivity(), ReservationLoseInfoActivity.class);
                            intent.putExtra("reservation", reservation.result);
                            mAct.startActivity(intent);
                        }
                        break;
                    case INDEX_GET_NOTICE:
                        // Needs showNoticeWindow to have run first, because noticeListView is
                        // assigned only there.
                        NoticeList noticeList = (NoticeList) msg.obj;
                        ArrayList<NotificationInfo> noticeListTemp = (ArrayList<NotificationInfo>) noticeList.messages;
                        showNotice(noticeListTemp);
                        noticeListView.stopRefresh();
                        break;
                    case INDEX_GET_NOTICE_NUMBER:
                        NoticeList noticeCountList = (NoticeList) msg.obj;
                        ArrayList<NotificationInfo> noticeCountListTemp = (ArrayList<NotificationInfo>) noticeCountList.messages;
                        ArrayList<NotificationInfo> no_readed = new ArrayList<NotificationInfo>();
                        // Only messages with message_readprop 0 count as unread. For example, 12
                        // unread shows "•••", 3 shows "3", and 0 hides both the number and the
                        // dot.
                        for (NotificationInfo noticeInfo : noticeCountListTemp) {
                            if (noticeInfo.message_readprop == 0) {
                                no_readed.add(noticeInfo);
                            }
                        }
                        mAct.noticeNum.setVisibility(View.VISIBLE);
                        mAct.hongDian.setVisibility(View.VISIBLE);

                        int size = no_readed.size();
                        if (size > 9) {
                            mAct.noticeNum.setText("•••");
                        } else if (size == 0) {
                            mAct.noticeNum.setVisibility(View.GONE);
                            mAct.hongDian.setVisibility(View.GONE);
                        } else {
                            mAct.noticeNum.setText(String.valueOf(size));
                        }
                        break;
                    case 20: // 订单推送跳转
                        // Order opened from a push. Statuses 6, 8 and 12 share one screen and
                        // differ only in the state extra; 10 and 7 each have their own screen; any
                        // other status opens nothing. parseInt throws on a non-numeric status, and
                        // the outer catch logs it.
                        InfoOrder info = (InfoOrder) msg.obj;
                        switch (Integer.parseInt(info.result.status)) {
                            case 6:
                                Intent aintent = new Intent(mAct.getActivity(), InfoOrderShangKeZhongActivity.class);
                                aintent.putExtra("data", info);
                                aintent.putExtra("order_id", info.result.order_id);
                                aintent.putExtra("state", 6);
                                mAct.startActivity(aintent);
                                break;
                            case 8:
                                Intent bintent = new Intent(mAct.getActivity(), InfoOrderShangKeZhongActivity.class);
                                bintent.putExtra("data", info);
                                bintent.putExtra("order_id", info.result.order_id);
                                bintent.putExtra("state", 8);
                                mAct.startActivity(bintent);
                                break;
                            case 10:
                                Intent cintent = new Intent(mAct.getActivity(), InfoOrderZuoFeiActivity.class);
                                cintent.putExtra("data", info);
                                cintent.putExtra("order_id", info.result.order_id);
                                mAct.startActivity(cintent);
                                break;
                            case 12:
                                Intent dintent = new Intent(mAct.getActivity(), InfoOrderShangKeZhongActivity.class);
                                dintent.putExtra("data", info);
                                dintent.putExtra("order_id", info.result.order_id);
                                dintent.putExtra("state", 12);
                                mAct.startActivity(dintent);
                                break;
                            case 7:
                                Intent entent = new Intent(mAct.getActivity(), InfoOrderDaiChengJiaoActivity.class);
                                entent.putExtra("data", info);
                                entent.putExtra("order_id", info.result.order_id);
                                mAct.startActivity(entent);
                                break;
                        }
                        break;
                    case 316:
                        // Passes 316 up to the application-wide handler and closes this activity.
                        // 402 below is passed up the same way but leaves the activity open.
                        HlsApplication app = (HlsApplication) mAct.getActivity().getApplication();
                        app.handler.sendEmptyMessage(msg.what);
                        mAct.getActivity().finish();
                        break;
                    case MSG_REQ:
                        break;
                    case 402:
                        HlsApplication application = (HlsApplication) mAct.getActivity().getApplication();
                        application.handler.sendEmptyMessage(msg.what);
                        break;
                    default:
                        // Codes not handled here, including what 0 from NeedIMAccountTask, go to
                        // the base handler.
                        super.handleMessage(msg);
                        break;
                }

                // Message.getData() creates an empty Bundle when none was set, so this call runs
                // for every message that reaches this point.
                if (msg.getData() != null) {
                    super.doHandleErrorMessage(msg.getData());
                }
                mAct.refreshListView.stopRefresh();
            } catch (Exception e) {
                ErrorReporter.logMessage("其它错误");
                mAct.refreshListView.stopRefresh();
            }
        }
	};

	/**
	 * Requests the profile (answered on what 3) and the favorite order list (what 1), both keyed
	 * by the teacher_id stored in preferences. The two replies can arrive in either order and are
	 * handled independently.
	 */
	private void ExcuteTask() {

		BaseRequestParam baseParam = new BaseRequestParam();
		baseParam.req = new HashMap<String, Object>();
		baseParam.req.put("teacher_id", PrefsStore.getString("user_id"));
		new GetProfileTask().execute(
				handler.obtainMessage(3), baseParam);

        BaseRequestParam favoriteParam = new BaseRequestParam();
        favoriteParam.req = new HashMap<String, Object>();
        favoriteParam.req.put("teacher_id", PrefsStore.getString("user_id"));
  		new TeacherfavoriteListTask().execute(handler.obtainMessage(1),favoriteParam);

	}

	/**
	 * Null-checked dismiss for the event callbacks, which can fire before or after a task result
	 * has already closed the dialog.
	 */
	private void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Needs an attached fragment, because both the handler context and the loading dialog are
	 * built from getActivity().
	 */
	public IndexPresenter(IndexFragment mAct) {
		this.mAct = mAct;
		this.handler.setContext(this.mAct.getActivity());
		dialog = new LoadingDialog(this.mAct.getActivity());
	}

	public void startContainerClick(View v) {
		Intent intent = new Intent(mAct.getActivity(),EvaluationActivity.class);
		mAct.startActivity(intent);
	}

	/**
	 * Mirror of onResume: it undoes the EventBus registration made there and stops the ad manager,
	 * which stays null until initData runs.
	 */
	public void onPause() {
		MobclickAgent.onPageEnd("IndexPage"); // 统计页面
		EventBus.getDefault().unregister(this);
		if (admanager != null) {
			admanager.stop();
		}
	}

	/**
	 * Each resume reloads the profile and favorites before registering for network and message
	 * events.
	 */
	public void onResume() {
		MobclickAgent.onPageStart("IndexPage");
		ExcuteTask();
		EventBus.getDefault().register(this);
		if (admanager != null) {
			admanager.reStart();
		}
	}

	/**
	 * Network failure event: hides the list and shows the no-network tip. dlg_is_show works as a
	 * one-shot flag, so only the first failure opens the settings popup; later failures only show
	 * the tip until retry is pressed.
	 */
	public void onEvent(DialogMessage event) {
		mAct.refreshListView.setVisibility(View.GONE);
		dismissDialog();
		if (dlg_is_show.getCount() > 0) {
			NetworkTipPopup network = NetworkTipPopup.getInstance();
			network.showNetSettingsPopup(mAct.getActivity());
			dlg_is_show.countDown();
		}
		// 显示没有网络
		mAct.no_network_tip.setVisibility(View.VISIBLE);

		// 点击重试
		mAct.retry_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh latch re-arms the popup, so a failure after this retry shows it again.
				dlg_is_show = new CountDownLatch(1);
				onRefresh();
			}
		});

	}

	/**
	 * A count of 1 means the network popup may still be shown; countDown drops it to 0 and blocks
	 * further popups.
	 */
	CountDownLatch dlg_is_show = new CountDownLatch(1);

	/**
	 * Message event: only the first one shows a toast. Texts of one character or less are skipped
	 * but still use up that single chance, and toast_is_show is not re-armed anywhere in this
	 * class.
	 */
	public void onEvent(DialogMessageHolder event) {
		dismissDialog();
		if (toast_is_show.getCount() > 0) {
			if (event.getText().length() > 1) {
				AppHelper.showToast(mAct.getActivity(), event.getText());
			}
			toast_is_show.countDown();
		}
	}

	/**
	 * Pull-to-refresh or retry: shows the loading dialog, which the next handled message
	 * dismisses, and reloads the profile and favorites.
	 */
	public void onRefresh() {
		mAct.no_network_tip.setVisibility(View.GONE);
		mAct.refreshListView.setVisibility(View.VISIBLE);
		dialog.show();
		ExcuteTask();
		pageNo = 0;
	}

	/**
	 * Paging state read by loadParam; pageNo is reset by a refresh and by each profile result.
	 */
	int pageNo = 0;
	private int pageSize = 10;
	private int pageCount = 0;

	public void onLoadMore() {
	}

	/**
	 * City id from the latest profile result, sent as the city filter in loadParam.
	 */
	int city;

	@Override
	public void initLbsCity() {
	}

	AdManager admanager;
	private CountDownLatch toast_is_show = new CountDownLatch(1);
	/**
	 * Latest favorite order list; only whether it is empty is checked, to drive the badge.
	 */
	List<IndexNeedOrder> relist;
	private SugNeedorderListAdapter tAdapter;

	/**
	 * One-time setup of the fragment, and the order of steps matters. The header is inflated and
	 * injected before AdManager uses it, and the database is opened before getNoticeCount queries
	 * it. Push extras from the launching intent start their detail requests here. The notice popup
	 * opens automatically only on a fresh start, not when saved state is restored.
	 */
	@SuppressWarnings("deprecation")
	public void initData(Bundle savedInstanceState) {
        // A stored noread_message flag shows the seek indicator; a false or absent flag hides it.
        boolean needRefresh = PrefsStore.getBoolean("noread_message");
        if (needRefresh) {
            mAct.ivSeekShape.setVisibility(View.VISIBLE);
        } else {
            mAct.ivSeekShape.setVisibility(View.GONE);
        }
		// Only pull-to-refresh is enabled on the main list; the presenter's onLoadMore does
		// nothing.
		mAct.refreshListView.setPullLoadEnable(false);
		mAct.refreshListView.setPullRefreshEnable(true);
        tAdapter = new SugNeedorderListAdapter(mAct.getActivity());
        mAct.refreshListView.setAdapter(tAdapter);
        View mView;
        mView = mAct.getActivity().getLayoutInflater().inflate(R.layout.indexfrg_head, null);
        // Binds the fragment's annotated view fields from the header layout, so those fields refer
        // to header views.
        ViewUtils.inject(mAct, mView);
		admanager = new AdManager(mAct.getActivity(), mView);
		mAct.refreshListView.addHeaderView(mView);
		mAct.refreshListView.setOnRefreshListViewListener(mAct);

		mAct.title.setText("首页");

        // 新建.db并连接
        db = DbUtils.create(mAct.getActivity(), "teacher.db");

        // 新建适配器
        noticeListAdapter = new NotificationListAdapter(mAct, mAct.getActivity());
        noticeListAdapter.setNoticeList(msgList);

        // Sends the unread-count request (what 7) as soon as the database is open.
        getNoticeCount();

        // Extras set when the activity is launched from a push; an empty or missing id skips its
        // request.
        String IOS_Reser_id = mAct.getActivity().getIntent().getStringExtra("notice_reser_id");
        String IOS_Order_id = mAct.getActivity().getIntent().getStringExtra("notice_order_id");

        if (!AppHelper.isEmpty(IOS_Reser_id) ) {     	/*预约推送跳转*/
            BaseRequestParam param=new BaseRequestParam();
            param.req=new HashMap<String, Object>();
            param.req.put("reservation_id", IOS_Reser_id);
            new GetReservationByIdTask().execute(handler.obtainMessage(10),param);
        }

        if (!AppHelper.isEmpty(IOS_Order_id) ) {      	/*订单推送跳转*/
            BaseRequestParam param=new BaseRequestParam();
            param.req=new HashMap<String, Object>();
            param.req.put("order_id", IOS_Order_id);
            new OrderLessionConfirmListTask().execute(handler.obtainMessage(20),param);
        }

        if (null == savedInstanceState) {

            // Posted to the title view so it runs after layout, when getLocationOnScreen gives the
            // title's real position for the popup.
            mAct.title.post(new WinPopuRunnable());

        }

        mAct.no_network_tip.setVisibility(View.GONE);


        // Sends the stored user_id, baidu_id and channel_id; the reply uses MSG_REQ and only
        // reaches the common handler tail.
        BaseRequestParam param=new BaseRequestParam();
        param.req=new HashMap<String, Object>();
        param.req.put("user_id", PrefsStore.getString("user_id"));
        param.req.put("baidu_id", PrefsStore.getString("baidu_id"));
        param.req.put("channel_id", PrefsStore.getString("channel_id"));

        new SetBaiduAccountTask().execute(handler.obtainMessage(MSG_REQ), param);
	}

	/** 从启动意图的 notice_flag 判断是否直接打开消息通知窗口 */
	class WinPopuRunnable implements Runnable {
		@Override
		public void run() {
			try {
				// Only the exact value "msg" opens the popup. The extra is removed afterwards so a
				// later run that reads the same intent does not open it again. Exceptions are
				// dropped, so a failure just leaves the screen without the popup.
				String notice_flag = mAct.getActivity().getIntent().getStringExtra("notice_flag");
				if (AppHelper.isEmpty(notice_flag) || !notice_flag.equals("msg")) {
					return;
				} else {
					// The window is shown before dispNotice so that noticeListView exists when the
					// INDEX_GET_NOTICE reply arrives.
					showNoticeWindow();
					dispNotice();
					mAct.getActivity().getIntent().removeExtra("notice_flag");
				}
			} catch (Exception e) {

			}

		}
	}

	/**
	 * Builds a request for a page of orders from city, the application's coordinates when they are
	 * set, and pageNo. For example, pageNo 2 with pageSize 10 gives start_record 21 and end_record
	 * 30, and total_need is true only for pageNo 0. If reading the coordinates throws, both are
	 * sent as empty strings.
	 */
	private BaseRequestParam loadParam() {
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		param.req.put("grade", "");
		param.req.put("subject", "");
		param.req.put("gender", "");
		param.req.put("order", "");
		param.req.put("asc", "");
		param.req.put("city", city);
		param.req.put("district", "");
		param.req.put("person_online", true);
		param.req.put("expected_add", "");
		try {
			HlsApplication app = (HlsApplication) mAct.getActivity().getApplication();
			if (app.lat != null) {
				param.req.put("add_lat", app.lat);
			}
			if (app.lon != null) {
				param.req.put("add_lon", app.lon);
			}
		} catch (Exception e) {
			param.req.put("add_lat", "");
			param.req.put("add_lon", "");
		}
		param.req.put("start_record", pageNo * pageSize + 1);
		param.req.put("end_record", pageSize * (pageNo + 1));
		// 只有第一页需要返回总数
		param.req.put("total_need", pageNo == 0);
		return param;
	}

    /**
     * Starts the customer-service chat from the given context rather than from the fragment.
     */
    public void openCustomerService(Context context) {
        Intent intent = new Intent(context,
                CustomerServiceChatActivity.class);
        context.startActivity(intent);
    }
	
	/**
	 * Marks the notices currently in msgList as read before the screen stops.
	 */
	public void onStop() {
        saveNewNotice();
	}

    /**
     * Marks each unread item in msgList as read and writes it through db.save. A failed write is
     * printed and the loop goes on; an empty list returns at once.
     */
    final void saveNewNotice() {
        if (msgList == null || msgList.size() == 0) {
            return;
        } else {
            // 遍历所有的NoticeEntity，将其中的未读消息置为已读
            for (NoticeEntity notice : msgList) {
                if (notice.getIsReaded() == 0) {
                    notice.setIsReaded(1);
                    try {
                        db.save(notice); // 将该条消息置为已读
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    final void dispNotice() {
        // 获取本地数据库中最大的message_id
        NoticeEntity localMaxNotice = null;
        String userId = PrefsStore.getString("user_id");
        try {
            // Takes the highest message_id stored for this user, as a number though kept as text.
            // With no local rows, the request starts from "1".
            localMaxNotice = db.findFirst(Selector.from(NoticeEntity.class).where("user_id", "=", userId).orderBy("CAST(message_id AS INTEGER)", true));
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Default start id used when the user has no stored notices.
        String startLogId = "1";

        if (localMaxNotice != null) {
            startLogId = localMaxNotice.getMessage_id();
        }

        BaseRequestParam param = new BaseRequestParam();
        param.req = new HashMap<String, Object>();
        param.req.put("user_id", userId);
        param.req.put("start_log_id", startLogId);
        // Asks for at most NOTICE_MAX_PAGE_SIZE (50) messages; the reply on INDEX_GET_NOTICE fills
        // the popup through showNotice.
        param.req.put("msg_max", NOTICE_MAX_PAGE_SIZE);
        new GetNoticeListTask().execute(handler.obtainMessage(INDEX_GET_NOTICE), param);
    }

    /**
     * Same request as dispNotice but answered on INDEX_GET_NOTICE_NUMBER, so the handler only
     * counts unread items for the badge and leaves the popup list alone.
     */
    private void getNoticeCount() {
        NoticeEntity localMaxNotice = null;
        String userId = PrefsStore.getString("user_id");
        try {
            localMaxNotice = db.findFirst(Selector.from(NoticeEntity.class).where("user_id", "=", userId).orderBy("CAST(message_id AS INTEGER)", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        String startLogId = "1";

        if (localMaxNotice != null) {
            startLogId = localMaxNotice.getMessage_id();
        }

        BaseRequestParam param = new BaseRequestParam();
        param.req = new HashMap<String, Object>();
        param.req.put("user_id", userId);
        param.req.put("start_log_id", startLogId);
        param.req.put("msg_max", NOTICE_MAX_PAGE_SIZE);
        new GetNoticeListTask().execute(handler.obtainMessage(INDEX_GET_NOTICE_NUMBER), param);
    }

    /**
     * Rebuilds msgList from scratch. Remote messages come first, each turned into a NoticeEntity
     * for the current user, followed by the first local page (offset 0, up to 10 rows, highest id
     * first). pageIndex ends at 1, so the next load-more reads rows 10 to 19.
     */
    final void showNotice(ArrayList<NotificationInfo> noticeListTemp) {
        msgList.clear();
        pageIndex = 0;
        if (noticeListTemp != null && noticeListTemp.size() > 0) {
            for (NotificationInfo ni : noticeListTemp) {
                NoticeEntity noticeEntity = new NoticeEntity();
                noticeEntity.setUser_id(PrefsStore.getString("user_id"));
                noticeEntity.setMessage_id(ni.message_id);
                noticeEntity.setMessage_type(ni.message_type);
                String messageTime = ni.message_time;
                // message_time is split at its first space. For "A B" the date is "A" and the time
                // is " B", which keeps the leading space. With no space, indexOf gives -1 and
                // substring throws, which ends in the handler's catch.
                int pos = messageTime.indexOf(" ");
                String publishDate = messageTime.substring(0, pos);
                String publishTime = messageTime.substring(pos);
                noticeEntity.setPublish_date(publishDate);
                noticeEntity.setPublish_time(publishTime);
                noticeEntity.setMessage_biz_id(ni.message_biz_id);
                noticeEntity.setContent(ni.message_content);
                // The server's read flag is kept, so saveNewNotice later writes only the unread
                // items.
                noticeEntity.setIsReaded(ni.message_readprop);
                msgList.add(noticeEntity);
            }
        }
        // 分页查询本地数据库
        try {
            List<NoticeEntity> searchResult = null;
            searchResult = db.findAll(Selector.from(NoticeEntity.class).where("user_id", "=", PrefsStore.getString("user_id")).orderBy("CAST(message_id AS INTEGER)", true).limit(NOTICE_PAGE_SIZE).offset(pageIndex * NOTICE_PAGE_SIZE));
            if (searchResult != null) {
                msgList.addAll(searchResult);
                pageIndex++;
            }
        } catch (DbException e) {
            ErrorReporter.logThrowable("", e);
        }

        noticeListAdapter.setNoticeList(msgList);
        noticeListAdapter.notifyDataSetChanged();
    }

    /**
     * Load-more in the popup: appends the local page at pageIndex, so pageIndex 2 reads rows 20 to
     * 29. An empty page shows a toast and hides the footer. pageIndex still advances, and the next
     * pull-to-refresh shows the footer again.
     */
    final void getMoreLocaleNotice() {
        List<NoticeEntity> searchResult = null;
        try {
            searchResult = db.findAll(Selector.from(NoticeEntity.class).where("user_id", "=", PrefsStore.getString("user_id")).orderBy("CAST(message_id AS INTEGER)", true).limit(NOTICE_PAGE_SIZE).offset(pageIndex * NOTICE_PAGE_SIZE));
            if (searchResult != null) {
                msgList.addAll(searchResult);
                pageIndex++;
                if (searchResult.size() <= 0) {
                    AppHelper.showToast(mAct.getActivity(), "没有更多消息");
                    noticeListView.hideFootView();
                }
            }
        } catch (DbException e) {
            ErrorReporter.logThrowable("", e);
        }
        noticeListAdapter.setNoticeList(msgList);
        noticeListAdapter.notifyDataSetChanged();
        noticeListView.stopLoadMore();
    }

    /**
     * Bell click: records an analytics event, opens the popup, then requests its contents. The
     * popup has to come first.
     */
    public void noticeClick(View v) {
        MobclickAgent.onEvent(mAct.getActivity(),
                "message_ring");
        showNoticeWindow();
        dispNotice();
    }

    /**
     * 打开消息通知窗口
     */
    final void showNoticeWindow() {
        // Builds a full-screen popup anchored at the title's screen position. It replaces
        // noticeListView with the popup's list, which the handler and the refresh listener then
        // use, and shares noticeListAdapter with it.
        LayoutInflater inflater = LayoutInflater.from(mAct.getActivity());
        //获取标题在屏幕上的位置
        int[] location = new int[2];
        mAct.title.getLocationOnScreen(location);
        //获取消息列表布局的视图
        View noticeListLayout = inflater.inflate(R.layout.notification_list, null);

        TextView list_back = (TextView) noticeListLayout.findViewById(R.id.list_back);
        noticeListView = (RefreshListView) noticeListLayout.findViewById(R.id.notice_auto_loading_list);
        noticeListView.setOnRefreshListViewListener(new NoticeRefreshLvListener());
        noticeListView.setPullLoadEnable(true);
        noticeListView.setPullRefreshEnable(true);
        noticeListView.setAdapter(noticeListAdapter);

        // 设置 PopupWindow 的 View
        final PopupWindow window = new PopupWindow(noticeListLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        // However the popup is closed, it saves read state and hides both badge views.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                saveNewNotice();
                mAct.noticeNum.setVisibility(View.GONE);
                mAct.hongDian.setVisibility(View.GONE);
            }
        });

        noticeListAdapter.setPopWindow(window);

        list_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (window != null)
                    window.dismiss();
            }
        });

        // 设置 PopupWindow 的背景
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        // On older Android versions a PopupWindow dismisses on outside touches only when it has a
        // background drawable, so an empty BitmapDrawable is set.
        window.setBackgroundDrawable(new BitmapDrawable());
        //设置PopupWindow的显示位置
        window.showAtLocation(mAct.title, Gravity.NO_GRAVITY, location[0], location[1]);
        // The badge is hidden as soon as the popup opens, not only when it closes.
        mAct.noticeNum.setVisibility(View.GONE);
        mAct.hongDian.setVisibility(View.GONE);
    }

    /**
     * Popup list callbacks. Load-more reads the next local page. Refresh shows the footer again,
     * saves read state and requests the remote list, whose result resets msgList and pageIndex
     * through showNotice.
     */
    class NoticeRefreshLvListener implements RefreshListView.RefreshListViewListener {
        @Override
        public void onLoadMore() {
            getMoreLocaleNotice();
        }

        @Override
        public void onRefresh() {
            noticeListView.showFootView();
            saveNewNotice();
            //重新加载远程和本地消息
            dispNotice();
        }
    }

	/**
	 * Base-class callback; it loads the banner for the given city only once initData has created
	 * the ad manager.
	 */
	@Override
	public void initLoadAdBanner(String city) {
		if (admanager != null) {
			admanager.reqLoadBannerTask(city);
		}
	}

}
