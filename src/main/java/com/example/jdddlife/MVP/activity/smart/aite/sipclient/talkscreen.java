/*
 * Drives the call screen: it starts a call or takes over an existing one through atsipstack, based
 * on the intent's cmd extra. It shows the local camera preview, sends each camera frame on every
 * active call index, and draws remote video through ViEAndroidGLES20 in a GLSurfaceView that
 * redraws only on request. Two background threads accept connections on SipService's local
 * servers: one reads one whole remote frame per connection, and the other reads JSON control
 * messages that set the frame size the first thread needs. A broadcast receiver tracks a main call
 * index and an optional waiting second index, and closes the screen once every call is idle.
 */
package com.example.jdddlife.MVP.activity.smart.aite.sipclient;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.LocalSocket;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.sip.atsipstack;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.example.jdddlife.MVP.activity.smart.aite.service.SipService;
import com.example.jdddlife.R;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class talkscreen extends Activity {
	private String call_mode;
	private String service_name;
	private String to_username;

	private Button b_up;
	private Button b_down;
	private int ScreenW = 0;
	private int ScreenH = 0;
	private int temp=0;
	
	private LocalSocket m_video_socket;
	private LocalSocket m_ctrl_socket;
	private Thread videoStreamThread;
	private Thread mediaCtrlThread;
	/**
	 * Volatile because both media threads read it while onDestroy clears it; each loop sees the
	 * change only after its current accept returns.
	 */
	private volatile boolean mediarunning=true;
	/**
	 * Call indexes from atsipstack, where -1 means the slot is empty: main_index is the call on
	 * screen and sub_index is a second incoming call.
	 */
	private int main_index=-1;
	private int sub_index=-1;
	private static boolean shouchuang_answer=false;
	private BroadcastReceiver mReceiver=new BroadcastReceiver(){ 
		@Override
		public void onReceive(Context context, Intent intent) {
		String action=intent.getAction();
		if(action.equals(SipService.SIP_CALL_STATE_BROADCAST))
		{
			int index=intent.getIntExtra("index", -1);
			int state=intent.getIntExtra("state", -1);
			int reason=intent.getIntExtra("reason", -1);
			int allidle=intent.getIntExtra("allidle", -1);
			// A broadcast missing any of the four extras is ignored.
			if(index==-1 || state==-1 || reason==-1 || allidle==-1) return;
			if(state==SipService.Top_IDLE)
			{
				if(reason==404 && main_index==index)
				{
					Toast.makeText(talkscreen.this, "对方不在线", 1000).show();
				}
				// When the main call ends while a second call waits, the second call takes the
				// main slot, and it is answered at once if the user chose it through answer_sub.
				if(main_index==index)
				{
					if(sub_index>=0){
						main_index=sub_index;
						sub_index=-1;
						if(isSubActive){
							atsipstack.Answer(main_index);
							isSubActive=false;
						}
					}
				}
				else if(sub_index==index)
				{
					sub_index=-1;
				}
				// With calls still open, ReDraw with -1 sizes clears the remote view instead of
				// leaving the ended call's last frame on screen.
				if(allidle==1){
					current_call_state=SipService.Top_IDLE;
					//通话结束
					finish();
				}
				else
				{
					mViEAndroidGLES20.ReDraw(null, 0, -1, -1);
					remote_Windows.requestRender();
				}
			}
			else 
			if((state==SipService.Top_INCOMING_NORMAL || state==SipService.Top_INCOMING_DOORCALL || state==SipService.Top_INCOMING_MONITOR) && index!=main_index)
			{
				sub_index=index;
				showDialog(talkscreen.this);
			}
			else if(state==SipService.Top_ACCEPT || state==SipService.Top_INCOMING_MONITOR || state==SipService.Top_Phone_ACCEPT)
			{
				if(index==main_index)
				{
					current_call_state=state;
				}
			}
		}// if com.att.state
		else if(action.equals(SipService.SIP_RECORD_STATE_BROADCAST))
		{
			int index=intent.getIntExtra("index", -1);
			int state=intent.getIntExtra("state", -1);
			// Only record states 0 and 1 of the main call are acted on; any other index or state
			// is ignored.
			if(index==main_index){
				if(state==0){
					atsipstack.NeedRecord(index);
				}
				else if(state==1){
					atsipstack.RecordStart(index,"test");
				}
			}
		}
	}	
	};
	/**
	 * Set when the user takes the second call, and read when the main call's idle broadcast
	 * arrives.
	 */
	private boolean isSubActive=false;
	private void showDialog(Context context)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setMessage("是否接听第二路来电？");
		builder.setTitle("提示");
		// The negative button carries the answer action and the positive button rejects the call.
		builder.setNegativeButton("接听", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) {
						answer_sub();
					}
				});
		builder.setPositiveButton("拒绝", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which) {
						atsipstack.HangUp(sub_index);
					}
				});
		builder.show();
	}
	/**
	 * Does not answer directly: it hangs up the main call, and the idle broadcast for main_index
	 * then promotes and answers sub_index; it does nothing unless both slots are set.
	 */
	public void answer_sub(){
		if(sub_index>=0 && main_index>=0){
			isSubActive=true;
			atsipstack.HangUp(main_index);
		}
	}
	private SurfaceHolder sh_local;
	private SurfaceView local_Windows;
	private GLSurfaceView remote_Windows;
	private ViEAndroidGLES20 mViEAndroidGLES20;
	private Camera mCamera=null;   
	private byte[] h264Buff=new byte[2764800];
	private int current_call_state=SipService.Top_IDLE;
	private Camera.PreviewCallback camera_cb=new Camera.PreviewCallback() {				
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			// Frames go out only in an accepted state, or always when this screen dialled a door
			// call (dial_type 1).
			if(current_call_state==SipService.Top_ACCEPT || dial_type==1 || current_call_state==SipService.Top_Phone_ACCEPT){	
				// Scans five outgoing and two incoming slots, where a negative index is an empty
				// slot, and labels each frame 640x480, the size surfaceCreated requests for the
				// preview.
				for(int i=0;i<5;i++)
				{
					if(atsipstack.GetOutIndex(i)<0){
					}
					else
					{					
						atsipstack.RtpVideoSend(atsipstack.GetOutIndex(i),data, data.length, 640, 480, 1);
					}
				}
				for(int i=0;i<2;i++){
					if(atsipstack.GetInIndex(i)<0){
					}
					else
					{					
						
						atsipstack.RtpVideoSend(atsipstack.GetInIndex(i),data, data.length, 640, 480, 1);
						
					}
				}
			}				
		}
	};	
	/**
	 * Message 0 answers the main call, and onDestroy removes pending 0 messages so no answer fires
	 * after teardown.
	 */
	private Handler mHandle2=new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==0){
				atsipstack.Answer(main_index);
			}
		}
	};
	
	private boolean isgoing=false;
	
	/**
	 * Opens at most one camera: it returns if one is already open, prefers the front camera over
	 * the back, and returns without error when neither exists. Any exception releases the camera
	 * so a later call can try again.
	 */
	private void startPreview(int VideoWidth,int VideoHeight)
	{
		 if(Camera.getNumberOfCameras()>0)
		 {
			 if(mCamera!= null) return;
			 int camer_index=FindFrontCamera();
			 if(camer_index<0)
			 {
				 camer_index=FindBackCamera();
				 if(camer_index<0) return;
			 }
			 try
			 {
			  mCamera = Camera.open(camer_index);
			  Camera.Parameters parameters = mCamera.getParameters();
			  parameters.setPreviewFormat(ImageFormat.YV12);
			  
			  parameters.setPreviewSize(VideoWidth, VideoHeight);
			  mCamera.cancelAutoFocus();
			  mCamera.setPreviewCallback(camera_cb);
			  mCamera.setParameters(parameters);
			  mCamera.setPreviewDisplay(sh_local);
			  if(mCamera!=null)
				  mCamera.startPreview();
			 }
			 catch(Exception e)
			 {
				 releaseCamera();
			 }
		 }
	}
		
	/**
	 * Remote frame size set by the control thread, and the video thread drops frames while either
	 * value is 0; volatile because they are written and read on different threads.
	 */
	private volatile int remoteW=0;
	private volatile int remoteH=0;
	private void releaseCamera()
	{
		try
		{
			if(mCamera != null)
			{
				// The callback is cleared before stopping, so camera_cb gets no frames during
				// teardown, and mCamera is nulled so startPreview can open a camera again.
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();
				mCamera.release();
				mCamera=null;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Returns the first front-facing camera index, or -1 when there is none.
	 */
	private int FindFrontCamera() {  
        int cameraCount = 0;  
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();  
        cameraCount = Camera.getNumberOfCameras(); // 得到摄像头的个数   
  
        for (int i = 0; i < cameraCount; i++) {  
            Camera.getCameraInfo(i, cameraInfo); // 得到每一个摄像头的信息   
            // 代表摄像头的方位，目前有定义值两个分别为CAMERA_FACING_FRONT前置和CAMERA_FACING_BACK后置   
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {   
                return i;
            }   
        }   
        return -1;  
    }  
	/**
	 * Returns the first back-facing camera index, or -1 when there is none.
	 */
	private int FindBackCamera(){
		 int cameraCount = 0;  
	        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();  
	        cameraCount = Camera.getNumberOfCameras(); // 得到摄像头的个数   
	  
	        for (int i = 0; i < cameraCount; i++) {  
	            Camera.getCameraInfo(i, cameraInfo); // 得到每一个摄像头的信息   
	            // 代表摄像头的方位，目前有定义值两个分别为CAMERA_FACING_FRONT前置和CAMERA_FACING_BACK后置   
	            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {   
	                return i;
	            }   
	        }   
	        return -1;  
	}
	/**
	 * -1 for an incoming call, 0 normal, 1 door and 2 monitor; only the value 1 changes how frames
	 * are sent.
	 */
	private int dial_type=-1;
	private Handler mHandle=new Handler(){
		public void handleMessage(Message msg) {
			// Message 0 passes the main call index to atsipstack.IsneedRecord.
			if(msg.what==0){
				atsipstack.IsneedRecord(main_index);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talkscreen);
		Intent intent = getIntent();
		IntentFilter filter=new IntentFilter();
		filter.addAction(SipService.SIP_CALL_STATE_BROADCAST);
		filter.addAction(SipService.SIP_RECORD_STATE_BROADCAST);
		// Registered before any call is placed so early state broadcasts are caught, and
		// unregistered in onDestroy.
		registerReceiver(mReceiver, filter);
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioManager.setMode(AudioManager.MODE_NORMAL);
		audioManager.setSpeakerphoneOn(true);
		atsipstack.openglinit();
		// 640 by 480 matches the preview size and the frame size passed to RtpVideoSend.
		atsipstack.H264Init(640, 480, 160000);
		b_up = findViewById(R.id.btn_up);
		b_down = findViewById(R.id.btn_down);

		final DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenW = dm.widthPixels;
		ScreenH = dm.heightPixels;
		ButtonListener Listener = new ButtonListener();
		b_up.setOnTouchListener(Listener);
		b_down.setOnTouchListener(Listener);

		// Swaps the values so ScreenW always holds the shorter side.
		if (ScreenW > ScreenH) {
			temp = ScreenW;
			ScreenW = ScreenH;
			ScreenH = temp;
		}
		remote_Windows = findViewById(R.id.sv);
		remote_Windows.setEGLContextClientVersion(2);
		mViEAndroidGLES20=new ViEAndroidGLES20();
		remote_Windows.setRenderer(mViEAndroidGLES20);
		// Frames are drawn only when requestRender is called by the video thread or the receiver.
		remote_Windows.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		local_Windows=findViewById(R.id.sv2);
		sh_local=local_Windows.getHolder();
		sh_local.addCallback(new SurfaceHolder.Callback() {
			
			@Override
			public void surfaceDestroyed(SurfaceHolder arg0) {
				
			}
			
			@Override
			public void surfaceCreated(SurfaceHolder arg0) {
				// The preview can start only once the surface exists, because setPreviewDisplay
				// needs sh_local.
				startPreview(640,480);
			}
			
			@Override
			public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
				
			}
		});
		
		
		mediarunning=true;
		videoStreamThread=new Thread(){
			public void run()
			{			
				byte []read_buff=new byte[1280*720*2];
				byte []video_buff=new byte[1280*720*2];
				int r_len,all_size;
				while(mediarunning)
				{

					try {
						
						// Blocks until a peer connects.
						m_video_socket=SipService.m_video_server.accept();
						if(m_video_socket!=null)
						{
							InputStream is=m_video_socket.getInputStream();
							
							// one connection carries one whole frame
							all_size=0;
							boolean oversize=false;
							// Reads until the peer closes, so one connection carries one frame. A
							// frame larger than the 1843200-byte buffer is still read to the end
							// but flagged, then dropped.
							while((r_len=is.read(read_buff))>=0)
							{
								if(oversize || r_len>video_buff.length-all_size)
								{
									oversize=true;
									continue;
								}
								System.arraycopy(read_buff, 0, video_buff, all_size, r_len);
								all_size+=r_len;
							}
							// Frames that arrive before a video_ctrl "open" message has set the
							// size are dropped.
							if(!oversize && all_size>0 && remoteW>0 && remoteH>0){
								mViEAndroidGLES20.ReDraw(video_buff, all_size, remoteW, remoteH);
								remote_Windows.requestRender();
							}

							m_video_socket.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
						try {
							if(m_video_socket!=null) m_video_socket.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
				}
			}
		};
		
		mediaCtrlThread=new Thread(){
			public void run()
			{
				int r_len;
				byte[] rec_buff=new byte[1024];
				while(mediarunning)
				{
					try {
						m_ctrl_socket=SipService.m_media_ctrl_server.accept();
						if(m_ctrl_socket!=null)
						{
							InputStream is=m_ctrl_socket.getInputStream();
							// A single read of up to 1024 bytes, so the whole JSON message must
							// arrive in it; a -1 result becomes an empty string, which fails to
							// parse and is only printed.
							r_len=is.read(rec_buff);
							
							
							String msg=new String(rec_buff,0,Math.max(r_len,0));
							JSONObject jobj;
							String cmd;
							try {
								jobj = new JSONObject(msg);
								cmd=jobj.getString("cmd");
								if(cmd.equals("audio_ctrl"))
								{
									String state=jobj.getString("state");
									if(state.equals("open"))
									{
										
									}
									else if(state.equals("close"))
									{
										
									}
								}
								else if(cmd.equals("video_ctrl"))
								{
									String state=jobj.getString("state");
									if(state.equals("open"))
									{
										// w and h arrive as JSON strings and are parsed to ints
										// here.
										remoteW=Integer.valueOf(jobj.getString("w"));
										remoteH=Integer.valueOf(jobj.getString("h"));
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							m_ctrl_socket.close();
						}

					} catch (IOException e) {
						e.printStackTrace();
						try {
							if(m_ctrl_socket!=null) m_ctrl_socket.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
				}
				
			}
		};
		
		videoStreamThread.start();
		mediaCtrlThread.start();
		
		dial_type=-1;
		String cmd=intent.getStringExtra("cmd");
		// "dail" places a call chosen by call_mode, "income" takes over an existing call, and any
		// other value closes the screen.
		if (cmd.equals("dail")) {
			call_mode = intent.getStringExtra("call_mode");
			service_name = intent.getStringExtra("service_name");
			to_username = intent.getStringExtra("to_username");
			current_call_state=SipService.Top_DIALING;
			if (call_mode.equals("normal")) {
				main_index=atsipstack.NormalCall(service_name,to_username);
				dial_type=0;
			} else if (call_mode.equals("door")) {
				main_index=atsipstack.OutdoorCall(service_name, to_username);
				// A negative index means the call could not be placed, so the screen closes.
				if(main_index<0)
					finish();
				dial_type=1;
			} else if (call_mode.equals("monitor")) {
				main_index=atsipstack.MonitorCall(service_name, to_username,"87654321", 0);
				if(main_index<0)
					finish();
				dial_type=2;
			} else {
				Toast.makeText(talkscreen.this, "参数不对", 1000).show();
				finish();
			}
		}
		else if(cmd.equals("income")){
			to_username=intent.getStringExtra("to_username");
			// The index defaults to 0; the screen closes if the state extra is missing or the
			// stack already reports that call as idle.
			main_index=intent.getIntExtra("index", 0);
			current_call_state=intent.getIntExtra("state", -1);
			if(current_call_state<0 || atsipstack.GetCallState(main_index)==SipService.Top_IDLE)
				finish();
		}
		else
		{
			finish();
		}
	}
	
	
	@Override
	protected void onDestroy() {
		// The receiver is removed before HangUpAll, so call-state broadcasts that arrive during
		// teardown are not handled by this screen.
		unregisterReceiver(mReceiver);
		isgoing=false;
		mHandle2.removeMessages(0);
		atsipstack.HangUpAll();
		releaseCamera();
		mediarunning=false;
		atsipstack.MediaThreadExit();
		atsipstack.openglclose();
		atsipstack.CloseMp4();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		remote_Windows.destroyDrawingCache();
	}

	class ButtonListener implements View.OnTouchListener {
		public boolean onTouch(View v, MotionEvent event) {
			// Acts only on ACTION_DOWN, and returning false leaves the event to the button's own
			// handling.
			if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
			if (v.getId() == R.id.btn_up) {
				atsipstack.Answer(main_index);				
			}
			if (v.getId() == R.id.btn_down) {
				atsipstack.HangUpAll();
			}
			return false;
		}
	}
}
