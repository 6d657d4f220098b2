/*
 * Turns a tapped call link into a phone call by taking the number from the intent URI, starting
 * the call, then closing.
 */
package com.torneza.im.ui.message;

import android.net.Uri;
import android.os.Bundle;

import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.base.BaseActivity;
import com.prinono.libbusiness.util.IntentUtils;

public class LinkifyCallActivity extends BaseActivity {

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getData();
		if (uri != null && "calllink://".startsWith(uri.getScheme())) {
			String url = uri.toString();
			String phone = url.replace("calllink://", "");
			IntentUtils.gotoCallPhone(this, phone);
		}
		// This runs even when there is no URI or the scheme does not match.
		finish();
	}

}
