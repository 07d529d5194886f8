/*
 * Starts SipService in this app's own package on any broadcast it receives, using an intent whose
 * action names the service. Setting the package makes the intent explicit, which Android requires
 * for starting services.
 */
package com.example.jdddlife.MVP.activity.smart.aite.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		//boot
	  	Intent i = new Intent("com.example.jdddlife.MVP.activity.smart.aite.service.SipService");

	    i.setAction("com.example.jdddlife.MVP.activity.smart.aite.service.SipService");

	    i.setPackage(context.getPackageName());
	            
	    context.startService(i);

	}
}
