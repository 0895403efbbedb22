// Stand-in for the push service's SDK: the Activity base class its screens extend.
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
