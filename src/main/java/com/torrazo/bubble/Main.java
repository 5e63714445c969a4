/*
 * Runs the start-up splash and the main menu. A custom view steps through three asset images on a
 * background thread, which asks a main-thread handler to redraw at each change; touches are
 * ignored until the third image is up. Menu touches are then hit-tested against three
 * screen-scaled areas that start the game activity, show an about dialog, or open an exit
 * confirmation whose buttons report back to this activity's onClick.
 */
package com.torrazo.bubble;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.InputStream;

public class Main extends Activity implements View.OnClickListener {
	private Logo mainView;
	
	public  static int scoreToUpload;
	
	Paint paint;
	int SCREEN_WIDTH;
	
	int SCREEN_HEIGHT;
	 Rect dstRectLogo;
   private String strAbout="Copyright 2011-2021@ Sample 示例动漫集团 版权所有\nSample示例动漫集团是集创意、策划、开发于一体的动漫新媒体企业，是国内最大的手机动漫制作、发行、运营的龙头企业，是中国大陆最早从事手机动漫原创的企业之一，也是中国移动、中国电信各大产品基地的动漫核心合作公司，动漫产业发展的重点扶持企业。\nTEL：800 000 0000\nEMAIL：acg@studio.example";
	
	
	 Rect dstRectMenu;
	 Rect rectStart;
     Rect rectAbout;
     Rect rectExit;
     Rect rect4;
     Rect rect5;
	
