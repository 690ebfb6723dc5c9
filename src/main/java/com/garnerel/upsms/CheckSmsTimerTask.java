/*
 * Base for periodic polling: startTimer runs doCheck on a java.util.Timer background thread 200 ms
 * after start and then every second, until endTimer cancels both.
 */
package com.garnerel.upsms;

import java.util.Timer;
import java.util.TimerTask;

public abstract class CheckSmsTimerTask {

	public Timer upCheckTimer;
	public TimerTask upCheckTimerTask;
	
	public void startTimer(){
		upCheckTimer = new Timer();
		upCheckTimerTask = new TimerTask() {

			@Override
			public void run() {
				doCheck();
			}
		};
		
		upCheckTimer.schedule(upCheckTimerTask, 200, 1000);
	}
	
	public abstract void doCheck();
	
	public void endTimer(){
		if(null != upCheckTimer && null != upCheckTimerTask){
			upCheckTimer.cancel();
			upCheckTimerTask.cancel();
			upCheckTimerTask = null;
			upCheckTimer = null;
		}
	}
}
