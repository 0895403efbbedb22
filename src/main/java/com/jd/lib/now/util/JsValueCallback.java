/*
 * Logs each received value, cast to String, at error level under the loadJsCompat tag.
 */
package com.jd.lib.now.util;

import android.util.Log;
import android.webkit.ValueCallback;

final class JsValueCallback implements ValueCallback
{

	public void logValue(String value)
	{
		Log.e("loadJsCompat", (new StringBuilder("value = ")).append(value).toString());
	}

	@Override
	public void onReceiveValue(Object value)
	{
		logValue((String)value);
	}

}
