/* Stand-in for the Easemob chat UI demo (not served by any registry): common base class of the chat activities. */
package com.easemob.chatuidemo.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
