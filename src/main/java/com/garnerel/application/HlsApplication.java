/*
 * Concrete application for package "com.garnerel.teacher". Its handler drives a chain of results.
 * Parameter data is stored, then base data is requested when the saved API time is missing or
 * differs from the server's, and a splash check follows. Base data is stored, one district request
 * is started per city, and the server version is saved. District results are appended to a growing
 * JSON array that is rewritten into prefs each time, and the splash result loads its image two
 * minutes later. The handler also handles relogin on timeout, the forced-upgrade dialog and the
 * location notification.
 */
package com.garnerel.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.ErrorDialogActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.task.GetDistrictTask;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.splash.pojo.SplashImage;
import com.garnerel.splash.task.GetSplashUpdateTask;
import com.garnerel.teacher.main.view.MainActivity;
import com.garnerel.teacher.user.view.LoginActivity;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Async results arrive on handler, dispatched by msg.what; MSG_BASE_SOURCE_DATA and
 * MSG_PARAMS_SOURCE_DATA are the codes for base and parameter data.
 */
public class HlsApplication extends AbsHlsApplication {
	public MainActivity mainActivity = null;
	public Activity loginActivity = null, regActivity = null, rePWDActivity = null, changeMobileActivity = null;
	public LocationClient mLocationClient;
	public GeofenceClient mGeofenceClient;
	@Override
	String getPkgName() {
		// Compared with the current process name in onCreate, so main-process setup runs only in
		// the process with exactly this name.
		return "com.garnerel.teacher";
	}

	/**
	 * obtainMessage binds the message to handler, so whoever sends it reaches the
	 * MSG_PARAMS_SOURCE_DATA case below.
	 */
	@Override
	Message getSysSourceParamMessage() {
		// 请求参数数据的msg
		return handler.obtainMessage(ParentHandleMsgInterface.MSG_PARAMS_SOURCE_DATA);
	}

	/**
	 * Bound to handler as well, landing in the MSG_BASE_SOURCE_DATA case.
	 */
	@Override
	Message getSysSourceBaseMessage() {
		// 请求基础数据的msg
		return handler.obtainMessage(ParentHandleMsgInterface.MSG_BASE_SOURCE_DATA);
	}

	
	public static HlsApplication getInstance() {
		// Downcast of the shared instance; null outside the main process.
		return (HlsApplication) instance;
	}
	
	/**
	 * Set by checkSplashUpdate and read by the delayed runnable, which uses whatever value is
	 * current when it runs.
	 */
	String splashUpdateTime;
	@Override
	public void restDlgIsShowCount() {
		// A fresh count-1 latch allows exactly one more upgrade dialog.
		dlg_is_show = new CountDownLatch(1);
	}

	@Override
	public void showForceUpgradeDlg() {
		// After the first display countDown drops the count to 0, so later 402 messages or
		// forceUpgradeDlg calls show nothing until the latch is reset.
		if (dlg_is_show.getCount() > 0) {
			Intent intent = new Intent(getApplicationContext() , ErrorDialogActivity.class);
			String url = SourceDataHelper.getInstance().setRootSourceName("param_data_res").getParamSourceDataValue("app_update_address", "android_teacher");
			intent.putExtra("message", "版本错误！点击确定下载最新版本！");
			intent.putExtra("url", url);
			// Needed because the activity is started from the application context, not from an
			// activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplicationContext().startActivity(intent);
			isUmengUpdateFlag = false;
			dlg_is_show.countDown();
		}
	}

