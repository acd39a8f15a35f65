/*
 * Stand-in for the old WeChat SDK's factory: its IWXAPI hands a share request to the WeChat app,
 * a host that is not here, as an Intent for WeChat's package.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
	public static final String WECHAT_PACKAGE = "com.tencent.mm";

	public static IWXAPI createWXAPI(final Context context, final String appId) {
		return new IWXAPI() {
			private String registered = appId;

			@Override
			public boolean registerApp(String appId) {
				// Always returns true here, whereas the WeChat SDK can refuse, as when WeChat is
				// not installed.
				registered = appId;
				return true;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				if (registered == null || req.message == null) {
					return false;
				}
				context.startActivity(new Intent(Intent.ACTION_SEND).setPackage(WECHAT_PACKAGE)
						.putExtra("appId", registered)
						.putExtra("transaction", req.transaction)
						.putExtra("scene", req.scene)
						.putExtra("title", req.message.title)
						.putExtra("description", req.message.description)
						.putExtra("webpageUrl", req.message.mediaObject.webpageUrl)
						.putExtra("thumbData", req.message.thumbData));
				return true;
			}
		};
	}
}
