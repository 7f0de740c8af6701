/*
 * Runs ccplay in-app payments. The constructor starts SDK init through CcplayWrapper with this
 * object as the IAP adapter and reports code 5 or 6. A payment goes, on the main thread, through
 * three checks (init, network, login), logging in first when needed. Next comes a server request
 * that fills mOrderId and mChannelProductId, and then payInSDK, which works out the amount and
 * picks one of three SDK pay calls. The SDK answers through payListener, and every result, from
 * any step, is passed to IAPWrapper.onPayResult by payResult.
 */
package com.game.framework;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.game.Util.SdkHttpListener;
import com.lion.ccpay.sdk.CCPaySdk;
import com.lion.ccsdk.SdkPayListener;

import java.math.BigDecimal;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPOnlineCcplay implements InterfaceIAP {
	private static final String LOG_TAG = "IAPOnlineCcplay";
	private Context mContext = null;
	private Activity mActivity = null;
	private InterfaceIAP mAdapter = null;
	/**
	 * Set only when the server returns status "ok"; payInSDK passes it both as the order id and as
	 * the trailing argument of each pay call.
	 */
	private String mOrderId = "";
	private String mChannelProductId = "";
    /**
     * 支付状态返回
     */
	public SdkPayListener payListener = new SdkPayListener() {
		
        // Maps SDK status to result codes: 200 gives 0, 201 gives 1 and 203 gives 2, while any
        // other status except 202 gives 1 with the status appended. For example, status 500
        // reports "pay fail;status:500".
        @Override
        public void onPayResult(int status, String tn, String money) {
            String text = "";
            switch (status) {
            case  200:
                text = "支付成功\n";
                payResult(0, "pay success");
                break;
            case  201:
                text = "支付失败\n";
                payResult(1, "pay fail");
                break;
            // Status 202 is only logged and no payResult is sent.
            case  202:
                text = "支付结果未知\n";
                break;
            case  203:
                text = "支付取消\n";
                payResult(2, "pay cancel");
                break;
            default:
            	payResult(1, "pay fail;status:"+status);
                break;
            }
            LogD(text + "status:" + status + "\ntn:" + tn + "\nmoney:" + money);
        }
    };
	/**
	 * mAdapter points at this instance so init and pay results are reported for it, and SDK init
	 * starts as soon as the plugin is built.
	 */
	public IAPOnlineCcplay(Context context) {
		mContext = context;
		mActivity = (Activity) context;
		mAdapter = this;
		configDeveloperInfo(PluginHelper.getParamsInfo());
	}

	@Override
	public String getOrderId() {
		return mOrderId;
	}


	@Override
	public String getPluginId() {
		LogD("getPluginId() invoked!");
		return CcplayWrapper.getInstance().getPluginId();
	}

	@Override
	public String getPluginVersion() {
		LogD("getPluginVersion() invoked!");
		return CcplayWrapper.getInstance().getPluginVersion();
	}

	
	@Override
	public String getSDKVersion() {
		LogD("getSDKVersion() invoked!");
		return CcplayWrapper.getInstance().getSDKVersion();
	}

	

	/**
	 * Checks run in order: not inited gives code 1, no network gives code 3, and otherwise the
	 * order request starts, after a login if isLogined is false.
	 */
	@Override
	public void payForProduct(Hashtable<String, String> productInfo) {
		LogD("payForProduct(" + productInfo.toString()+ ")invoked!");
		final Hashtable<String, String> curCPInfo = productInfo;
		
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (!CcplayWrapper.getInstance().isInited()) {
					payResult(1, "init fail");
				}
				else if (!PluginHelper.networkReachable(mActivity)) {
					payResult(3, "Network not available!");
				}
				else if (CcplayWrapper.getInstance().isLogined()) {
					getPayOrderId(curCPInfo);
				}
				else {
					// The same product info is carried through the login, so a successful login
					// continues straight into the order request; a failed login reports code 1
					// with the login message.
					CcplayWrapper.getInstance().userLogin(mActivity, new ILoginCallback() {
						@Override
						public void onSuccessed(int resultCode, String resultMsg) {
							getPayOrderId(curCPInfo);
						}
						
						@Override
						public void onFailed(int resultCode, String resultMsg) {
							payResult(1, "login fail,msg:" + resultMsg);
						}
					});
				}
			}
		});
	}


	@Override
	public void setDebugMode(boolean bDebug) {
		LogD("setDebugMode(" + bDebug + ") invoked! it is not used.");
	}


	/**
	 * 配置开发者信息
	 */
	private void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		LogD("configDeveloperInfo(" + cpInfo.toString()+ ")invoked!");
		final Hashtable<String, String> curCPInfo = cpInfo;
	
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				
				ILoginCallback listener = new ILoginCallback() {
					@Override
					public void onSuccessed(int resultCode, String resultMsg) {
						payResult(5, resultMsg);
					}
					
					@Override
					public void onFailed(int resultCode, String resultMsg) {
						payResult(6, resultMsg);
					}
				};
				
				// initSDK returns true on repeated calls too, so code 5 is reported whenever init
				// has already run; code 6 comes only from a false return.
				if (!CcplayWrapper.getInstance().initSDK(mContext, curCPInfo,mAdapter,listener)) {
					payResult(6, "initSDK false");
				}
				else {
					payResult(5, "initSDK success");
				}
			}
		});		
	}
	
	/**
	 * A null result from IAPWrapper.getOrderInfo reports code 4 and stops. Otherwise plugin_id is
	 * added and the server is asked for an order; status "ok" stores the order ids and moves on to
	 * payInSDK, and any other outcome reports code 1.
	 */
	private void getPayOrderId(final Hashtable<String, String> productInfo) {
		Hashtable<String, String> orderInfo = IAPWrapper.getOrderInfo(productInfo, CcplayWrapper.getInstance().getUserID());

		if (orderInfo == null) {
			payResult(4, "something is null");
		} else {
			orderInfo.put("plugin_id", getPluginId());
			LogD("orderInfo:" + orderInfo.toString());
			
			//获取orderId，去调用sdk的支付接口
			IAPWrapper.getPayOrderId(mContext, orderInfo, new SdkHttpListener() {
				@Override
				public void onResponse(String response) {
					LogD("getPayOrderId onResponse:" + response);
					try {
						JSONObject jsonObject = new JSONObject(response);
						// getString throws if status is missing, which lands in the catch and
						// reports code 1.
						String status  = jsonObject.getString("status");
						
						if (status != null && status.equals("ok")) {
							JSONObject dataJsonObj = jsonObject.getJSONObject("data");								
							// Both order_id and channel_product_id are required; a missing key
							// throws JSONException and the payment fails with code 1.
							mOrderId = dataJsonObj.getString("order_id");
							mChannelProductId = dataJsonObj.getString("channel_product_id");
							payInSDK(productInfo);
						} 
						else {
							payResult(1, "status error");
						}
					} catch (JSONException e) {
						LogE("getPayOrderId response error",e);
						payResult(1, "getPayOrderId onResponse error");
					}
				}

				@Override
				public void onError() {
					payResult(1, "getPayOrderId onError");
				}
			});
		}
	}
	
    /**
     * Builds the pay parameters. A missing or non-numeric Product_Price or Product_Count throws,
     * and the catch reports code 1.
     */
    private void payInSDK(Hashtable<String, String> productInfo) {
		try {
			final String productName;
			final float money;// 金额
			final String payType;
			productName = productInfo.get("Product_Name");
			if(productInfo.get("Pay_Type") == null){
				payType = CcplayWrapper.getInstance().getPayType();
			}else{
				payType =productInfo.get("Pay_Type");
			}
			 
			
			String productPrice = productInfo.get("Product_Price");
			String productCount = productInfo.get("Product_Count");
			int count = 0;
			// A count below 1 becomes 1; for example "0" or "-2" pays for one item.
			if (Integer.parseInt(productCount) < 1) {
				count = 1;
			} else {
				count = Integer.parseInt(productCount);
			}
			BigDecimal _productPrice = new BigDecimal(productPrice);
			BigDecimal _productCount = new BigDecimal(count);
			// The product is taken in BigDecimal before the float conversion. For example, price
			// "6.5" with count 3 gives 19.5, and a price of "0" is raised to 0.01 on the next
			// line.
			float price = _productPrice.multiply(_productCount).floatValue();
	        money = price < 0.01f ? 0.01f : price;
	        LogD("payInSDK---pay params : " + productInfo.toString());
	       
			
			PluginWrapper.runOnMainThread(new Runnable() {				
				@Override
				public void run() {
					// The new pay version always sends the computed amount. The old version sends
					// no amount when payType equals "固定金额" and uses the channel product id; any
					// other pay type sends the amount through payOld15Custom.
					if (CcplayWrapper.getInstance().isNewPayVersion()) {
						CCPaySdk.getInstance().pay(mActivity, mOrderId, productName, String.valueOf(money), mOrderId, payListener);
					}else{
						if("固定金额".equals(payType)){
							
							CCPaySdk.getInstance().payOld15(mActivity, mOrderId,mChannelProductId, mOrderId, payListener);
						}else{
							
							CCPaySdk.getInstance().payOld15Custom(mActivity, mOrderId,mChannelProductId,String.valueOf(money), mOrderId, payListener);
						}
						
					}
					
					
				}
			});
			
			
		} catch (final Exception e) {
			LogE("payInSDK error",e);
			payResult(1, "payInSDK error");
		}
	}
	
	
	protected void LogE(String msg, Exception e) {
		if (e == null) {
			Log.e(LOG_TAG, msg);
			PluginHelper.LogE(LOG_TAG, msg);
		} else {
			PluginHelper.LogE(LOG_TAG, msg, e);
		}
	}

	protected void LogD(String msg) {
		try {
			Log.d(LOG_TAG, msg);
			PluginHelper.LogD(LOG_TAG, msg);
		} catch (Exception e) {
			LogE("LogD error",e);
		}
	}
	
	/**
	 * Every pay and init outcome reaches IAPWrapper.onPayResult through here, reported for
	 * mAdapter.
	 */
	public void payResult(int code, String msg) {
		LogD("payResult( " + code + ", " + msg + ") invoked!");
		IAPWrapper.onPayResult(mAdapter, code, msg);
	}

}