	Dialog dialogShow;//声明一个Dialog
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      // Window features must be requested before setContentView adds content, which happens
      // further down.
      this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
       this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    
                WindowManager.LayoutParams.FLAG_FULLSCREEN);   
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); 
    
      
    	 Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();		
			
			SCREEN_HEIGHT=display.getHeight();//获取屏幕高度
			SCREEN_WIDTH=display.getWidth();//获取屏幕宽度
		
          paint =new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            
            mainView = new Logo(this);
            
            setContentView(mainView);
          
          // menu hit areas are laid out for a 320x480 screen and scaled
          float scale_x=SCREEN_WIDTH/320.0f;
          float scale_y=SCREEN_HEIGHT/480.0f;
          
          // Each area's right and bottom fields hold a width and height, not corner coordinates,
          // because onTouchEvent hands them to Contains as w and h. On a 640x960 screen both
          // scales are 2, so the start area covers x 76 to 184 and y 168 to 508.
          rectStart =new Rect((int)(38*scale_x),(int)(84*scale_y),(int)(54*scale_x),(int)(170*scale_y));
          int intMenuBottom = 160;
          rectAbout=new Rect((int)(144*scale_x),(int)(84*scale_y),(int)(54*scale_x),(int)(intMenuBottom*scale_y));
          rectExit=new Rect((int)(250*scale_x),(int)(84*scale_y),(int)(54*scale_x),(int)(intMenuBottom*scale_y));
          
    }
	
	/**
	 * Strict comparisons exclude the edges, so a touch exactly on x or x + w misses.
	 */
	public boolean Contains(int x, int y, int w, int h,int X,int Y) { 
		if (X > x && X < x + w && Y > y && Y < y + h) {
			return true;
		}
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {		
		
		// Until the splash thread reaches state 2, every touch is consumed and ignored.
		if (mainView.showState != 2) {
			return true;
		}
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				// Only ACTION_DOWN is tested, in the order start, about, exit, so the first
				// matching area wins if two overlap.
				if(Contains(rectStart.left, rectStart.top, rectStart.right, rectStart.bottom,(int)event.getX(),(int)event.getY()))
				{
					turnToGame();
				}else if(Contains(rectAbout.left, rectAbout.top, rectAbout.right, rectAbout.bottom,(int)event.getX(),(int)event.getY()))
				{
					new AlertDialog.Builder(Main.this)
					   .setTitle("关于")
					   .setNegativeButton("返回", null)
					   .setMessage(strAbout)
					   .create().show();
				}else if(Contains(rectExit.left, rectExit.top, rectExit.right, rectExit.bottom,(int)event.getX(),(int)event.getY()))
				{
					showDialog(1001);
				}
			}
		
		return super.onTouchEvent(event);
	}

    /**
     * Sizes the buffer from available() and fills it with a single read; on any exception the
     * stack trace is printed and null is returned.
     */
    Bitmap loadBitmap(String fileName) {
        Bitmap image = null;
        try {
			InputStream is = getAssets().open(fileName);
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
			image = BitmapFactory.decodeByteArray(buffer, 0 , buffer.length);
			is.close();
        } catch (Exception e) {
			e.printStackTrace();
		}
        return image;
    }

    /**
     * Its thread changes logo and showState, and the outer handler redraws it; showState 0 draws
     * the image letterboxed, any other value stretches it over the whole view.
     */
    class Logo extends View implements Runnable{
    	boolean bolRun;
    	int intCount;
    	private byte showState;
    	byte state;
    	private Bitmap logo;

    	public Logo(Context context) {    		
    		  super(context);
    		  setBackgroundColor(Color.WHITE);
    		  state = 0;
    		  logo = loadBitmap("logo.jpg");
    		  new Thread(this).start();
    	}
    	@Override
    	protected void onDraw(Canvas canvas) {
    		if(showState==0){
    			setBackgroundColor(Color.TRANSPARENT);
    			// Fits the logo to the screen width with its aspect ratio kept and centres it
    			// vertically: a 320x240 logo on a 480x800 screen gets height 360, drawn from y 220
    			// to 580.
    			int decodeHeight = SCREEN_WIDTH*logo.getHeight()/logo.getWidth();
    			Rect dstRect = new Rect(0,(SCREEN_HEIGHT-decodeHeight)/2,getWidth(),(SCREEN_HEIGHT-decodeHeight)/2+decodeHeight);
    			canvas.drawBitmap(logo, null, dstRect, paint);
    		}else {
    			Rect dstRect =new Rect(0,0,getWidth(),getHeight());
    			canvas.drawBitmap(logo, null, dstRect, paint);
    		}

    	}
		/**
		 * Shows the first image for 2 seconds, then ticks once a second with the count raised
		 * before each sleep. The second image therefore appears at about 4 seconds (count 2), and
		 * the third image with the menu at about 8 seconds (count 6), after which the loop ends.
		 */
		public void run() {
			   bolRun=true;
		    	
		            showState=0;
		        	
		    		try {
		    			Thread.sleep(2000);
		    		} catch (InterruptedException e) {
		    			e.printStackTrace();
		    		}
		        	while(bolRun)
		            {
		        		intCount++;
		        		try {
		    				Thread.sleep(1000);
		    			} catch (InterruptedException e) {
		    				e.printStackTrace();
		    			}
						if(intCount==2)
		                {
							logo=loadBitmap("logo2.jpg");
		                    
							showState=1;
							
		                   handler.sendEmptyMessage(1);
		                   
		                }else if(intCount==6)
		                {
		                	    	logo=loadBitmap("xxx.jpg");
		                	
		             
		                    // State 2 unlocks menu touches in onTouchEvent; clearing bolRun ends
		                    // the loop after this tick.
		                    showState=2;
		                    bolRun =false;
		                    
		                    handler.sendEmptyMessage(1);
		                  
		                }
		                    
		            }
		        	
		}
    }
    /*激发器  完成画面调描 */
    Handler handler = new Handler( )
    {
         public void handleMessage(Message msg)
         {
             super.handleMessage(msg);
             // Every message, whatever its what value, only schedules a redraw of the splash view.
             mainView.postInvalidate();
             
         }
     };
	private void turnToGame() {
		Intent intent = new Intent();
		intent.setClass(this, GameShell.class);
		startActivity(intent);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Reached through showDialog(1001), which caches the result per id, so this dialog and
		// dialogShow are built once.
		if (id == 1001) {
			AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
			
			builder.setTitle("退出?");
			LinearLayout lineLayout = new LinearLayout(Main.this);
			lineLayout.setOrientation(LinearLayout.VERTICAL);
			lineLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.FILL_PARENT));
			
			RelativeLayout buttons=new RelativeLayout(Main.this); 
			buttons.setGravity(Gravity.CENTER_HORIZONTAL);
			lineLayout.addView(buttons);
			
			Button button=new Button(Main.this);  
			button.setText("确定");  
			button.setTextSize(23);
			button.setId(1);
			// Both buttons report to this activity's onClick and are told apart by the ids 1 and 2
			// set here.
			button.setOnClickListener(this);
			buttons.addView(button);
			
			Button button1=new Button(Main.this);  
			button1.setText("取消");  
			button1.setTextSize(23);
			button1.setId(2);
			button1.setOnClickListener(this);
			
			RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.RIGHT_OF, 1);
			lp.leftMargin=20;
			buttons.addView(button1, lp);
			
			builder.setView(lineLayout);
			dialogShow = builder.create();
			dialog = dialogShow;
		} else {
			dialog = super.onCreateDialog(id);
		}
		
		return dialog;
	}
	
	/**
	 * Id 1 (confirm) and any unknown id finish the menu, id 2 dismisses the cached exit dialog,
	 * and id 1000 does nothing.
	 */
	public void onClick(View v) {
		if (v.getId() == 1) {
			finish();
		} else if (v.getId() == 2) {
			dialogShow.dismiss();
		} else if (v.getId() == 1000) {

		} else {
			finish();
		}
	}
}
