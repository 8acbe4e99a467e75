// Stand-in for the payment SDK's (com.yeekoo) base activity: the SDK's screens report back to it
// as a started activity's result would.
package com.yeekoo.sdk;

import android.app.Activity;
import android.content.Intent;

public class ControlActivity extends Activity
{
	public void onSdkResult(int requestCode, int resultCode, Intent data)
	{
		onActivityResult(requestCode, resultCode, data);
	}
}
