/*
 * Renders the camera preview through OpenGL. The camera feeds a SurfaceTexture bound to an
 * external OES texture, and each frame callback latches it. Frames the fps limiter accepts are
 * drawn by draw() through a filter group (OES filter plus an optional beauty filter) into an
 * off-screen buffer queue, then onto the window surface and to an EncodeRender. The encode surface
 * belongs to an RGBA ImageReader whose images are copied on a private HandlerThread into a reused
 * byte array and handed to the video data callback. GL objects are built lazily and shared by
 * these paths, and setVideoConfig must run before geometry or ImageReader setup, since both read
 * the config without a null check.
 */
package com.baidu.ala.liveRecorder.video.camera;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.Image;
import android.media.ImageReader;
import android.opengl.EGL14;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.baidu.adp.lib.stats.BdStatisticsManager;
import com.baidu.ala.helper.AlaFrameTrack;
import com.baidu.ala.helper.AlaLiveUtilHelper;
import com.baidu.ala.liveRecorder.video.AlaLiveVideoConfig;
import com.baidu.ala.liveRecorder.video.IVideoRecorder;
import com.baidu.ala.liveRecorder.video.RecorderHandler;
import com.baidu.ala.liveRecorder.video.VideoFormat;
import com.baidu.ala.liveRecorder.video.gles.EglCore;
import com.baidu.ala.liveRecorder.video.gles.GlUtil;
import com.baidu.ala.liveRecorder.video.gles.Texture2dProgram;
import com.baidu.ala.liveRecorder.video.gles.WindowSurface;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.StatItem;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.lemon.faceu.openglfilter.common.FilterCore;
import com.lemon.faceu.openglfilter.gpuimage.base.FixedFrameBufferQueue;
import com.lemon.faceu.openglfilter.gpuimage.base.GPUImageBeautifyFilterV2;
import com.lemon.faceu.openglfilter.gpuimage.base.GPUImageFilter;
import com.lemon.faceu.openglfilter.gpuimage.base.GPUImageFilterGroupBase;
import com.lemon.faceu.openglfilter.gpuimage.draw.Rotation;
import com.lemon.faceu.openglfilter.gpuimage.filtergroup.GPUImageFilterGroup;
import com.lemon.faceu.openglfilter.gpuimage.oes.OESFilterBase;
import com.lemon.faceu.openglfilter.gpuimage.util.TextureRotationUtil;
import com.lemon.faceu.sdk.utils.JniEntry;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Semaphore;

public class GPUCaremaOperator implements SurfaceTexture.OnFrameAvailableListener, ICameraOperator
{
	static final float CUBE[] = {
	         -1.0f, -1.0f,  // 0 bottom left
	         1.0f, -1.0f,  // 1 bottom right
	         -1.0f,  1.0f,  // 2 top left
	         1.0f,  1.0f  // 3 top right
	    };
	/**
	 * Full-screen quad passed to the encode render, so encoded frames cover the whole output
	 * whatever fit geometry mGLPreviewBuffer holds for the preview.
	 */
	final FloatBuffer mGLCubeBuffer;
    /**
     * Filled by SurfaceTexture.getTransformMatrix each time a frame is latched, and handed to the
     * filter group in draw.
     */
    private float[] mDisplayProjectionMatrix = new float[16];
    private int mZoomPercent = 0;
    private static final int DEFAULT_ZOOM_PERCENT = 0;
    private static final int DEFAULT_ROTATE = 0;
    /**
     * Minimum change in pixels, in width or height, before surfaceChanged rebuilds size-dependent
     * GL objects; e.g. going from 1080x1920 to 1080x1915 differs by 5 and is ignored.
     */
    private static final int MIN_SURFACE_CHANGE = 10;
    /**
     * Drives the texture rotation in updateGeometry through (mRotate + 90) % 360.
     */
    private int mRotate = DEFAULT_ROTATE;
    private Activity  mActivity;
    private Camera          mCamera;
    private EglCore         mEglCore;
    private AlaLiveVideoConfig mVideoConfig;
    private WindowSurface   mWindowSurface;
    private int mWindowSurfaceWidth;
    private int mWindowSurfaceHeight;

