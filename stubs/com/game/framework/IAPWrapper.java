// Stand-in for the game SDK framework (the host that loads this plug-in): hands pay results to
// the game, builds order info, and stands for the framework's order server.
package com.game.framework;

import android.content.Context;
import android.util.Log;

import com.game.Util.SdkHttpListener;

import java.util.Hashtable;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class IAPWrapper {

	/** A copy of productInfo with uid, or null when uid or a required product field is missing. */
	public static Hashtable<String, String> getOrderInfo(Hashtable<String, String> productInfo, String uid) {
		for (String value : new String[] { uid, productInfo.get("Product_Id"), productInfo.get("Product_Name"), productInfo.get("Product_Price") }) {
			if (value == null || value.isEmpty())
				return null;
		}
		Hashtable<String, String> orderInfo = new Hashtable<String, String>(productInfo);
		orderInfo.put("uid", uid);
		return orderInfo;
	}

	/** Gives a new order id for the product. */
	public static void getPayOrderId(Context context, Hashtable<String, String> orderInfo, SdkHttpListener listener) {
		if (!PluginHelper.networkReachable(context)) {
			listener.onError();
			return;
		}
		Map<String, String> data = Map.of("order_id", UUID.randomUUID().toString(), "channel_product_id", orderInfo.get("Product_Id"));
		listener.onResponse(new JSONObject(Map.of("status", "ok", "data", data)).toString());
	}

	public static void onPayResult(InterfaceIAP adapter, int code, String msg) {
		Log.d("IAPWrapper", code + " " + msg);
	}
}
