/*
 * Forwards each logout outcome from the login helper, whether error, failure or success, to
 * AccountManager.onLogoutDone with the activity given at construction.
 */
package com.jd.lib.now.auth;

import android.app.Activity;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.FailResult;

final class LogoutCallback implements OnCommonCallback
{

	LogoutCallback(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onError(String error)
	{
		AccountManager.onLogoutDone(activity);
	}

	@Override
	public void onFail(FailResult result)
	{
		AccountManager.onLogoutDone(activity);
	}

	@Override
	public void onSuccess()
	{
		AccountManager.onLogoutDone(activity);
	}

	final Activity activity;
}
