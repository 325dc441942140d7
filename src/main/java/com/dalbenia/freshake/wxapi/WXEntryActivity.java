/*
 * Hands WeChat SDK intents to the SDK, which calls back onReq or onResp. onCreate builds the API
 * object from the app id, registers it and passes the launching intent, and onNewIntent passes
 * each later intent to the same object. Each response closes the activity and toasts the denied,
 * cancelled or success outcome.
 */
package com.dalbenia.freshake.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.utils.LogUtil;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dalbenia.freshake.R;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private final static String WX_APP_ID = "YOUR_WX_APP_ID";
	
	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		LogUtil.enableLog();
		wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID,false);
		wxApi.registerApp(WX_APP_ID);
		wxApi.handleIntent(getIntent(), this);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return the newest intent, not
		// the one that created the activity.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}
	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		default:
			break;
		}
	}

	
	@Override
	public void onResp(BaseResp resp) {
		// finish only schedules closing, so the toast below still shows; error codes other than
		// these three close silently.
		finish();
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED://拒绝授权
				Toast.makeText(this, getString(R.string.errcode_deny) + resp.errStr,Toast.LENGTH_LONG).show();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL://取消授权
			Toast.makeText(this, R.string.errcode_cancel,Toast.LENGTH_LONG).show();
			break;
		case BaseResp.ErrCode.ERR_OK:
			Toast.makeText(this, R.string.errcode_success,Toast.LENGTH_LONG).show();
			break;
		}
	}
	
}
