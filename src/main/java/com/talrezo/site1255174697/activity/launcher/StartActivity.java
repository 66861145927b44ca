package com.talrezo.site1255174697.activity.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.talrezo.site1255174697.activity.MainActivity;
import com.elvatra.yanyu.activity.XActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash screen: it moves to MainActivity once both the one second timer and SDK init have
 * finished (successfully or not), or as soon as the timer sees the SDK already initialized.
 */
public class StartActivity extends XActivity {

	// 计时器与SDK初始化中后完成的一方负责跳转主页
	private boolean isInitEnd = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		execute();
		AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
			@Override
			public void onSuccess() {
				Log.d("Application", "初始化成功");
				AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("YOUR_TAOKE_PID", null, null);

				AlibcTradeSDK.setTaokeParams(alibcTaokeParams);

				AlibcTradeSDK.setSyncForTaoke(true);

				AlibcTradeSDK.setForceH5(true);//强制使用H5

				// Whichever of the timer and init callback runs second starts MainActivity. Both
				// run on the main thread, so the flag needs no locking.
				if (isInitEnd) {
					startActivity();
				} else {
					isInitEnd = true;
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				// A failed init has ended too: the main screen opens without the SDK.
				Log.d("Application", "初始化失败"+code+"  "+msg);
				if (isInitEnd) {
					startActivity();
				} else {
					isInitEnd = true;
				}
			}
		});
	}

	private void startActivity(){
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	 private Timer timer;

	private void execute() {
		timer = new Timer();
		// Single run after 1000 ms; onDestroy cancels it, so leaving the splash early opens nothing.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// If the SDK is already initialized here, the jump happens at once. The
						// init callback can still find the flag false and set it, so no second
						// start happens from it.
						if (AlibcTradeSDK.isInitialized()) {
							// 初始化已经结束, SDK 可用
							startActivity();
						} else {
							if (isInitEnd) {
								startActivity();
							} else {
								isInitEnd = true;
							}
						}
					}
				});
			}
		}, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}

}
