/*
 * Builds the side menu's view, wires its clicks through xUtils annotations, and keeps the main
 * content area in step with the checked menu entry. onCreateView injects the views, reads the
 * stored user id once, hands the location label to the application object, starts a feedback sync
 * and checks a first entry; that check runs the checked-change handler, which loads the first
 * content fragment. onResume refreshes the header name, the header picture and the unread dot on
 * the chat entry each time the fragment comes back. The handler shares state with other code
 * through the static isopen flag and MainActivity.finishFlag, and records the last checked id in
 * menuCheckId for the unread-dot logic.
 */
package com.garnerel.teacher.main.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.CircleImageView;
import com.dorlevel.tools.view.DialogActivity;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.view.AboutusActivity;
import com.garnerel.common.view.ContactusActivity;
import com.garnerel.emob.view.ChatAllHistoryFragment;
import com.garnerel.teacher.R;
import com.garnerel.teacher.account.view.AccountInfoFragment;
import com.garnerel.teacher.index.view.HomePagerActivity;
import com.garnerel.teacher.index.view.IndexFragment;
import com.garnerel.teacher.index.view.IndexVisitorFragment;
import com.garnerel.teacher.setting.view.SettingFragment;
import com.garnerel.teacher.user.view.LoginActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

/**
 * Sliding-menu fragment. Checking a radio button swaps the fragment in R.id.fra_content and
 * toggles the sliding menu. Without a stored user id, the main entry shows the guest home and each
 * other entry sends the user to LoginActivity and finishes the host activity instead.
 */
public class MenuFragment extends Fragment {
	@ViewInject(R.id.tv_user_location)private TextView tvUserLocation;
	@ViewInject(R.id.rbCaptial)public RadioButton rbCaptial;
	@ViewInject(R.id.rbMain)public RadioButton rbMain;
	@ViewInject(R.id.rbSeek)public RadioButton rbSeek;
	@ViewInject(R.id.tvHelpPhone)private TextView tvHelpPhone;
	@ViewInject(R.id.rellayHelp) private RelativeLayout rellayHelp;
	@ViewInject(R.id.cc_imageview)private CircleImageView ccImageview;
	@ViewInject(R.id.btnFeedBack)private Button btnFeedBack;
	@ViewInject(R.id.tv_contactus) private TextView tv_contactus;
	@ViewInject(R.id.tv_aboutus) private TextView tv_aboutus;
	private FeedbackAgent agent;
	
	private final String TAG = "MenuFragment";
	SlidingFragmentActivity sfa;
	/**
	 * Id of the most recently checked radio button, recorded even when the content swap is
	 * skipped; doDisPlayUnreadMsg reads it to keep the red dot off while the chat entry is
	 * selected.
	 */
	public int menuCheckId = 0;
	/**
	 * While true, checked changes swap the content; when false, the next change only records its
	 * id and the handler sets the flag back to true. Being static, it is shared by every instance.
	 */
	public static boolean isopen = true;
	/**
	 * Read from preferences once in onCreateView, so a login or logout after that is not seen here
	 * until the view is created again.
	 */
	private String userId;
	
	/**
	 * One handler serves five views and tells them apart by comparing the clicked view with the
	 * injected fields.
	 */
	@OnClick({R.id.cc_imageview,R.id.btnFeedBack,R.id.rellayHelp,R.id.tv_contactus,R.id.tv_aboutus})
	public void buttonClick(View view){
		if (view == ccImageview) {
			// With a stored user id the header opens that user's home page; the extra reads
			// user_id from preferences again at click time instead of using the cached field.
			if(!AppHelper.isEmpty(userId)){
				Intent intent = new Intent(getActivity(),HomePagerActivity.class);
				intent.putExtra("teacher_id", PrefsStore.getStringOrDefault("user_id", ""));			
				startActivity(intent);
			}else{
				// Guests are sent to login and the host activity is finished, so it is not left
				// beneath the login screen.
				startActivity(new Intent(getActivity(),LoginActivity.class));
				getActivity().finish();
			}
		}else if(btnFeedBack == view)
		{
			agent.startFeedbackActivity();
		}else if(rellayHelp == view)
		{
			// Opens a confirmation dialog with request code 100; onActivityResult dials only when
			// that dialog returns result code 202.
			Intent intent = new Intent(getActivity(),DialogActivity.class);
			intent.putExtra("message", getString(R.string.sure_telephone));
			startActivityForResult(intent, 100);
		}else if(tv_contactus == view)
		{
			startActivity(new Intent(getActivity(), ContactusActivity.class));
		}else if(tv_aboutus == view)
		{
			Intent intent = new Intent(getActivity() ,AboutusActivity.class);
			intent.putExtra("appname", getString(R.string.app_name));
			// The version text is the version label resource followed by the installed version
			// name that AppHelper reports.
			intent.putExtra("appversion", getString(R.string.version)+AppHelper.getVersionName(getActivity()));
			startActivity(intent);
		}
	}
	
