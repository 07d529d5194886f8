/*
 * Keeps a SIP intercom stack registered and turns its status messages into app events. onStart,
 * guarded by isrunning, binds named local server sockets, watches connectivity changes, and starts
 * a thread. That thread initializes and registers the stack, then accepts one connection per
 * message on the status socket. Each message is a JSON object whose cmd picks the handling: call
 * states are broadcast or, for incoming calls when talkscreen is not on top, open talkscreen
 * directly; record states are broadcast; registration states are only logged. onDestroy starts the
 * service again.
 */
package com.example.jdddlife.MVP.activity.smart.aite.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.sip.atsipstack;
import android.text.TextUtils;
import android.util.Log;

import com.example.jdddlife.MVP.activity.smart.aite.sipclient.talkscreen;
import com.example.jdddlife.tools.DDSP;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SipService extends Service{
	
	/**
	 * These fields are public static, so they can be reached without a service instance. Each
	 * stays null if binding failed before it.
	 */
	public static LocalServerSocket m_video_server;
	public static LocalServerSocket m_audio_server;
	public static LocalServerSocket m_sc_video_server;
	public static LocalServerSocket m_sc_audio_server;
	public static LocalServerSocket m_media_ctrl_server;
	
	//电话状态监听
	public static final String SIP_CALL_STATE_BROADCAST = "com.att.siptalk.state";
	
	//注册状态监听
	public static final String SIP_CALL_STATE_REGISTER  = "com.att.siptalk.registerstat";
	public static final String  Ctrl_RecvBuffer = "com.atte.service.recvmsg";

	//录制状态监听
	public static final String SIP_RECORD_STATE_BROADCAST = "com.att.siptalk.recordstate";

	/**
	 * These are the call state codes carried in the state field of callstate messages. Of these,
	 * 2, 5 and 6 are the incoming cases that may open talkscreen.
	 */
	public static final int Top_IDLE		   =0;
	public static final int Top_DIALING      =1;
	public static final int Top_INCOMING_NORMAL =2;
	public static final int Top_ACCEPT       =3;
	public static final int Top_Sub_ACCEPT   =4;
	public static final int Top_INCOMING_MONITOR =5;
	public static final int Top_INCOMING_DOORCALL =6;
	public static final int Top_Cancel_INFULL =7;
	public static final int Top_Cancel_OUTFULL =8;
	public static final int Top_Phone_ACCEPT =9;
	public static final int Top_BUSY=10;
	public static final int Top_SHOUCHUANG_ANSWER =100;
	
	  
    public static int mVideoChannel=-1;
    public static int mAudioChannel=-1;
    
	private LocalServerSocket mserver;
	private LocalSocket receiver;	
	
	private Handler mHandle;
	
	private Context mContext;

	private Thread sipStatelThread;
	
	/**
	 * Set as soon as setup begins, so later starts of the service skip rebinding the sockets and
	 * starting another thread. The status loop runs while it is true.
	 */
	public boolean isrunning =false;
	private NetworkChangeReceive networkChangeReceive;

    public  DatagramSocket datagramSocket = null;

	public SipService(){

	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
	}

	/**
	 * Checks only the top activity of the most recent task against className. Returns false for a
	 * null context, an empty name or an empty task list.
	 */
	private boolean isForeground(Context context, String className) {
	    if (context == null || TextUtils.isEmpty(className))
	        return false;

	    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
	    List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1); 
	    if (list != null && list.size() > 0) {
	        ComponentName cpn = list.get(0).topActivity;  
	        if (className.equals(cpn.getClassName()))
	            return true;
	    }

	    return false;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {

		mContext = this.getApplicationContext();

		// Without this guard, a second start would try to bind the same socket names again.
		if(!isrunning){
			isrunning=true;
			// The sockets are bound in order. If one throws, the ones after it stay unbound and
			// the exception is only logged.
			try {
				mserver = new LocalServerSocket("com.att.siptalk.state.localsocket");
				m_video_server    = new LocalServerSocket("com.att.siptalk.videostream.localsocket");
				m_audio_server    = new LocalServerSocket("com.att.siptalk.audiostream.localsocket");
				m_sc_video_server    = new LocalServerSocket("com.att.siptalk.videostream.sclocalsocket");
				m_sc_audio_server    = new LocalServerSocket("com.att.siptalk.audiostream.sclocalsocket");
				m_media_ctrl_server = new LocalServerSocket("com.att.siptalk.mediactrl.localsocket");
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			IntentFilter filter = new IntentFilter();
	        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
	        networkChangeReceive = new NetworkChangeReceive();
	        registerReceiver(networkChangeReceive, filter);
	        
	        // Runs registration and the blocking accept loop off the main thread.
	        sipStatelThread= new Thread(){
				public void run() {
				    byte[] inputBuffer = new byte[1024];
					atsipstack.SetDeviceType(200);
					// With no stored account, the thread ends before registering and no status
					// messages are read.
					if(TextUtils.isEmpty(DDSP.getUserAccount())){
						return;
					}
					// The account must contain a "-" so that both parts exist. For example, "a-b"
					// splits into "a" and "b", which go to Init in that order.
					String[] split = DDSP.getUserAccount().split("-");
					atsipstack.Init(1,split[0],split[1]);
					// The server host name is resolved here, on this thread, and null is passed as
					// the address if resolution fails.
					atsipstack.Register("public", getServerIp(),8080,1);
					// Without the status socket (its name already bound) there is nothing to accept from.
					if(mserver==null){
						return;
					}
					int ret = 0;	
					Intent intent = null;
					while(isrunning){
						try {
							// Blocks until the stack connects. Each connection carries one message
							// and is closed after a single read.
							receiver = mserver.accept();
							if(receiver!=null){
								InputStream input  = receiver.getInputStream();
								// The message is taken from one read of at most 1024 bytes.
								ret = input.read(inputBuffer);
								receiver.close();
								// An empty or failed read skips parsing, and the loop accepts the
								// next connection.
								if(ret > 0){	
									// 将收到的数据转为字符串，再转成JSONObject
									String recvdat = new String(inputBuffer,0,ret);
									Log.d("sip","recvdat---->" + recvdat);
									try {
										JSONObject monitorMsg = new JSONObject(recvdat);
										String cmd = monitorMsg.getString("cmd");
										Log.d("sip","cmd---->" + cmd);
										// Registration state is logged only, and no broadcast is
										// sent.
										if(cmd.equals("registerstate")){
											int state = monitorMsg.getInt("state");
											String regname = monitorMsg.getString("name");
											Log.d("sip","regname---->" + regname);
											Log.d("sip","state---->" + state);
										}else if(cmd.equals("callstate")){
											int state = monitorMsg.getInt("state");
											int index = monitorMsg.getInt("index");
											int reason = monitorMsg.getInt("reason");
											int allidle = monitorMsg.getInt("allidle");
											Log.d("sip","state---->" + state);
											Log.d("sip","index---->" + index);
											Log.d("sip","reason---->" + reason);
											Log.d("sip","allidle---->" + allidle);
                                            // For states 5, 6 and 2, if talkscreen is already on
                                            // top it gets the state by broadcast like any other
                                            // call state. Otherwise talkscreen is started with the
                                            // call details and the peer name from the stack.
                                            intent = new Intent();
                                            //监控、门口机呼入或普通来电时，若talkscreen不在前台则跳到talkscreen
											if(state==Top_INCOMING_MONITOR||state==Top_INCOMING_DOORCALL||state==Top_INCOMING_NORMAL){
                                                //处于最前端的activity
												if(isForeground(mContext, talkscreen.class.getName())){
													intent.setAction(SIP_CALL_STATE_BROADCAST);
													intent.putExtra("index", index);
													intent.putExtra("state", state);
													intent.putExtra("reason", reason);
													intent.putExtra("allidle", allidle);
													mContext.sendBroadcast(intent);
												}
												else{
													intent.putExtra("cmd", "income");
													intent.putExtra("to_username",atsipstack.GetCallPeerName(index));
													intent.putExtra("index", index);
													intent.putExtra("allidle", allidle);
													intent.putExtra("state", state);
													// Starting an activity from a service context
													// requires a new task.
													intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													intent.setClass(mContext, talkscreen.class);
													startActivity(intent);
												}
											}else{
												intent.setAction(SIP_CALL_STATE_BROADCAST);
												intent.putExtra("index", index);
												intent.putExtra("state", state);
												intent.putExtra("reason", reason);
												intent.putExtra("allidle", allidle);
												mContext.sendBroadcast(intent);
											}
										}else if(cmd.equals("recordstate")){
											int state = monitorMsg.getInt("state");
											int idx    = monitorMsg.getInt("index");
											intent = new Intent();
											intent.setAction(SIP_RECORD_STATE_BROADCAST);
											intent.putExtra("index", idx);
											intent.putExtra("state", state);
											mContext.sendBroadcast(intent);
										}
									} catch (JSONException e) {
										// A malformed message or a missing field is logged, and
										// the loop keeps running.
										e.printStackTrace();
									}
									continue;
								}
							}
						} catch (IOException e1) {
							e1.printStackTrace();
						} 
					}
					
					// Reached only after isrunning turns false. It closes the status, video, audio
					// and media-control sockets.
					try {
						mserver.close();
						m_video_server.close();
						m_audio_server.close();
						m_media_ctrl_server.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			};
			isrunning=true;
			sipStatelThread.start();
		}		
	}
	
	@Override
	public void onDestroy() {
		// The receiver is unregistered only if onStart created it.
		if(networkChangeReceive!=null) unregisterReceiver(networkChangeReceive);
		super.onDestroy();
		// Restarts the service as it is destroyed, using the same explicit action and package as
		// BootBroadcastReceiver.
		Intent intentservice = new Intent("com.example.jdddlife.MVP.activity.smart.aite.service.SipService");
		intentservice.setPackage(getPackageName());
		startService(intentservice);
	}
	
	/**
	 * Resolves the SIP server host name on each call with a blocking lookup, and returns null if
	 * the name cannot be resolved.
	 */
	public static String getServerIp(){
        String ip = null;
        try {
        	ip = InetAddress.getByName("sip.intercom.example").getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			Log.d("sip","ServerIp："+e.getMessage());
		}
        return ip;
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		// The service is only started, never bound, so binding returns no interface.
		return null;
	}
	
	/**
	 * Refreshes the stack's registration on every connectivity change, whether or not a network is
	 * available.
	 */
	class NetworkChangeReceive extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 
	        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo(); 
	        if (networkInfo != null && networkInfo.isAvailable()) {  
	        	atsipstack.ReflashRegister();
	        } else {
	        	atsipstack.ReflashRegister();
	        }
	        
		}
		
	}
}
