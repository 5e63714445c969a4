/*
 * Wraps the inherited game activity so that leaving it needs a confirmation. Any call to finish,
 * including the one made for the Back key, posts message 1002 to the handler, which opens a
 * managed dialog. Only that dialog's confirm button sets bolExit before calling finish again, and
 * that second call reaches the superclass. Each dialog the handler or onCreateDialog builds is
 * stored in dialogShow so its cancel button can dismiss it.
 */
package com.torrazo.bubble;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import doodle.bubblepro.FrozenBubble;

public class GameShell extends FrozenBubble implements OnClickListener{
	private static boolean bolRun;
	int SCREEN_WIDTH;
	int SCREEN_HEIGHT;
	public String share_name="xxx";
	public int payVaule = 9999;
	Dialog payingDialog;
	Dialog dialogShow;
	/**
	 * Read by finish: false turns finish into a request for the dialog, true lets it close the
	 * activity; only the confirm buttons set it and nothing here clears it.
	 */
	boolean bolExit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 Display mDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();		
			
			SCREEN_HEIGHT=mDisplay.getHeight();//获取屏幕高度
			SCREEN_WIDTH=mDisplay.getWidth();//获取屏幕宽度
	}
	
	/**
	 * With bolExit false the activity stays open and the dialog is requested through the handler
	 * rather than shown directly; once confirm has set bolExit, the same call closes the activity.
	 */
	@Override
	public void finish() {
		if (bolExit) {
			super.finish();
		} else {
			System.out.println("finish");
			handler.sendEmptyMessage(1002);
		}
		
	}
	

	
	/**
	 * Back is consumed and routed into the confirmation flow through finish; returning true keeps
	 * the superclass from handling it too, while all other keys pass through.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 switch (keyCode)
		 {
		    case KeyEvent.KEYCODE_BACK: /*/监听返回键*/ 
		    {
		    	finish();
			      return true;
		    }
		 }
		return super.onKeyDown(keyCode, event);
	}
	
		/**
		 * Created in a field initializer, so it is bound to the thread constructing the activity,
		 * normally the main thread, where its dialogs are then built.
		 */
		Handler handler = new Handler( )
		{
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				// Message 1001 builds a fresh dialog on every message instead of going through the
				// managed dialog cache.
				if(msg.what == 1001)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(GameShell.this);
					builder.setTitle("退出?");
					LinearLayout lineLayout = new LinearLayout(GameShell.this);
					lineLayout.setOrientation(LinearLayout.VERTICAL);
					lineLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.FILL_PARENT));
					
					RelativeLayout buttons=new RelativeLayout(GameShell.this); 
					buttons.setGravity(Gravity.CENTER_HORIZONTAL);
					lineLayout.addView(buttons);
					
					Button button=new Button(GameShell.this);  
					button.setText("确定");  
					button.setTextSize(23);
					button.setId(1);
					button.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							bolExit = true;
							finish();
						}
					});
					buttons.addView(button);
					
					Button button1=new Button(GameShell.this);  
					button1.setText("取消");  
					button1.setTextSize(23);
					button1.setId(2);
					button1.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							dialogShow.dismiss();
						}
					
					});
					
					// RIGHT_OF resolves against the id 1 given to the confirm button, placing
					// cancel 20 pixels to its right in the centred row.
					RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.RIGHT_OF, 1);
					lp.leftMargin=20;
					buttons.addView(button1, lp);
					
					builder.setView(lineLayout);
					dialogShow = builder.create();
					dialogShow.show();
				}else if(msg.what == 1002){
					// showDialog calls onCreateDialog only the first time for an id and reuses
					// that dialog afterwards, so the 1002 dialog is built once.
					GameShell.this.showDialog(1002);
				}
			}
		};
		
		
		@Override
		protected Dialog onCreateDialog(int id) {
			Dialog dialog;
			if (id == 1002) {
				AlertDialog.Builder builder = new AlertDialog.Builder(GameShell.this);
				builder.setTitle("返回菜单?");
				LinearLayout lineLayout = new LinearLayout(GameShell.this);
				lineLayout.setOrientation(LinearLayout.VERTICAL);
				lineLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.FILL_PARENT));
				
				RelativeLayout buttons=new RelativeLayout(GameShell.this); 
				buttons.setGravity(Gravity.CENTER_HORIZONTAL);
				lineLayout.addView(buttons);
				
				Button button=new Button(GameShell.this);  
				button.setText("确定");  
				button.setTextSize(23);
				button.setId(1);
				button.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						bolExit = true;
						finish();
					}
				});
				buttons.addView(button);
				
				Button button1=new Button(GameShell.this);  
				button1.setText("取消");  
				button1.setTextSize(23);
				button1.setId(2);
				button1.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialogShow.dismiss();
					}
				});
				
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
		 * Id 1 and any unknown id both lead to finish, which still prompts unless bolExit is set;
		 * id 2 dismisses whatever dialogShow currently holds.
		 */
		public void onClick(View v) {
			if(v.getId()==1){
				finish();
			}else if(v.getId() ==2 ){
				dialogShow.dismiss();
			}else{
				finish();
			}
		}
}