	@OnRadioGroupCheckedChange(R.id.rg_menu_fragment)
	public void radioGroupCheckedChange(RadioGroup view,int checkedId ){
		menuCheckId = checkedId;
		// While isopen is false one change is absorbed: its id is already recorded above, the flag
		// is set back and no fragment is replaced.
		if(!isopen)
		{
			isopen = true;
			return;
		}
		switch (checkedId) {
		case R.id.rbMain:
			MainActivity.finishFlag=true;
			// Guests get the visitor home, but unlike the logged-in branches the menu is not
			// toggled, so it stays open.
			if(AppHelper.isEmpty(userId)){
				// Each replace tags its fragment (visitor, index, account, seek, setting), so the
				// fragment manager can find the current content by tag.
				getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fra_content, new IndexVisitorFragment(),"visitor").commit();
			}else{
				getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fra_content, new IndexFragment(),"index").commit();
				((SlidingFragmentActivity)getActivity()).getSlidingMenu().toggle();
			}
			break;
		case R.id.rbCaptial:
			MainActivity.finishFlag=false;
			if(AppHelper.isEmpty(userId)){
				AppHelper.showToastRes(getActivity(), R.string.please_login_first);
				startActivity(new Intent(getActivity(),LoginActivity.class));
				getActivity().finish();
			}else{
				getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fra_content, new AccountInfoFragment(),"account").commit();
				((SlidingFragmentActivity)getActivity()).getSlidingMenu().toggle();
			}
			break;
		case R.id.rbSeek:
			// Opening the chat entry clears the unread flag and redraws the button with its icon
			// alone, before the login check, so the dot is cleared for guests too.
			MobclickAgent.onEvent(getActivity(), "chatToParent");
			MainActivity.finishFlag=false;
			PrefsStore.putBoolean("noread_message", false);
			Drawable drawable_seek= getResources().getDrawable(R.drawable.iv_seek);
			// setCompoundDrawables draws each drawable at its own bounds, so the bounds are first
			// set to the drawable's minimum size.
			drawable_seek.setBounds(0, 0, drawable_seek.getMinimumWidth(), drawable_seek.getMinimumHeight());
			rbSeek.setCompoundDrawables(drawable_seek, null,null, null);
			if(AppHelper.isEmpty(userId)){
				AppHelper.showToastRes(getActivity(), R.string.please_login_first);
				startActivity(new Intent(getActivity(),LoginActivity.class));
				getActivity().finish();
			}else{
				getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fra_content, new ChatAllHistoryFragment(),"seek").commit();
				((SlidingFragmentActivity)getActivity()).getSlidingMenu().toggle();
			}
			break;
		case R.id.rbSetting:
			MainActivity.finishFlag=false;
			if(AppHelper.isEmpty(userId)){
				AppHelper.showToastRes(getActivity(), R.string.please_login_first);
				startActivity(new Intent(getActivity(),LoginActivity.class));
				getActivity().finish();
			}else{
				getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fra_content, new SettingFragment(),"setting").commit();
				((SlidingFragmentActivity)getActivity()).getSlidingMenu().toggle();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.menu_fragment, null);
		// Injection comes before anything reads the annotated fields or checks a radio button,
		// because it is also what registers the checked-change handler.
		ViewUtils.inject(this,view);
		userId = PrefsStore.getStringOrDefault("user_id", "");
		((HlsApplication)getActivity().getApplication()).tvLocAddress = tvUserLocation;
		agent = new FeedbackAgent(getActivity());
		agent.sync();

		// An open_seek extra of 1 starts on the chat entry and any other value starts on the main
		// entry; setChecked fires the checked-change handler, which loads the matching content
		// fragment.
		if(getActivity().getIntent().getIntExtra("open_seek", 0)==1)
			rbSeek.setChecked(true);
		else
			rbMain.setChecked(true);
		return view;
	}
	

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
		
		// Both refreshes run on every resume, so the header and the dot pick up changes made while
		// another screen was in front.
		initUserInfo();
		doDisPlayUnreadMsg();
	}
	
	private void doDisPlayUnreadMsg(){
		// While unread messages are flagged, the chat button shows its icon on the left and a
		// small red dot on the right.
		if(PrefsStore.getBoolean("noread_message")){
			Drawable drawable_map= getResources().getDrawable(R.drawable.red_dot_small);
			drawable_map.setBounds(0, 0, drawable_map.getMinimumWidth(), drawable_map.getMinimumHeight());
			
			Drawable drawable= getResources().getDrawable(R.drawable.iv_seek);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			rbSeek.setCompoundDrawables(drawable, null,drawable_map, null);
		}
		// If the chat entry is the selected one, the dot is removed again, so it never shows while
		// that entry is current.
		if(menuCheckId == R.id.rbSeek ){
			Drawable drawable= getResources().getDrawable(R.drawable.iv_seek);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			rbSeek.setCompoundDrawables(drawable, null,null, null);
		}
	}

	private void initUserInfo() {
		String userName = PrefsStore.getString("user_name");
		String userPic = PrefsStore.getString("user_pic");
		// The header is touched only when both a name and a picture URL are stored; if either is
		// empty it keeps what it shows.
		if (!userName.equals("") && !userPic.equals("")) {
			SlidingFragmentActivity activity  = (SlidingFragmentActivity)getActivity();
			// getActivity returns null once the fragment is detached, and nothing is updated then.
			if(activity == null)
				return ;
			SlidingMenu slidingMenu = activity.getSlidingMenu();
			// The header views are found through the sliding menu's first child, not through this
			// fragment's own view.
			View left_menu = slidingMenu.getChildAt(0);
			TextView txtUserName = (TextView)left_menu.findViewById(R.id.username);
			CircleImageView imgHeader = (CircleImageView)left_menu.findViewById(R.id.cc_imageview);
			// A name equal to the literal below is not written, so the label keeps its previous
			// text.
			if (!userName.equals("未登录"))
				txtUserName.setText(userName);
			ImageLoader.getInstance().displayImage(userPic, imgHeader);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent data) {

		// Dials the number shown in the help label; for example, label text 12345 gives the URI
		// tel:12345. ACTION_DIAL opens the dialer with the number filled in and does not place the
		// call.
		if (requestCode == 100 && resultCode == 202) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ tvHelpPhone.getText()));
			getActivity().startActivity(intent);
		}

	}
}
