/*
 * Shares a fixed web page link to WeChat, with a title, a description and a thumbnail, either to a
 * chat or to the timeline. init creates and registers the API object that wechatShare sends
 * through. showPanel opens a two-item dialog and passes the index of the tapped item to
 * wechatShare.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanteza.touch.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.cocos2dx.lib.Cocos2dxActivity;

public class WeixinShare {
	private IWXAPI wxApi;

	/**
	 * 这个必须在分享之前调用一遍，初始化API
	 */
	public void init() {
		wxApi = WXAPIFactory.createWXAPI(Cocos2dxActivity.getContext(), null);
		wxApi.registerApp("WECHAT_APP_ID");
	}

	/**
	 * A flag of 0 sends to a chat session; any other value sends to the timeline.
	 */
	public void wechatShare(int flag) {

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "https://play.google.com/store/apps/details?id=com.npyslchs.touch";

		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "今天，我的女朋友死了";
		msg.description = "今天，我的女朋友死了我能改变过去吗？相信命运吗？爱的力量是无敌的！";

		// The thumbnail is decoded again from the app's drawable resource on every share.
		Bitmap thumb = BitmapFactory.decodeResource(Cocos2dxActivity
				.getContext().getResources(), R.drawable.icon_npysl);
		msg.setThumbImage(thumb);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the transaction id of this request.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene =  (flag==0)?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}

	public void showPanel() {

		final String[] aList = new String[] { "微信", "朋友圈" };

		AlertDialog alert = new AlertDialog.Builder(Cocos2dxActivity.getContext())
				.setIcon(android.R.drawable.btn_star)
				.setTitle("分享到")
				.setItems(aList, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the tapped item's index in aList, so the first item (0) goes to
						// a chat and the second (1) to the timeline.
						wechatShare(which);

					}
				}).create();
		
		alert.show();

	}

}
