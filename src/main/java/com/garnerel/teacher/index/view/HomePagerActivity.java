/*
 * Builds a teacher's home page from a ListView whose two header rows hold the profile card and a
 * tab strip, with one of three panels (intro, teaching record, parent remarks) swapped into a
 * shared container. onCreate inflates the three panels, injects their views into this activity's
 * fields, hands the head view to TeacherHomePagePresenter, and fills the intro panel from a
 * TeacherHomePage whose listed text fields are empty. Two tab strips, "float" and "fix", are
 * always restyled together by doSwitchFloatView, which also asks the presenter for records or
 * remarks. The presenter returns data through setBaseInfoViewValue, setTeacheRecord and
 * setParentRemark.
 */
package com.garnerel.teacher.index.view;

import java.util.List;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlevel.refreshlistview.RefreshListView.RefreshListViewListener;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.CircleImageView;
import com.dorlevel.tools.view.LoadingDialog;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.CustomAdapterView;
import com.garnerel.record.adapter.ParentRemarkAdatper;
import com.garnerel.record.adapter.TeachRecordAdatper;
import com.garnerel.teacher.R;
import com.garnerel.teacher.index.presenter.TeacherHomePagePresenter;
import com.garnerel.teacher.user.view.LoginActivity;
import com.garnerel.teacherhomepage.adapter.AdapterJiaoShiZhaoPian;
import com.garnerel.teacherhomepage.pojo.TeacherHomePage;
import com.garnerel.teacherhomepage.pojo.TeacherInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 讲师个人首页
 */