    /**
     * -1 means no OES texture exists; release deletes the texture only when it is set.
     */
    private int mTextureId = -1;
    private GPUImageFilterGroupBase mGroupBase;
    private GPUImageFilter mWindowNormalFilter;
    private FloatBuffer mGLPreviewBuffer;

    private boolean mVideoModelFit;
    private volatile int mBeautyLevel = 0;
    private volatile boolean isDestory = false;
    /**
     * Caps how many frames per second are drawn; starts at 15, and setEncodeFps replaces the
     * limit.
     */
    private AlaFrameTrack mPreviewFpsLimit = new AlaFrameTrack(15);
    private SurfaceHolder mSurfaceHolder = null;
    EncodeRender mEncodeRender;
    final FloatBuffer mGLTextureBuffer;
    /**
     * Pool of five off-screen buffers sized to the window; dropped on a size change and rebuilt
     * lazily by draw.
     */
    private FixedFrameBufferQueue mFixedBufQueue;
    private ICameraStatusHandler mCameraStatusHandler;
    private IVideoRecorder.IVideoDataCallBack mVideoDataCallback;
    /**
     * Bytes per row reported to the callback, derived from the plane strides of the last image.
     */
    private int mImgLineSize = 0;
    /**
     * Ensures an UnsupportedOperationException from acquireNextImage is reported only once until
     * an acquire succeeds again.
     */
    private boolean mHasReportFrameError = false;

    private HandlerThread mHandlerThread;
    /**
     * Runs the ImageReader listener and the reset tasks; release sets it to null, after which
     * resetImageReader posts nothing.
     */
    private volatile Handler mDataThreadHandler = null;

    private RecorderHandler mMainHandler;

    /**
     * Stores the collaborators and builds the direct, native-order float buffers that GL reads, at
     * 4 bytes per float. It then creates the EGL context through initResource and starts the data
     * thread whose looper backs mDataThreadHandler.
     */
    public GPUCaremaOperator(Activity activity, Camera camera,SurfaceHolder holder, ICameraStatusHandler handler, IVideoRecorder.IVideoDataCallBack videoDataCallBack,RecorderHandler mainHandler) {
        mActivity = activity;
        mCamera = camera;
        mSurfaceHolder = holder;
        mCameraStatusHandler = handler;
        mVideoDataCallback = videoDataCallBack;
        mMainHandler = mainHandler;
        mGLCubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mGLCubeBuffer.put(CUBE).position(0);

        // mGLPreviewBuffer has its own storage, so geometry written through it in updateGeometry
        // leaves mGLCubeBuffer holding the full quad.
        mGLPreviewBuffer = ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mGLPreviewBuffer.put(CUBE).position(0);
        mVideoModelFit = false;

        // Starts unrotated; updateGeometry overwrites it with rotated coordinates.
        mGLTextureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mGLTextureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);

        initResource();

        mHandlerThread = new HandlerThread("ala_live_recorder_gpu");
        mHandlerThread.start();
        mDataThreadHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * If EglCore creation throws, mEglCore keeps its previous value, the message is logged, and
     * the main handler receives error code 3.
     */
    @Override
	public void initResource() {
		try {
            isDestory = false;
	        mEglCore = new EglCore(null, 1);
	    } catch (Exception e) {
	    	BdStatisticsManager.getInstance().newDebug("AlaLiveRecorder", 0L, (String) null,new Object[]{"error", "new EglCore error (GPUCaremaOperator):"+e.getLocalizedMessage()});
	    	if(mMainHandler != null) {
	    		mMainHandler.sendError(3, "new EglCore() -> EGL14.eglCreateContext --"+e.getMessage());
	    	}
	    }
	}

    /**
     * Adds 180 to the display orientation; e.g. an orientation of 90 gives mRotate 270, and
     * updateGeometry maps that to NORMAL. If no texture exists yet, surfaceAvailable tries to
     * build one. The result is false only when setPreviewTexture throws IOException; it is true
     * even when no texture could be made, and then preview is not started.
     */
    @Override
    public boolean onCameraOpened(Camera camera, int cameraId, int previewWidth) {
        mCamera = camera;

        mRotate      = CameraUtils.getCameraDisplayOrientation(mActivity, null, cameraId);
        mRotate += 180;
        if (mCameraTexture == null) {
            surfaceAvailable();
        }
        boolean isOk = false;
        try {
            if (mCameraTexture != null) {
                mCamera.setPreviewTexture(mCameraTexture);
                mCamera.startPreview();
            }
            isOk = true;
        } catch (IOException ioe) {
            isOk = false;
        }
        return isOk;
    }

