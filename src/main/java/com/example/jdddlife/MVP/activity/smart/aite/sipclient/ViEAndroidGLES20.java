/*
 * Renders remote video frames on a GLES 2.0 surface by passing a shared frame buffer to atsipstack
 * on the GL thread. A non-GL thread stores each frame with ReDraw, and onDrawFrame draws the
 * stored frame, or just clears the screen while no size is set. A ReentrantLock guards the buffer
 * and size between the two threads. onSurfaceCreated sets texture coordinates and onSurfaceChanged
 * passes the viewport size to atsipstack.
 */
package com.example.jdddlife.MVP.activity.smart.aite.sipclient;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.sip.atsipstack;
import android.util.Log;

import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ViEAndroidGLES20 implements GLSurfaceView.Renderer {
	/**
	 * Held around every read and write of the frame fields, so a frame is never drawn while ReDraw
	 * is halfway through copying it.
	 */
	private ReentrantLock nativeFunctionLock = new ReentrantLock();


	/**
	 * Width and height both -1 mean "no frame", which onDrawFrame turns into a plain clear.
	 */
	private int deWidth=-1;
	private int deHeight=-1;
	/**
	 * Fixed at 1280*720*2 bytes; ReDraw drops longer frames rather than growing this buffer.
	 */
	private byte []orgbuf=new byte[1280*720*2];
	
	public static boolean UseOpenGL2(Object renderWindow)
	{
		return ViEAndroidGLES20.class.isInstance(renderWindow);
	}
	public static boolean IsSupported(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();
		// reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means OpenGL ES
		// 2.0 or newer.
		if (info.reqGlEsVersion >= 0x20000) {
			return true;
		}
		return false;
	}

	
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		
		atsipstack.Setup(width, height);
		gl.glViewport(0, 0, width, height);
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	
        String extensions = gl.glGetString(GL10.GL_EXTENSIONS);
        // Only the first matching branch runs, and every branch except the PVR one sets the same
        // coordinates.
        if(extensions.contains("GL_IMG_texture_compression_pvrtc"))
        {
        	Log.d("xxx","Use PVR compressed textures ");
        }else if (extensions.contains("GL_AMD_compressed_ATC_texture") || extensions.contains("GL_ATI_texture_compression_atitc")) 
        {
        	Log.d("xxx","ATI Textures");
        	atsipstack.SetCoordinates(0, 1.0f, 1.0f, 0.0f, 0.0f);
        }else if(extensions.contains("GL_OES_texture_compression_S3TC") || extensions.contains("GL_EXT_texture_compression_s3tc"))
        {
        	Log.d("xxx","Use DTX Textures");
        	atsipstack.SetCoordinates(0, 1.0f, 1.0f, 0.0f, 0.0f);
        } else
    	{
        	Log.d("xxx","Handle no texture compression founded.     ");
        	atsipstack.SetCoordinates(0, 1.0f, 1.0f, 0.0f, 0.0f);
    	}
		gl.glClearColor(0.30f, 0.30f, 0.30f, 1.0f);
	}
	public void ReDraw(byte []buf,int len,int w,int h){
		nativeFunctionLock.lock();
		// The size is stored even when the copy is skipped, so ReDraw(null, 0, -1, -1) returns the
		// view to the cleared state.
		deWidth=w;
		deHeight=h;
		if(deWidth>0 && deHeight>0 && buf!=null && len>=0 && len<=buf.length && len<=orgbuf.length)
			System.arraycopy(buf, 0, orgbuf, 0, len);
		nativeFunctionLock.unlock();
	}
	public void onDrawFrame(GL10 gl) {
		nativeFunctionLock.lock();
		if(deWidth==-1 && deHeight==-1)
		{
		  gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		}
		else
		{
			// Draws whatever orgbuf holds at the last stored size, which is also the path taken
			// when only one of the two sizes is -1.
			atsipstack.Render(orgbuf, deWidth, deHeight);
		}
		nativeFunctionLock.unlock();

	}

}