public class HomePagerActivity extends MobclickAgentActivity implements
		RefreshListViewListener {

	@ViewInject(R.id.btn_title_back)
	private Button btn_title_back;
	@ViewInject(R.id.tv_title)
	TextView tv_title;

	@OnClick(value = { 2131296390, R.id.rellayChat,
			R.id.rellayRevervation, R.id.btn_title_back })
	public void viewClick(View view) {
		switch (view.getId()) {
		case R.id.rellayChat:

			break;
		case R.id.rellayRevervation:
			break;
		// 返回
		default:
			HomePagerActivity.this.finish();
			break;
		}
	}

	/**
	 * Swaps the panel shown in float_replace_layout and gives both strips the same highlight: the
	 * chosen tab's indicator becomes VISIBLE and its text takes fff83d, while the other two become
	 * INVISIBLE with f333333. An id outside the three cases changes nothing.
	 */
	final void doSwitchFloatView(int viewId) {
		switch (viewId) {
		case R.id.float_teacherecord: // 教学记录
			replaceFloatView(recordInfoView_layout);
			// Teaching records are requested only while isLoadBaseinfo is false, so each switch to
			// this tab asks the presenter again for as long as that flag stays false.
			if (isLoadBaseinfo == false) {
				mPresenter.reqTeachRecordTask();
			}
			float_bg_selfinfo.setVisibility(View.INVISIBLE);
			float_bg_teachrecord.setVisibility(View.VISIBLE);
			float_bg_remark.setVisibility(View.INVISIBLE);
			fix_bg_selfinfo.setVisibility(View.INVISIBLE);
			fix_bg_teachrecord.setVisibility(View.VISIBLE);
			fix_bg_remark.setVisibility(View.INVISIBLE);
			float_btn_intro
					.setTextColor(getResources().getColor(R.color.f333333));
			float_btn_tearecord
					.setTextColor(getResources().getColor(R.color.fff83d));
			float_btn_remark
					.setTextColor(getResources().getColor(R.color.f333333));

			fix_btn_intro
					.setTextColor(getResources().getColor(R.color.f333333));
			fix_btn_tearecord
					.setTextColor(getResources().getColor(R.color.fff83d));
			fix_btn_remark
					.setTextColor(getResources().getColor(R.color.f333333));
			break;
		case R.id.float_intro: // 个人介绍
			// The intro tab makes no request, because its panel is filled by setBaseInfoViewValue.
			replaceFloatView(baseInfoView_layout);
			float_bg_selfinfo.setVisibility(View.VISIBLE);
			float_bg_teachrecord.setVisibility(View.INVISIBLE);
			float_bg_remark.setVisibility(View.INVISIBLE);
			fix_bg_selfinfo.setVisibility(View.VISIBLE);
			fix_bg_teachrecord.setVisibility(View.INVISIBLE);
			fix_bg_remark.setVisibility(View.INVISIBLE);
			float_btn_intro
					.setTextColor(getResources().getColor(R.color.fff83d));
			float_btn_tearecord
					.setTextColor(getResources().getColor(R.color.f333333));
			float_btn_remark
					.setTextColor(getResources().getColor(R.color.f333333));
			fix_btn_intro.setTextColor(getResources().getColor(R.color.fff83d));
			fix_btn_tearecord.setTextColor(getResources().getColor(
					R.color.f333333));
			fix_btn_remark
					.setTextColor(getResources().getColor(R.color.f333333));
			break;
		case R.id.float_remark: // 家长评价
			replaceFloatView(remarkInfoView_layout);
			// Remarks follow the same rule with isLoadRemark: a request goes out on every switch
			// here while the flag is false.
			if (isLoadRemark == false) {
				mPresenter.reqParentRemarkTask();
			}
			float_bg_selfinfo.setVisibility(View.INVISIBLE);
			float_bg_teachrecord.setVisibility(View.INVISIBLE);
			float_bg_remark.setVisibility(View.VISIBLE);
			fix_bg_selfinfo.setVisibility(View.INVISIBLE);
			fix_bg_teachrecord.setVisibility(View.INVISIBLE);
			fix_bg_remark.setVisibility(View.VISIBLE);
			float_btn_intro
					.setTextColor(getResources().getColor(R.color.f333333));
			float_btn_tearecord
					.setTextColor(getResources().getColor(R.color.f333333));
			float_btn_remark
					.setTextColor(getResources().getColor(R.color.fff83d));
			fix_btn_intro
					.setTextColor(getResources().getColor(R.color.f333333));
			fix_btn_tearecord
					.setTextColor(getResources().getColor(R.color.f333333));
			fix_btn_remark
					.setTextColor(getResources().getColor(R.color.fff83d));
			break;
		}
	}

	/**
	 * Returns the stored user_id preference, or an empty string when none is saved.
	 */
	private String getLoginUserId() {
		return PrefsStore.getStringOrDefault("user_id", "");
	}

	/**
	 * The container is cleared before the panel is added, so it holds only one panel at a time.
	 * Clearing it also detaches a panel shown earlier; ViewGroup.addView throws
	 * IllegalStateException for a view that still has a parent, and the same three panel objects
	 * are reused on every switch.
	 */
	private void replaceFloatView(View showView) {
		float_replace_layout.removeAllViews();
		float_replace_layout.addView(showView);
	}

	/**
	 * Opens LoginActivity without finishing this one, so pressing back returns here.
	 */
	private void switchToLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.garnerel.teacher.R.layout.homepage_view_layout);
		// The first injection binds fields from the content view. The later calls cover ids that
		// live only in the separately inflated layouts.
		ViewUtils.inject(this);

		dialog = new LoadingDialog(HomePagerActivity.this);
		LayoutInflater mInflater = getLayoutInflater();
		// The panels are inflated with no parent so replaceFloatView can attach and detach them
		// later. Each one is injected right away, so its fields are usable before it is ever
		// shown.
		this.baseInfoView_layout = mInflater.inflate(
				R.layout.teacher_homepage_self_content, null);
		ViewUtils.inject(this, baseInfoView_layout);
		this.recordInfoView_layout = mInflater.inflate(
				R.layout.teacher_homepage_teach_record_content, null);
		ViewUtils.inject(this, recordInfoView_layout);
		this.remarkInfoView_layout = mInflater.inflate(
				R.layout.teacher_homepage_teach_remark_content, null);
		ViewUtils.inject(this, remarkInfoView_layout);

		// The head view is never added here; it is injected and then passed to the presenter
		// through initData.
		View headView = getLayoutInflater().inflate(R.layout.view_head,
				null);
		ViewUtils.inject(this, headView);

		mPresenter = new TeacherHomePagePresenter(this);

		mPresenter.initData(headView);

		// Chat, reservation and the toolbar start hidden. Because toolbar_view was just set to
		// GONE, the next check passes and sets teacher_info_body's bottom margin to 0. The cast
		// assumes a RelativeLayout parent and throws ClassCastException otherwise.
		rellayChat.setVisibility(View.GONE);
		rellayRevervation.setVisibility(View.GONE);
		toolbar_view.setVisibility(View.GONE);

		if (toolbar_view.getVisibility() == View.GONE) {
			((RelativeLayout.LayoutParams) teacher_info_body.getLayoutParams()).bottomMargin = 0;
		}

		// The list has no data rows, only the two headers. The empty adapter is set after
		// addHeaderView because, before Android 4.4, headers had to be added before setAdapter or
		// the call failed.
		String[] noRows = {};
		View teacher_layer = View.inflate(this,
				R.layout.layout_empty_view_for_teacherlayer, null);
		teacher_info_listview.addHeaderView(teacher_layer);
		ViewUtils.inject(this, teacher_layer);

		View space = View.inflate(this, R.layout.teacher_homepage_space_layout,
				null);
		ViewUtils.inject(this, space);
		teacher_info_listview.addHeaderView(space);
		teacher_info_listview.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, noRows));
		teacher_info_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// firstVisibleItem counts header rows, and index 0 is teacher_layer. A value of 1
				// or more means that header has scrolled off, so the float menu appears, the title
				// turns opaque black and takes the teacher's name. Scrolling back to the top hides
				// the menu but leaves the title's colour and text as last set.
				if (firstVisibleItem > 0) {
					homepage_floatmenu_invis.setVisibility(View.VISIBLE);
					common_title.setBackgroundColor(Color.BLACK);
					if (teacher_name != null) {
						tv_title.setText(teacher_name.getText());
					}
				} else {
					homepage_floatmenu_invis.setVisibility(View.GONE);
				}
			}
		});
		// An alpha of 100 out of 255 makes the white score background partly see-through.
		teacher_score_degree_layout.setBackgroundColor(Color.WHITE);
		teacher_score_degree_layout.getBackground().setAlpha(100);
		// 0x000000 has a zero alpha byte, and setAlpha(0) also makes it transparent. The title
		// stays see-through until the scroll listener applies Color.BLACK, whose alpha byte is
		// full.
		common_title.setBackgroundColor(0x000000);
		common_title.getBackground().setAlpha(0);

		// teracher_price_delline is bound to the same butPrice1 view as price_jigou, so the
		// strike-through is drawn on the institution price.
		teracher_price_delline.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);

		// The first state matches the intro case of doSwitchFloatView. The intro panel itself is
		// attached at the end of onCreate.
		float_bg_selfinfo.setVisibility(View.VISIBLE);
		float_bg_teachrecord.setVisibility(View.INVISIBLE);
		float_bg_remark.setVisibility(View.INVISIBLE);
		fix_bg_selfinfo.setVisibility(View.VISIBLE);
		fix_bg_teachrecord.setVisibility(View.INVISIBLE);
		fix_bg_remark.setVisibility(View.INVISIBLE);
		float_btn_intro.setTextColor(getResources().getColor(R.color.fff83d));
		float_btn_tearecord.setTextColor(getResources().getColor(
				R.color.f333333));
		float_btn_remark.setTextColor(getResources()
				.getColor(R.color.f333333));
		fix_btn_intro.setTextColor(getResources().getColor(R.color.fff83d));
		fix_btn_tearecord.setTextColor(getResources().getColor(R.color.f333333));
		fix_btn_remark.setTextColor(getResources()
				.getColor(R.color.f333333));

		// Each tab in both strips goes through doSwitchFloatView, so a click in either strip
		// updates the highlight in both.
		float_btn_intro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HomePagerActivity.this.doSwitchFloatView(R.id.float_intro);
			}
		});
		float_btn_tearecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HomePagerActivity.this
						.doSwitchFloatView(R.id.float_teacherecord);
			}
		});
		float_btn_remark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HomePagerActivity.this.doSwitchFloatView(R.id.float_remark);
			}
		});
		fix_btn_intro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HomePagerActivity.this.doSwitchFloatView(R.id.float_intro);
			}
		});
		fix_btn_tearecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HomePagerActivity.this
						.doSwitchFloatView(R.id.float_teacherecord);
			}
		});
		fix_btn_remark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HomePagerActivity.this.doSwitchFloatView(R.id.float_remark);
			}
		});

		// The listed text fields are set to "" so the first fill shows blank labels; for example,
		// jigoujia "" hides the institution price. integral, pic and pics are left unset, and so
		// are the boolean flags. So no badge entry matches, pics is null and the photo adapter is
		// skipped, and both verification labels are set to GONE.
		TeacherHomePage teacherInfo = new TeacherHomePage();
		teacherInfo.teacher = new TeacherInfo();
		teacherInfo.teacher.city = "";
		teacherInfo.teacher.distance = "";
		teacherInfo.teacher.eval_count = "";
		teacherInfo.teacher.eval_score = "";
		teacherInfo.teacher.grade = "";
		teacherInfo.teacher.jiangpaibiaozhi = "";
		teacherInfo.teacher.jiao_ling = "";
		teacherInfo.teacher.jiaoxuechengguo = "";
		teacherInfo.teacher.jiaoxuejingli = "";
		teacherInfo.teacher.jiaoxuelinian = "";
		teacherInfo.teacher.jiaoxuetechang = "";
		teacherInfo.teacher.jigoujia = "";
		teacherInfo.teacher.keshidanjia = "";
		teacherInfo.teacher.name = "";
		teacherInfo.teacher.nian_ling = "";
		teacherInfo.teacher.resv_reason = "";
		teacherInfo.teacher.sex = "";
		teacherInfo.teacher.subject = "";
		teacherInfo.teacher.teacher_id = "";
		teacherInfo.teacher.xingquaihao = "";
		teacherInfo.teacher.xueshengshu = "";
		teacherInfo.teacher.xukelv = "";
		teacherInfo.teacher.yijuhuamiaoshu = "";
		teacherInfo.teacher.yueke_chenggonglv = "";
		teacherInfo.teacher.zongkeshishu = "";
		setBaseInfoViewValue(teacherInfo);

		// The intro panel is attached last, after it has been filled with the empty values.
		replaceFloatView(baseInfoView_layout);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 是否触发按键为back键
		boolean result = false;
		// Only the first back event, with repeat count 0, finishes the activity and returns true.
		// Repeats from a held key and all other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			result = true;
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Field names differ from their view ids. setBaseInfoViewValue writes yueke_chenggonglv into
	 * shi_ting_lv (tv_evaluate) and xukelv into xu_ke_lv (tv_total_score).
	 */
	@ViewInject(R.id.tv_evaluate)
	public TextView shi_ting_lv;
	@ViewInject(R.id.tv_studentnum)
	public TextView xue_sheng_shu;
	@ViewInject(R.id.tv_classnum)
	public TextView ke_shi_shu;
	@ViewInject(R.id.tv_total_score)
	public TextView xu_ke_lv;
	@ViewInject(R.id.teacher_name)
	public TextView teacher_name;
	@ViewInject(R.id.teacher_id)
	public TextView teacher_id;
	@ViewInject(R.id.teacher_auth1)
	public TextView teacher_auth1;
	@ViewInject(R.id.teacher_auth2)
	public TextView teacher_auth2;
	@ViewInject(R.id.teacher_auth3)
	public TextView teacher_auth3;
	@ViewInject(R.id.common_title)
	RelativeLayout common_title;
	@ViewInject(R.id.headerimg)
	public CircleImageView headerImg;
	@ViewInject(R.id.butPrice2)
	public TextView price_keshi; // 课时单价
	@ViewInject(R.id.butPrice1)
	public TextView price_jigou; // 机构价
	/**
	 * Same id as price_jigou, so both fields refer to one TextView.
	 */
	@ViewInject(R.id.butPrice1)
	private TextView teracher_price_delline;
	@ViewInject(R.id.kemu)
	public TextView kemu; // 科目
	@ViewInject(R.id.chengshi)
	public TextView chengshi; // 城市
	@ViewInject(R.id.juli)
	public TextView juli; // 距离几公里
	@ViewInject(R.id.xingbie)
	public TextView xingbie; // 性别
	@ViewInject(R.id.nianling)
	public TextView nianling; // 年龄
	@ViewInject(R.id.jiaoling)
	public TextView jiaoling; // 教龄
	@ViewInject(R.id.shoukenianji)
	public TextView shoukenianji; // 授课年级
	@ViewInject(R.id.intro)
	public TextView intro; // 一句话描述
	@ViewInject(R.id.jingli)
	public TextView jingli; // 教学经历
	@ViewInject(R.id.linian)
	public TextView linian;// 教学理念
	@ViewInject(R.id.techang)
	public TextView techang; // 特长
	@ViewInject(R.id.chengguo)
	public TextView chengguo; // 成果
	@ViewInject(R.id.xingqu)
	public TextView xingqu;// 兴趣爱好
	/**
	 * Adapters for these three views are set by the presenter callbacks and by the photo branch of
	 * setBaseInfoViewValue.
	 */
	@ViewInject(R.id.teache_record_listview)
	public CustomAdapterView teache_record_listview; // 教学记录
	@ViewInject(R.id.teache_remark_listview)
	public CustomAdapterView teache_remark_listview; // 评价
	@ViewInject(R.id.zhaopian)
	public CustomAdapterView zhao_pian; // 照片
	@ViewInject(R.id.rellayChat)
	public TextView rellayChat; // 聊一聊
	@ViewInject(R.id.rellayRevervation)
	public TextView rellayRevervation; // 预约
	/**
	 * Bound by a numeric id rather than an R constant.
	 */
	@ViewInject(2131296442)
	private LinearLayout toolbar_view;
	@ViewInject(R.id.first_show_view)
	private LinearLayout first_show_view;
	@ViewInject(R.id.search_edit)
	private LinearLayout search_edit;
	@ViewInject(R.id.more_btn)
	public TextView teach_next_page; // 教学记录下一页
	@ViewInject(R.id.remark_more_btn)
	public TextView remark_next_page; // 家长评价下一页
	@ViewInject(R.id.teacher_score_degree_layout)
	private LinearLayout teacher_score_degree_layout;
	@ViewInject(R.id.teacher_info_body)
	private FrameLayout teacher_info_body;
	@ViewInject(R.id.teacher_info_listview)
	private ListView teacher_info_listview;
	@ViewInject(R.id.fix_intro)
	private TextView fix_btn_intro;
	@ViewInject(R.id.fix_teacherecord)
	private TextView fix_btn_tearecord;
	@ViewInject(R.id.fix_remark)
	private TextView fix_btn_remark;
	@ViewInject(R.id.homepage_floatmenu_invis)
	LinearLayout homepage_floatmenu_invis;

	@ViewInject(R.id.float_replace_layout)
	private LinearLayout float_replace_layout;
	@ViewInject(R.id.float_intro)
	private TextView float_btn_intro;
	@ViewInject(R.id.float_teacherecord)
	private TextView float_btn_tearecord;
	@ViewInject(R.id.float_remark)
	private TextView float_btn_remark;
	/**
	 * Created in onCreate and kept for the activity's lifetime, so switching tabs reattaches the
	 * same views and keeps their contents.
	 */
	private View baseInfoView_layout;
	private View recordInfoView_layout;
	private View remarkInfoView_layout;

	@ViewInject(R.id.float_bg_selfinfo)
	public View float_bg_selfinfo;
	@ViewInject(R.id.fix_bg_selfinfo)
	public View fix_bg_selfinfo;
	@ViewInject(R.id.float_bg_teachrecord)
	public View float_bg_teachrecord;
	@ViewInject(R.id.fix_bg_teachrecord)
	public View fix_bg_teachrecord;
	@ViewInject(R.id.float_bg_remark)
	public View float_bg_remark;
	@ViewInject(R.id.fix_bg_remark)
	public View fix_bg_remark;
	public LoadingDialog dialog;

	private TeacherHomePagePresenter mPresenter = null;
	private final String TAG = HomePagerActivity.class.getSimpleName();
	/**
	 * Read by doSwitchFloatView to decide whether to request records or remarks.
	 */
	private boolean isLoadBaseinfo = false;
	private boolean isLoadRemark = false;

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * Called with an adapter built elsewhere; each call replaces the list's current adapter.
	 */
	public void setTeacheRecord(TeachRecordAdatper mAdapterTeachRecordList) {
		teache_record_listview.setAdapter(mAdapterTeachRecordList);
	}

	public void setParentRemark(ParentRemarkAdatper mAdapterRemarkList) {
		teache_remark_listview.setAdapter(mAdapterRemarkList);
	}

	/**
	 * Fills the profile card and intro panel from one TeacherHomePage. Badge and subject names
	 * come from the base_data lists in SourceDataHelper, matched by id. A field with no match
	 * keeps whatever an earlier call set.
	 */
	public void setBaseInfoViewValue(TeacherHomePage teacherInfo) {
		ImageLoader.getInstance().displayImage(teacherInfo.teacher.pic, headerImg);
		teacher_name.setText(AppHelper.truncate(teacherInfo.teacher.name, 6));
		teacher_id.setText("ID: " + teacherInfo.teacher.teacher_id);
		List<SourceData> iconList = SourceDataHelper.getInstance()
				.setRootSourceName("base_data").getSourceDataList("integral");
		Drawable auth1Drawable = null;
		// Uses the first entry whose id equals integral. That id is parsed as an int, and codes 1
		// to 6 each pick a drawable, while other codes keep only the text. For example, integral
		// "3" gives u50icon and that entry's name. A matching id that is not numeric throws
		// NumberFormatException.
		for (SourceData sourceData : iconList) {
			if (sourceData.id.equals(teacherInfo.teacher.integral)) {
				int integral = Integer.parseInt(sourceData.id);
				switch (integral) {
				case 1:
					auth1Drawable = getResources().getDrawable(
							R.drawable.u100icon);
					break;
				case 2:
					auth1Drawable = getResources().getDrawable(
							R.drawable.u60icon);
					break;
				case 3:
					auth1Drawable = getResources().getDrawable(
							R.drawable.u50icon);
					break;
				case 4:
					auth1Drawable = getResources().getDrawable(R.drawable.u87);
					break;
				case 5:
					auth1Drawable = getResources().getDrawable(
							R.drawable.yibeiyouxiaoicon);
					break;
				case 6:
					auth1Drawable = getResources().getDrawable(
							R.drawable.u88icon);
					break;
				default:
					auth1Drawable = null;
					break;
				}
				teacher_auth1.setText(sourceData.name);
				// 未知等级没有对应图标
				if (auth1Drawable != null) {
					// setCompoundDrawables draws with the drawable's own bounds, so they are set
					// to its minimum size first; without them the icon would have zero size.
					auth1Drawable.setBounds(0, 0,
							auth1Drawable.getMinimumWidth(),
							auth1Drawable.getMinimumHeight());
					teacher_auth1.setCompoundDrawables(auth1Drawable, null, null,
							null);
				}
				break;
			}
		}
		// The identity and qualification flags only toggle visibility. When false, GONE removes
		// the labels from the layout.
		if (teacherInfo.teacher.shenfenzheng_yanzheng) {
			teacher_auth2.setVisibility(View.VISIBLE);
		} else {
			teacher_auth2.setVisibility(View.GONE);
		}
		if (teacherInfo.teacher.jiaoshizigezheng_yanzheng) {
			teacher_auth3.setVisibility(View.VISIBLE);
		} else {
			teacher_auth3.setVisibility(View.GONE);
		}
		xue_sheng_shu.setText(teacherInfo.teacher.xueshengshu); // 学生数
		ke_shi_shu.setText(teacherInfo.teacher.zongkeshishu); // 累计课时
		shi_ting_lv.setText(teacherInfo.teacher.yueke_chenggonglv); // 试听率
		xu_ke_lv.setText(teacherInfo.teacher.xukelv); // 续课率
		// For example, keshidanjia "120" shows "120元", and jigoujia "150" shows "机构价:150元/时".
		price_keshi.setText(teacherInfo.teacher.keshidanjia + "元"); // 课时单价
		price_jigou.setText("机构价:" + teacherInfo.teacher.jigoujia + "元/时");
		// An empty institution price hides the label but keeps its space, since INVISIBLE is used
		// rather than GONE; a later price shows it again.
		if (teacherInfo.teacher.jigoujia.equals("")) {
			price_jigou.setVisibility(View.INVISIBLE);
		} else {
			price_jigou.setVisibility(View.VISIBLE);
		}

		List<SourceData> subjectList = SourceDataHelper.getInstance()
				.setRootSourceName("base_data").getSourceDataList("subject");
		// The subject code is mapped to its display name. If no entry matches, kemu keeps its
		// earlier text.
		for (SourceData sourceData : subjectList) {
			if (sourceData.id.equals(teacherInfo.teacher.subject)) {
				kemu.setText(sourceData.name);
				break;
			}
		}

		chengshi.setText(teacherInfo.teacher.city); // 城市
		juli.setText(teacherInfo.teacher.distance); // 距离
		// Sex code "1" shows 男 and "2" shows 女; any other value, including null, leaves xingbie
		// unchanged. Putting the constant first means a null sex never throws.
		if ("1".equals(teacherInfo.teacher.sex)) {
			xingbie.setText("男");
		} else if ("2".equals(teacherInfo.teacher.sex)) {
			xingbie.setText("女");
		}
		nianling.setText(teacherInfo.teacher.nian_ling); // 年龄
		jiaoling.setText(teacherInfo.teacher.jiao_ling); // 教龄
		shoukenianji.setText(teacherInfo.teacher.grade); // 授课年级
		intro.setText(teacherInfo.teacher.yijuhuamiaoshu); // 一句话描述
		jingli.setText(teacherInfo.teacher.jiaoxuejingli); // 教学经历
		linian.setText(teacherInfo.teacher.jiaoxuelinian); // 教学理念
		techang.setText(teacherInfo.teacher.jiaoxuetechang); // 特长
		chengguo.setText(teacherInfo.teacher.jiaoxuechengguo); // 成果
		xingqu.setText(teacherInfo.teacher.xingquaihao); // 兴趣爱好

		// The photo adapter is replaced only when pics is non-empty. Otherwise zhao_pian keeps any
		// adapter it already had.
		if(teacherInfo.teacher.pics!=null && !teacherInfo.teacher.pics.equals("")){
			AdapterJiaoShiZhaoPian pictures = new AdapterJiaoShiZhaoPian(this, teacherInfo.teacher.pics); // 照片

			this.zhao_pian.setAdapter(pictures);
		}
	}
}
