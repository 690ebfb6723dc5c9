/*
 * Base Application that performs one-time setup only in the process whose name equals the
 * subclass's package name. In that process it sets the static instance and context, initialises
 * the map SDK, the chat helper, AppHelper and PrefsStore, then starts an async parameter-data
 * request whose Message comes from the subclass. Chat state (contacts, id, password, logout) lives
 * in one static helper that every accessor delegates to. Subclasses supply the package name, the
 * result Messages and the forced-upgrade dialog; the dlg_is_show latch and isUmengUpdateFlag are
 * shared with them so that dialog and the update check can be switched off.
 */
package com.garnerel.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.easemob.util.EMLog;
import com.dorlevel.tools.api.ApiUrl;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.ErrorReporter;
import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.application.task.SysSourceBaseDataTask;
import com.garnerel.application.task.SysSourceParamDataTask;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.emob.DemoHXSDKHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public abstract class AbsHlsApplication extends Application{
    protected final String TAG = "HlsApplication";
    /**
     * Assigned only inside initAppForMainProcess, so it stays null before onCreate and in any
     * process other than the main one.
     */
    protected static AbsHlsApplication instance;
	/**
	 * Assigned together with instance, and before hxSDKHelper.onInit, which receives it.
	 */
	public static Context applicationContext;

	public Activity act;
	public String lon;
	public String lat;
	public String locAddress;
	public String locCity;
	public TextView tvLocAddress;
	public boolean isopen = true;
	public boolean isclick = false;
	public boolean isskip = false;
	/**
	 * Trimmed and sent as the chat nickname at the end of a successful login callback; it starts
	 * empty.
	 */
	public static String currentUserNick = "";
	/**
	 * Static, so all contact and credential accessors below share one helper for the whole
	 * process.
	 */
	protected static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();
	/**
	 * Cleared by the subclass once the forced-upgrade dialog is shown, which turns
	 * checkUmengUpdateApk into a no-op.
	 */
	protected boolean isUmengUpdateFlag = true;
	/**
	 * A count of 1 means the upgrade dialog may still be shown; after countDown the count is 0 and
	 * the dialog is suppressed until restDlgIsShowCount installs a new latch. Only getCount is
	 * used, never await.
	 */
	protected CountDownLatch dlg_is_show = new CountDownLatch(1);
	protected final String PREF_USERNAME = "username";
	protected int count = 1;

	public AbsHlsApplication() {
		super();
	}
	
	/**
	 * Returns null outside the main process, because instance is set only there.
	 */
	public static AbsHlsApplication getInstance() {
		return instance;
	}

	/* *************************************环信EMOB相关处理 START********************************** */
	
    public Map<String, User> getContactList() {
        return hxSDKHelper.getContactList();
    }
    
    public void setContactList(Map<String, User> contactList) {
        hxSDKHelper.setContactList(contactList);
    }

    /**
     * 设置用户名
     * 
     * @param username
     */
    public void setUserName(String username) {
        hxSDKHelper.setHXId(username);
    }

    /**
     * 设置密码
     * 
     * @param pwd
     */
    public void setPassword(String pwd) {
        hxSDKHelper.setPassword(pwd);
    }

    public String getPassword() {
        return hxSDKHelper.getPassword();
    }

    /**
     * 获取当前登陆用户名
     * 
     * @return
     */
    public String getUserName() {
        return hxSDKHelper.getHXId();
    }

    /**
     * emobCallback is null until setEMCallBack has been called at least once.
     */
    public void logoutEmob() {
        hxSDKHelper.logout(emobCallback);
    }
	
	/* *************************************环信EMOB相关处理 END********************************** */
	
	
	/**
     * 初始化主进程，通常应用程序的初始化在此方法中实现
     */
	protected void initAppForMainProcess() {
	    // One try covers every step, so if an early step throws (for example AppHelper.init), the
	    // later ones, including the parameter request, never run; the exception is only logged.
	    try {
            // 百度地图服务初始化
		    SDKInitializer.initialize(this);
		    applicationContext = this;
	        instance = this;
	        
	     // 初始化环信HX
            hxSDKHelper.onInit(applicationContext);
	        
			AppHelper.init(this);
			
            // 初始化PrefsStore
            PrefsStore.init(this, "sp_init");
            
            ApiUrl.setBaseUrl(true, true);
            // Runs last, after PrefsStore.init, since the subclass's handling of the result writes
            // it into PrefsStore.
            reqSourceParamData();
            
        } catch (Exception e) {
            ErrorReporter.logThrowable("", e);
        }
	}
	
	/**
	 * 请求参数数据
	 */
	private void reqSourceParamData () {
	    // The subclass's message is handed to the task together with an empty parameter map.
	    BaseRequestParam req = new BaseRequestParam();
        req.req = new HashMap<String, Object>();
		new SysSourceParamDataTask().execute(getSysSourceParamMessage(), req);
	}

    @Override
    public void onCreate() {
        super.onCreate();
        // Null when no running process has this pid; then nothing is initialised, not even HTTP.
        String processAppName = getProcessName(this, android.os.Process.myPid());
        if (processAppName == null) {
            return ;
        }
        // HTTP setup runs in every named process, while the rest runs only when the name matches
        // exactly; a process named with a suffix after the package name does not match.
        AppHelper.initHttp(getApplicationContext());
        // 只在主进程中初始化
        if (processAppName.equals(getPkgName())) {
            initAppForMainProcess();
        }
    }
	
	/**
	 * Returns the name of the process with the given pid, or null if none is found.
	 * @param cxt
	 * @param pid
	 * @return
	 */
	protected String getProcessName(Context cxt, int pid) {
		// Linear scan of the running processes; the first entry with the same pid wins.
		ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		if (runningApps == null) {
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
			if (procInfo.pid == pid) {
				return procInfo.processName;
			}
		}
		return null;
	}
	
	
	/**
	 * 返回系统包名，如"com.garnerel.teacher"
	 * @return
	 */
	abstract String getPkgName();

	/**
	 * 配置参数定制的自定义消息
	 * @return
	 */
	abstract Message getSysSourceParamMessage();
	
	/**
	 * 基础数据定制的自定义消息
	 * @return
	 */
	abstract Message getSysSourceBaseMessage();

    /**
     * Buckets the default display width in pixels, e.g. 240 gives "ldpi", 480 "hdpi", 720 "xhdpi",
     * 800 or 1080 "xxhdpi".
     */
    public String checkScreenType () {
        // Only the width is read. Each earlier branch already excludes smaller widths, so every
        // int lands in exactly one branch and the empty default is never returned; e.g. 320 gives
        // "mdpi", 321 gives "hdpi".
        WindowManager wm = (WindowManager) this .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        String screenType = "";
        if (width <= 240) {
            screenType = "ldpi";
        } else if (width > 240 && width <= 320) {
            screenType = "mdpi";
        } else if (width > 320 && width <= 480) {
                screenType = "hdpi";
        } else if (width > 480 && width <= 720) {
            screenType = "xhdpi";
        } else if (width > 720) {
                screenType = "xxhdpi";
        }
        return screenType;
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setEmobMessageListener (MobMessageListener listener) {
        this.mobListener = listener;
    }

    private MobMessageListener mobListener;

    public MobMessageListener getEmobListener() {
        return this.mobListener;
    }

    /** 环信新消息提醒 */
    public interface MobMessageListener {
        void checkMessageRedPonit();

        void refreshRedPointUI();
    }

    /** 定位城市取得后通知 */
    public interface LbsOberover {
        void notifyLbs();
    }

    protected LbsOberover lbs;
    /**
     * A single observer, replaced on each call; HlsApplication calls notifyLbs on it for
     * MSG_GET_LBS when it is not null.
     */
    public void initLbs (LbsOberover lbs) {
        this.lbs = lbs;
    }

    /**
     * 是否获取到城市地址
     * @return
     */
    public boolean isGetLocCity () {
        // Null and "" both give false; any other string, including whitespace, counts as a city.
        if (locCity != null && !locCity.equals("")) return true;
        return false;
    }

    protected EMCallBack emobCallback;

    /**
     * Only the first call builds the callback; later calls return that same object, so the
     * username and password it stores on success are those captured by the first call.
     */
    public EMCallBack setEMCallBack(final String username, final String password) {

        if (emobCallback == null) {
            emobCallback = new EMCallBack() {
                @Override
                public void onSuccess() {

                    // Credentials are written to the helper only after the login reports success.
                    setUserName(username);
                    setPassword(password);

                    try {
                        // 加载所有本地群和会话
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();

                        List<String> usernames = EMContactManager.getInstance().getContactUserNames();
                        EMLog.d("roster", "contacts size: " + usernames.size());
                        // Keyed by username, so repeated names collapse into one entry.
                        Map<String, User> userlist = new HashMap<String, User>();
                        for (String username : usernames) {
                            User user = new User();
                            user.setUsername(username);
                            userlist.put(username, user);
                        }
                        // 添加user“申请与通知”
                        User newFriends = new User();
                        // The two entries "item_new_friends" and "item_groups" are added after the
                        // real contacts, so they replace a real contact with the same key.
                        newFriends.setUsername("item_new_friends");
                        String strChat = "申请与通知";
                        newFriends.setNick(strChat);

                        newFriends.setHeader("");
                        userlist.put("item_new_friends", newFriends);
                        // 添加"群聊"
                        User groupUser = new User();
                        String strGroup = "群聊";
                        groupUser.setUsername("item_groups");
                        groupUser.setNick(strGroup);
                        groupUser.setHeader("");
                        userlist.put("item_groups", groupUser);

                        // 存入内存
                        setContactList(userlist);

                        // 存入db
                        UserDao dao = new UserDao(getApplicationContext());
                        List<User> users = new ArrayList<User>(userlist.values());
                        dao.saveContactList(users);

                        // 获取群聊列表
                        EMGroupManager.getInstance().getGroupsFromServer();

                    } catch (Exception e) {
                        // Any failure while loading, saving or fetching groups returns here, which
                        // also skips the nickname update below.
                        e.printStackTrace();
                        // 取好友或者群聊失败
                        return;
                    }

                    // Reached only when every step above succeeded; a false result is logged, not
                    // thrown.
                    boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
                        currentUserNick.trim());
                    if (!updatenick) {
                        ErrorReporter.logMessage("emob update current user nick fail");
                    }
                }

                @Override
                public void onError(int code, String message) {
                    ErrorReporter.logMessage("emob onError error code!!!!" + code);
                }

                @Override
                public void onProgress(int progress, String status) {
                    ErrorReporter.logMessage("emob onProgress progress:" + progress + "  status:"+ status);
                }

            };
        }
        return emobCallback;
    }

    public void checkUmengUpdateApk () {
		// umeng自动更新检测
		if (isUmengUpdateFlag) {
			MobclickAgent.setDebugMode(false);
			MobclickAgent.openActivityDurationTrack(false);
			MobclickAgent.updateOnlineConfig(this.getApplicationContext());
			UmengUpdateAgent.update(this.getApplicationContext());
		}
	}

	/**
     * 退出当前登录
     */
    public void logout() {
        // Only reinitialises HTTP; the chat session is ended separately through logoutEmob.
        AppHelper.initHttp(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        destory();
        super.onTerminate();
    }

    public void destory() {

    }

    public void loadSplashImg (final String url, final String time) {
        // Loads with no target view and no options. Time and URL are saved only on completion, so
        // a failed load leaves the old "SPLASH_UPDATE_TIME", and the next splash check sees a
        // difference again.
        ImageLoader.getInstance().loadImage(url, null, null, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                PrefsStore.putString("SPLASH_UPDATE_TIME", time);
                PrefsStore.putString("splashimgurl", url);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }


    /**
     * 加载元数据请求
     */
    public void reqSourceBaseData() {
        // Same pattern as the parameter request, but with the subclass's base-data message.
        BaseRequestParam req = new BaseRequestParam();
        req.req = new HashMap<String, Object>();
        new SysSourceBaseDataTask().execute(getSysSourceBaseMessage(), req);
    }

    public void forceUpgradeDlg () {
        // The subclass decides through dlg_is_show whether the dialog actually appears.
        showForceUpgradeDlg();
    }
    abstract void restDlgIsShowCount ();

    abstract void showForceUpgradeDlg ();
}
