/*
 * Dialog-style activity with actions on one chat message. The caller passes the message type as an
 * EMMessage.Type ordinal, which picks the layout, and a position. Each button handler sends that
 * position back as the result under its own code (copy 1, delete 2, open 4, download 5, cloud 6)
 * and then closes.
 */
package com.garnerel.emob.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.dorlevel.hebg3lib.R;

public class ContextMenu extends BaseActivity {

	private int position;

    public void copy(View view) {
		Intent data = new Intent().putExtra("position", position);
		setResult(1, data);
		finish();
    }

    public void delete(View view) {
    	Intent data = new Intent().putExtra("position", position);
		setResult(2, data);
		finish();
    }
    
    public void open(View view) {
    	Intent data = new Intent().putExtra("position", position);
		setResult(4, data);
		finish();
    }
    
    public void download(View view) {
    	Intent data = new Intent().putExtra("position", position);
		setResult(5, data);
		finish();
    }
    
    public void toCloud(View view){
    	Intent data=new Intent().putExtra("position", position);
    	setResult(6, data);
    	finish();
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// A missing or unmatched type leaves no layout set, so no buttons appear.
		int type=getIntent().getIntExtra("type", -1);
		if(type==EMMessage.Type.TXT.ordinal()){
			setContentView(R.layout.context_menu_for_text);
		}else if(type==EMMessage.Type.LOCATION.ordinal()){
			setContentView(R.layout.context_menu_for_location);
		}else if(type==EMMessage.Type.IMAGE.ordinal()){
			setContentView(R.layout.context_menu_for_image);
		}else if(type==EMMessage.Type.VOICE.ordinal()){
			setContentView(R.layout.context_menu_for_voice);
		}else if(type==EMMessage.Type.VIDEO.ordinal()){
			setContentView(R.layout.context_menu_for_video);
		}
		
		position = getIntent().getIntExtra("position", -1);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch the layout does not consume closes the menu without setting a result.
		finish();
		return true;
	}
}
