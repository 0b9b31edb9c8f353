package com.evlanor.VisitElPaso;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Places a call to the number in the "phoneNumber" extra, then closes.
 */
public class Caller extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String phoneNumber = getIntent().getExtras().getString("phoneNumber");
		startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
		finish();
	}
}
