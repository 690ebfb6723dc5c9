/*
 * Base for POST requests whose outcome comes back through an android Message. execute serializes
 * the request object into a UTF-8 JSON body, and sendRequest gets the URL from the subclass
 * through setReqestUrl, then posts with AppHelper's shared HttpUtils. Failures are sent to the
 * message's target as code 999, which HlsHandle handles. Successful bodies are parsed by
 * ResponseInfoHandler and passed to handleReturnResult with the same message.
 */
package com.garnerel.common;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.ErrorReporter;
import com.garnerel.application.AbsHlsApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.RequestParams.HeaderItem;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.NameValuePair;
import org.apache.http.entity.StringEntity;

public abstract class HlsRequestTask extends BaseTask<BaseRequestParam> {
	
	@SuppressWarnings("unused")
	private final String TAG = "HlsRequestTask";

	protected BaseRequestParam mParams;

	protected String res;
	
	protected String reqUrl;
	
	public static final String BUNDLE_KEY_ERROR = "BUNDLE_KEY_ERROR";
	
	/**
	 * setReqestUrl must assign reqUrl because the send reads that field right after. The callbacks
	 * run later, after this method has returned.
	 */
	private void sendRequest(final RequestParams requestParams, final Message message){
		setReqestUrl("test.");
		
		HttpUtils http = AppHelper.httpUtils;
		http.send(HttpMethod.POST, reqUrl, requestParams, new RequestCallBack<String>() {
		    @Override
		    public void onFailure(HttpException e, String info) {
		    	// The message carries what 999 and the failure text in obj, and sendToTarget needs
		    	// a target handler on it. If sending throws, the log line and the 网络故障 toast are
		    	// skipped and the exception is only logged.
		    	try {
					message.what = 999; // 网络异常
					message.obj = info;
					message.sendToTarget();
					
			    	ErrorReporter.logMessage("http error!!!" + e.getExceptionCode() + "---" + info);
			    	AppHelper.showToast(AbsHlsApplication.getInstance().getApplicationContext(), "网络故障");
				} catch (Exception e2) { ErrorReporter.logThrowable("", e2); }
		    }

		    @Override
		    public void onSuccess(ResponseInfo<String> responseInfo) {
		        // The raw body is kept in res before parsing, so subclasses can read it inside
		        // handleReturnResult.
		        res = responseInfo.result;
		        ResponseInfoHandler.handleResponseInfo(
		        		responseInfo.result, new ResponseInfoHandlerListener(){
			        	@Override
		        		public void responseHandlerRes(String response, JsonElement error, String errorText) {
		        			handleReturnResult(message, response, error, errorText);
		        		}
			        });
		    }
		});
	}
	
	private void testInfo(final RequestParams requestParams) {
		AppHelper.logCookies();
	}
	
	protected abstract void setReqestUrl(String reqUrl);
	
	/**
	 * 异步执行提交数据
	 * @param message 参数
	 * @param para 参数
	 */
	@Override
	public void execute(final Message message, BaseRequestParam para) {
		// With a null para the request has an empty body and mParams keeps its previous value. Any
		// exception thrown here, such as a body encoding failure, is only logged.
		try {
			RequestParams params = new RequestParams();
			if (para != null) {
				StringEntity entity = new StringEntity(para.getJSONString(), "utf-8");
				params.setBodyEntity(entity);
				mParams = para;
			}
			sendRequest(params, message);
		} catch (Exception e) {
			ErrorReporter.logThrowable("", e);
		}
	}

	/**
	 *  @param message 请求任务
	 * 	@param response 接口返回的原文
	 * 	@param error 返回中的 error 部分
	 * 	@param errorText 拼接后的错误文字，成功时为空
	 * */
	protected abstract void handleReturnResult(Message message,
			String response, JsonElement error, String errorText);
}