    /**
     * Stops encoding and sets isDestory, so frameAvailable no longer reaches draw; GL objects stay
     * until release.
     */
    public void stopAll()
    {
        if(mEncodeRender != null)
        {
            mEncodeRender.stopRecording();
            mEncodeRender = null;
        }
        isDestory = true;
    }

    /**
     * Order matters. The ImageReader close is posted before the looper quits: quitSafely on API
     * 18+ still runs messages already due, while plain quit drops pending ones. The
     * SurfaceTexture, GL texture and filters are freed while the EGL context still exists, and the
     * EglCore is released last.
     */
    @TargetApi(19)
    @Override
    public void release() {
        mSendBuffer = null;
        resetImageReader(false);

        if(mHandlerThread != null && mHandlerThread.getLooper() != null) {
            if(Build.VERSION.SDK_INT >= 18) {
                mHandlerThread.getLooper().quitSafely();
            } else {
                mHandlerThread.getLooper().quit();
            }
        }
        mDataThreadHandler = null;

        isDestory = true;
        if (mCameraTexture != null) {
            mCameraTexture.release();
        }
        if (mTextureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
            mTextureId = -1;
        }
        releaseGl();
        mCameraTexture = null;
        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }
    }
    /**
     * Releases the window surface, stops the encode render and destroys both filters; it needs the
     * EGL context alive, which is why release calls it before freeing mEglCore.
     */
    private void releaseGl()
    {
        GlUtil.checkGlError("releaseGl start");
        if (mWindowSurface != null) {
            mWindowSurface.release();
            mWindowSurface = null;
        }
        if(mEncodeRender != null)
        {
            mEncodeRender.stopRecording();
            mEncodeRender = null;
        }

        if (mGroupBase != null) {
            mGroupBase.releaseNoGLESRes();
            mGroupBase.destroy();
            mGroupBase = null;
        }
        if(mWindowNormalFilter != null)
        {
            mWindowNormalFilter.releaseNoGLESRes();
            mWindowNormalFilter.destroy();
            mWindowNormalFilter = null;
        }
        GlUtil.checkGlError("releaseGl done");
    }

    private SurfaceTexture mCameraTexture;

    /**
     * Needs a valid surface from the holder. Creating the WindowSurface and making it current
     * gives the following texture calls a context; if that throws, nothing else is built.
     * finishSurfaceSetup runs with the new texture already set, so it attaches the texture to the
     * camera and starts preview, and only afterwards is this object registered for frame
     * callbacks.
     */
    public void surfaceAvailable() {
        if(mSurfaceHolder != null)
        {
            Surface surface = mSurfaceHolder.getSurface();
            if (surface != null && surface.isValid()) {
                if (mWindowSurface == null) {
                    try {
                        mWindowSurface = new WindowSurface(mEglCore, surface, false);
                        mWindowSurface.makeCurrent();
                        mWindowSurfaceWidth = mWindowSurface.getWidth();
                        mWindowSurfaceHeight = mWindowSurface.getHeight();
                    } catch (RuntimeException re) {
                    	re.printStackTrace();
                        return;
                    }
                }
                if (mCameraTexture == null) {
                    mTextureId = Texture2dProgram.createTextureObject(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
                    mCameraTexture = new SurfaceTexture(mTextureId);
                    finishSurfaceSetup();
                    mCameraTexture.setOnFrameAvailableListener(this);
                }
            }
        }
    }

    /**
     * Read by prepareEncodeRender; while it is null, draw creates no encode render.
     */
    @Override
    public void setEncoderSurface(Surface surface){
        mEncodeSurface = surface;
    }

    /**
     * Dropping the buffer queue and both filters makes the next draw rebuild them at the new size;
     * finishSurfaceSetup then resets the viewport, the geometry and the preview.
     */
    @Override
    public void surfaceChanged(final int width, final int height) {
        if ((Math.abs(mWindowSurfaceHeight - height) >= MIN_SURFACE_CHANGE) || (Math.abs(mWindowSurfaceWidth - width) >= MIN_SURFACE_CHANGE)) {
            mFixedBufQueue = null;

            if (mGroupBase != null) {
                mGroupBase.releaseNoGLESRes();
                mGroupBase.destroy();
                mGroupBase = null;
            }
            if(mWindowNormalFilter != null)
            {
                mWindowNormalFilter.releaseNoGLESRes();
                mWindowNormalFilter.destroy();
                mWindowNormalFilter = null;
            }
            mWindowSurfaceWidth = width;
            mWindowSurfaceHeight = height;
            finishSurfaceSetup();
        }
    }

    public void surfaceDestroyed()
    {

    }

    /**
     * Called from onFrameAvailable. Any exception from latching or drawing is caught and dropped.
     * After stopAll or release, only the skip branch can still latch frames.
     */
    public void frameAvailable()
    {
        try {
        	// frames beyond the fps limit only latch the texture and are not drawn
        	boolean shouldDraw = mPreviewFpsLimit.trackFrame();
            if(!shouldDraw && mCameraTexture != null)
            {
                mCameraTexture.updateTexImage();
                mCameraTexture.getTransformMatrix(mDisplayProjectionMatrix);
            }
            else if(!isDestory)
            {
            	// When drawing, the frame is latched first, so draw uses the newest image and its
            	// transform.
            	if (mCameraTexture != null) {
                    mCameraTexture.updateTexImage();
                    mCameraTexture.getTransformMatrix(mDisplayProjectionMatrix);
            	}
                draw();
            }
        } catch (Exception e) {
        	
        }
        
    }
    
    /**
     * Uses the stored window size for the viewport; errors from setPreviewTexture or startPreview
     * are swallowed here.
     */
    private void finishSurfaceSetup() {
        GLES20.glViewport(0, 0, mWindowSurfaceWidth, mWindowSurfaceHeight);
        updateGeometry();
  
        if (mCameraTexture != null) {
            try {
                mCamera.setPreviewTexture(mCameraTexture);
                mCamera.startPreview();
            } catch (Throwable t) {
               
            }
        }
    }

    /**
     * Replaces the filter group at once with one built for the new level, sized to the current
     * window, instead of waiting for draw to rebuild it.
     */
    @Override
    public void setBeauty(int level)
    {
        if(mGroupBase != null)
        {
            mGroupBase.releaseNoGLESRes();
            mGroupBase.destroy();
            mGroupBase = null;
        }

        mGroupBase = new GPUImageFilterGroup();
        mGroupBase.addFilter(new OESFilterBase());
        // Levels outside 1..5 build a group without the beauty filter and set mBeautyLevel, and
        // so hasBeauty, to 0.
        if (level <= 5 && level >= 1)
        {
            mBeautyLevel = level;
            mGroupBase.addFilter(new GPUImageBeautifyFilterV2(mBeautyLevel));
        }
        else
        {
            mBeautyLevel = 0;
        }
        mGroupBase.init();
        mGroupBase.onOutputSizeChanged(mWindowSurfaceWidth, mWindowSurfaceHeight);
    }

    @Override
    public int hasBeauty()
    {
        return mBeautyLevel;
    }

    @Override
    public void setVideoDataCallback(IVideoRecorder.IVideoDataCallBack callBack) {
        mVideoDataCallback = callBack;
    }

    @Override
    public void setPreviewSize(int width, int height) {
        // no use
    }

    @Override
    public int getOutputWidth() {
        return mVideoConfig != null?mVideoConfig.getVideoWidth():0;
    }

    @Override
    public int getOutputHeight() {
        return mVideoConfig != null?mVideoConfig.getVideoHeight():0;
    }

    @Override
    public VideoFormat getVideoFormat() {
        return VideoFormat.RGBA;
    }

    /**
     * Does nothing when mCameraStatusHandler is null. Any value of (mRotate + 90) % 360 other than
     * 90, 180 or 270 stays NORMAL; e.g. mRotate 180 gives 270. The rotated texture coordinates,
     * and the vertex array fitted from window size to video size, replace the contents of the two
     * buffers, which are rewound to position 0 for GL.
     */
    private void updateGeometry() {
    	if(mCameraStatusHandler !=  null){
    		Rotation rotation = Rotation.NORMAL;
    		switch ((mRotate + 90) % 360) {
    		case 90:
    			rotation = Rotation.ROTATION_90;
    			break;
    		case 180:
    			rotation = Rotation.ROTATION_180;
    			break;
    		case 270:
    			rotation = Rotation.ROTATION_270;
    			break;
    		}

    		float[] nTexCoo = TextureRotationUtil.getRotation(rotation, false, true);
    		mGLTextureBuffer.clear();
    		mGLTextureBuffer.put(nTexCoo).position(0);

    		float[] valData = AlaLiveUtilHelper.getVertexArray(mWindowSurfaceWidth, mWindowSurfaceHeight, mVideoConfig.getVideoWidth(), mVideoConfig.getVideoHeight(), mVideoModelFit);
    		mGLPreviewBuffer.clear();
    		mGLPreviewBuffer.put(valData).position(0);
    	}
    }

    /**
     * Lazily builds the buffer queue, the filter group, the window filter and the encode render,
     * so whatever a surface or beauty change set to null is rebuilt here. The group draws the OES
     * texture with ids.first as its target, and the window filter draws ids.second with the
     * preview geometry. ids.second is then passed, together with the full quad, to the encode
     * render.
     */
    @SuppressLint("WrongCall")
	private void draw() {
    	if(mFixedBufQueue == null)
    	{
    		mFixedBufQueue = new FixedFrameBufferQueue(5);
    		mFixedBufQueue.init(mWindowSurfaceWidth, mWindowSurfaceHeight);
    	}
    	Pair<Integer, Integer> ids = mFixedBufQueue.getFrameBufferId();
    	if (mWindowSurface != null) {
            mWindowSurface.makeCurrent();
            GlUtil.checkGlError("draw start");

            GLES20.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            if (mGroupBase == null) {
                mGroupBase = new GPUImageFilterGroup();
                mGroupBase.addFilter(new OESFilterBase());
                // Any level above 0 is used here, while setBeauty only stores 0 or levels 1 to 5.
                if (mBeautyLevel > 0)
                    mGroupBase.addFilter(new GPUImageBeautifyFilterV2(mBeautyLevel));

                mGroupBase.init();
                mGroupBase.onOutputSizeChanged(mWindowSurfaceWidth, mWindowSurfaceHeight);
            }

            if(mWindowNormalFilter == null)
            {
                mWindowNormalFilter = new GPUImageFilter();
                mWindowNormalFilter.init();
                mWindowNormalFilter.onOutputSizeChanged(mWindowSurfaceWidth, mWindowSurfaceHeight);
            }

            if(mEncodeRender == null)
                prepareEncodeRender();

            mGroupBase.setTexutreTransform(mDisplayProjectionMatrix);
            mGroupBase.draw(mTextureId, ids.first, mGLPreviewBuffer, mGLTextureBuffer);
            mWindowNormalFilter.onDraw(ids.second,mGLPreviewBuffer, mGLTextureBuffer);
            // When the swap fails, the window surface is rebuilt from the holder's current surface
            // and is made current on the next draw. If rebuilding throws, mWindowSurface stays
            // null and later draws skip the window part.
            boolean isSwap = mWindowSurface.swapBuffers();
            if(isSwap == false)
            {
                try
                {
                	mWindowSurface.release();
                	mWindowSurface = null;
                    mWindowSurface = new WindowSurface(mEglCore, mSurfaceHolder.getSurface(), false);
                } catch(Exception e){
                	e.printStackTrace();
                }
            }
    	}
    	
    	if(mEncodeRender != null)
    	{
    		// The semaphore returned by the encode render is recorded in the queue against
    		// ids.second.
    		Semaphore sema = mEncodeRender.frameAvailable(ids.second, SystemClock.uptimeMillis(),mGLCubeBuffer,mGLTextureBuffer);
    		mFixedBufQueue.markCurrentTextureBeenUsed(ids.second, sema);
    	}

    	GlUtil.checkGlError("draw done");
	}

    Surface mEncodeSurface;
	/**
	 * Passes the currently bound EGL context, the one made current on the window surface, so the
	 * encode render shares its textures, and points it at mEncodeSurface.
	 */
	@TargetApi(17)
    private void prepareEncodeRender(){
        if(mEncodeRender == null && mEncodeSurface != null) {
            mEncodeRender = new EncodeRender();
            EncodeRender.EGLParams params = new EncodeRender.EGLParams();
            params.eglContext = EGL14.eglGetCurrentContext();
            params.inputSurface = mEncodeSurface;
            mEncodeRender.startRecording(params);
        }
    }

    /**
     * Each of these setters recomputes the geometry; updateGeometry reads only mRotate, the window
     * size, the config and the fit flag.
     */
    public void setZoom(int zoomPercent) {
        mZoomPercent = zoomPercent;
        updateGeometry();
    }

    public void setSize(int frameSize) {
        updateGeometry();
    }

    public void setRotate(int rotate) {
        mRotate = rotate;
        updateGeometry();
    }

    public void setPosition(int xpos, int ypos) {
        updateGeometry();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        frameAvailable();
    }

    /**
     * Runs on the data thread, so the reader is closed and recreated on the same thread that
     * receives its images; its listener is cleared before it is closed.
     */
    @TargetApi(19)
    private void resetImageReader(final boolean needSetup) {
    	 if(mDataThreadHandler != null) {
    		  mDataThreadHandler.post(new Runnable() {
				
				@Override
				public void run() {
					try {
		    			if(mImageReader != null) {

				    		   mImageReader.setOnImageAvailableListener(null,null);
				    		   mImageReader.close();
		    			     	mImageReader = null;
		    		 	}
     		  
		    		 	if(needSetup) {
		    			    setupImageReader();
		    		 	}		
				    } catch(IllegalStateException e) {
				    	e.printStackTrace();
				    } catch(Exception e) {
				    	e.printStackTrace();
				    }
					
				}
    		  } );
    	 }
	}

    /**
     * Creates a reader only if none exists. Width and height are swapped for a landscape config,
     * the format is RGBA_8888 and one image is held at a time. Its surface becomes the encoder
     * surface, so the next draw starts the encode render on it.
     */
    @TargetApi(19)
    private void setupImageReader() {
    	if(mImageReader == null) {
    		if(mVideoConfig.isLandscape()) {
    	      mImageReader = ImageReader.newInstance(mVideoConfig.getVideoHeight(), mVideoConfig.getVideoWidth(),PixelFormat.RGBA_8888,1);
    		} else {
    	      mImageReader = ImageReader.newInstance(mVideoConfig.getVideoWidth(), mVideoConfig.getVideoHeight(),PixelFormat.RGBA_8888,1);
    		}
    	      try {
    	    	  mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
    	        	  // Runs on the data thread. Acquire failures other than
    	        	  // UnsupportedOperationException drop the frame silently, and any failure
    	        	  // while reading the plane closes the image and drops the frame.
    	        	  @Override
    	        	  public void onImageAvailable(ImageReader reader) {
    	    			 if(mImageReader != null) {
    	    				 Image image = null;
    	    				try {
    	    		          image = mImageReader.acquireNextImage();
    	    				} catch(UnsupportedOperationException  ue) {
    	    					if(mMainHandler != null && mHasReportFrameError == false) {
    	    						mMainHandler.sendError(1, ue.getMessage());	
    	    						mHasReportFrameError = true;
    	    					}
    	    					return;
    	    				} catch(Throwable t) {
    	    					return;
    	    				}
    	    		         mHasReportFrameError = false;
    	    		         if(image != null) {
    	    		       	  ByteBuffer buffer = null;
    	    		       	  try {
    	    		       		  buffer = image.getPlanes()[0].getBuffer();
    	    		       	  }catch(IllegalStateException e) {
    	    		       		  image.close();
    	    		       		  return;
    	    		       	  }
							  if(buffer == null) {
								  image.close();
							  	 return;
							  }
								int size = 0;
    	    		       	  try {
    	    		               final int pixelStride = image.getPlanes()[0].getPixelStride();
    	    		               final int rowStride = image.getPlanes()[0].getRowStride();
    	    		               // Pixels per row times 4 bytes of RGBA; e.g. a rowStride of
    	    		               // 2880 and a pixelStride of 4 give 720 pixels and 2880 bytes,
    	    		               // so any row padding stays counted in the line size.
    	    		               mImgLineSize = rowStride/pixelStride * 4;
    	    		               buffer.rewind();
    	    		               size = buffer.remaining();
    	    		               // The array only grows, so after a large frame it stays large;
    	    		               // size, not the array length, tells the callback how much is
    	    		               // valid.
    	    		               if(mSendBuffer == null || mSendBuffer.length < size) {
    	    		            	   mSendBuffer = new byte[size];
    	    		               }
    	    		               // the send buffer may be larger than the frame, copy only the frame
    	    		               buffer.get(mSendBuffer, 0, size);
    	    		               image.close();
    	    		       	  } catch(IllegalStateException e) {
    	    		       		  e.printStackTrace();
    	    		       		image.close();
                                 return;
    	    		       	  } catch(Throwable t) {
    	    		       		image.close();
                                return;
    	    		       	  }
    	    		       	  // The same array is reused for every image, so its contents are
    	    		       	  // overwritten by the next frame.
    	    		       	  if(mVideoDataCallback != null)
    	    		       	      mVideoDataCallback.onVideoFrameReceived(mSendBuffer, size, 0, mImgLineSize);
    	    		         }
    	    		   }
    	        	  }
    	          },mDataThreadHandler);
    	      } catch(IllegalArgumentException e) {
    	    	  e.printStackTrace();
    	      }
    	      setEncoderSurface(mImageReader.getSurface());
    	      }
    	  }

    private ImageReader mImageReader;
    private byte[] mSendBuffer;

	/**
	 * Returns a new Handler on the data thread's looper on each call, or null if no thread exists.
	 */
	@Override
	public Handler getDataThreadHandler() {
		return mHandlerThread != null ? new Handler(mHandlerThread.getLooper()) : null;
	}

	/**
	 * Posts the reader setup to the data thread; the encode render starts once draw sees the new
	 * encoder surface.
	 */
	@Override
	public void startRecorderData() {
		resetImageReader(true);		
	}

	/**
	 * Stores a new config built from the given one, which updateGeometry and setupImageReader then
	 * read.
	 */
	@Override
	public void setVideoConfig(AlaLiveVideoConfig videoConfig) {
		mVideoConfig = new AlaLiveVideoConfig(videoConfig);	
	}

	@Override
	public void setEncodeFps(int fps) {
		
		// Values of zero or below are ignored, and the previous limit is kept.
		if(fps > 0)
		    mPreviewFpsLimit.setLimitFps(fps);
	}

	@Override
	public void setPushMirror(boolean mirror) {
		
	}

	@Override
	public boolean isPushMirror() {
		return false;
	}

	/**
	 * Loads the three plugin libraries, initialises FilterCore, and checks the expiry string from
	 * JniEntry. An empty string logs an event and returns false, and so does a date before now,
	 * which logs the current time with its event. Otherwise, and also when the date fails to parse
	 * with the yyyy-MM-dd HH:mm:ss pattern, the result is true only if FilterCore.initialize
	 * returned 0.
	 */
	public static boolean isValid()
    {
        boolean hasLoad = false;
		hasLoad = AlaLiveUtilHelper.loadPluginLibrary("fucommon") && AlaLiveUtilHelper.loadPluginLibrary("fumedia")
                && AlaLiveUtilHelper.loadPluginLibrary("mediagl3");

        int ret = -1;
        if(hasLoad == true) {
        	 int initRet = FilterCore.initialize(TbadkCoreApplication.getInst().getApplicationContext(), null);
        	 String date = JniEntry.getExpiryDate();
        	 if(TextUtils.isEmpty(date) == true) {
        		 TiebaStatic.log("c12078");
        	 } else {
        		 SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        		 try {
					Date expiredDate = format.parse(date);
					long cost = expiredDate.getTime() - System.currentTimeMillis();
					if(cost < 0) {
						Date curDate = new Date(System.currentTimeMillis());
						TiebaStatic.log(new StatItem("c12077").addParam("object_param1", format.format(curDate)));
					} else {
						if(initRet == -1) {
							TiebaStatic.log("c12078");
						}
						ret = initRet;
					}

				} catch (ParseException e) {
					ret = initRet;
				}
        	 }
        } else {
        	 ret = 0;
        }

        return ret == 0;
    }
}