	/**
	 * Only appended to: each MSG_CITY_AREA adds one element, e.g. after three city replies the
	 * pref holds a three-element array.
	 */
	JsonArray jsonArrayCity = new JsonArray();
	
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the application, so
	 * these cases run there.
	 */
	public Handler handler = new Handler() {
		 // Shared by the base-data and parameter cases; each assigns it before use.
		 private String serverTime;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//request城市
			case ParentHandleMsgInterface.MSG_CITY_AREA:
				jsonArrayCity.add((JsonElement) msg.obj);
				PrefsStore.putString("city_area", jsonArrayCity.toString());
				break;
			//get Splash 图片
			case 1:
				final SplashImage image=(SplashImage) msg.obj;
				// The delay is 120000 ms, two minutes.
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						loadSplashImg(image.imageUrl, splashUpdateTime);
					}
				}, 120000);
			    break;
			//get 元数据
			case ParentHandleMsgInterface.MSG_BASE_SOURCE_DATA:
				// Stored first, then read back through SourceDataHelper under the same root name.
				PrefsStore.putString("base_data", msg.obj.toString());
				List<SourceData> city_list = SourceDataHelper.getInstance().setRootSourceName("base_data")
					.getSourceDataList("city");
				for(SourceData city:city_list){
					BaseRequestParam req = new BaseRequestParam();
		 	        req.req = new HashMap<String, Object>();
		 	        req.req.put("city",city.id);
		 	        // One district request per city, each reporting back on MSG_CITY_AREA.
		 	        new GetDistrictTask(city.id).execute(handler.obtainMessage(ParentHandleMsgInterface.MSG_CITY_AREA), req);
				}
				// The server's version from the parameter data stored on MSG_PARAMS_SOURCE_DATA.
				serverTime = SourceDataHelper.getInstance().getVersionUpdate();
				// Saved only after base data arrives; until then a new parameter message still
				// sees a missing or older time and requests base data again.
				PrefsStore.putString("API_UPDATE_TIME", serverTime);
			    break;
				//拿到元数据 保存在本地
			case ParentHandleMsgInterface.MSG_PARAMS_SOURCE_DATA:
				// Stored before getVersionUpdate reads the server version.
				PrefsStore.putString("param_data", msg.obj.toString());
				String checkApiTime = PrefsStore.getString("API_UPDATE_TIME");
				serverTime = SourceDataHelper.getInstance().getVersionUpdate();
				// E.g. saved "a" and server "b" request base data; equal values skip the download.
				if(checkApiTime.equals("")) {
					reqSourceBaseData();
				} else if (!checkApiTime.equals(serverTime)) {
					// API升级，需要下载元数据
					reqSourceBaseData();
				}
				// Runs on every MSG_PARAMS_SOURCE_DATA message, whether or not base data is requested.
				checkSplashUpdate();
				break;
			// Calls logout and shows a toast before opening the login screen in a new task.
			case 316://超时，重新登陆
				Intent intent = new Intent(getApplicationContext() , LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				HlsApplication.getInstance().logout();
				AppHelper.showToast(getApplicationContext(), "超时，请重新登录");
				getApplicationContext().startActivity(intent);
			break;
			// Goes through the latch check, so repeated 402 codes show at most one dialog.
			case  402://强制更新
				showForceUpgradeDlg();
			break;
			case ParentHandleMsgInterface.MSG_GET_LBS://获取城市信息
				if(lbs!=null){
					lbs.notifyLbs();
				}
		    break;
			}
		}
	};
	
	/**
	 * 检测开屏更新
	 */
	public void checkSplashUpdate(){
		// Kept in the field so the delayed splash load can save the same time.
		splashUpdateTime = SourceDataHelper.getInstance().getSplashUpdate();
		String savaSplashTime = PrefsStore.getStringOrDefault("SPLASH_UPDATE_TIME", "");
		// TextUtils.equals accepts nulls, so a request is made only when the two times differ;
		// e.g. server "x" and saved "" request a splash image sized by the screen bucket.
		if(!TextUtils.equals(splashUpdateTime, savaSplashTime)){
			String size = checkScreenType();
			BaseRequestParam req = new BaseRequestParam();
			req.req = new HashMap<String, Object>();
			req.req.put("size",size);
			new GetSplashUpdateTask().execute(handler.obtainMessage(1),req);
		}
	}
}
