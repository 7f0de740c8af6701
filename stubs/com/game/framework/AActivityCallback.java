// Stand-in for the game SDK framework (the host that loads this plug-in): the Activity events
// that the host forwards to a plug-in.
package com.game.framework;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public abstract class AActivityCallback {
	public abstract void onStart();
	public abstract void onSaveInstanceState(Bundle outState);
	public abstract void onResume();
	public abstract void onRestoreInstanceState(Bundle savedInState);
	public abstract void onRestart();
	public abstract void onPause();
	public abstract void onNewIntent(Intent intent);
	public abstract void onDestroy();
	public abstract void onConfigurationChanged(Configuration newConfig);
	public abstract void onBackPressed();
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
