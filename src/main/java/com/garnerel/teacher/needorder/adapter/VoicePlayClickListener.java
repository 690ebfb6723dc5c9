/*
 * Plays a chat voice message when its row is clicked, and stops any clip already playing before it
 * starts another. The static isPlaying and currentPlayListener fields, together with the host
 * ChatInfoActivity's playMsgId, record what is playing: a click on the playing message stops it,
 * and a click on another stops the current clip first. Sent clips play from their local file;
 * received clips play only after a successful download, and a failed download is fetched again in
 * the background. The host activity must be a ChatInfoActivity, because it is cast to one to read
 * and write playMsgId.
 */
package com.garnerel.teacher.needorder.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.VoiceMessageBody;
import com.garnerel.teacher.R;
import com.garnerel.teacher.needorder.view.ChatInfoActivity;

import java.io.File;

public class VoicePlayClickListener implements OnClickListener {

	EMMessage message;
	VoiceMessageBody voiceBody;
	ImageView iv_read_status;
	ImageView voiceIconView;

	private AnimationDrawable voiceAnimation = null;
	MediaPlayer mediaPlayer = null;
	/**
	 * Both are shared by every instance: isPlaying is true from the start of a clip until
	 * stopPlayVoice, and currentPlayListener is the instance that started that clip.
	 */
	public static boolean isPlaying = false;
	public static VoicePlayClickListener currentPlayListener = null;

	BaseAdapter adapter;
	Activity activity;
	private ChatType chatType;

	public VoicePlayClickListener(EMMessage message, ImageView v, ImageView iv_read_status, BaseAdapter adapter,
			Activity activity, String username) {
		this.message = message;
		voiceBody = (VoiceMessageBody) message.getBody();
		this.iv_read_status = iv_read_status;
		this.adapter = adapter;
		voiceIconView = v;
		this.activity = activity;
		chatType = message.getChatType();
	}
	
	private void showAnimation() {
		if (message.direct == Direct.RECEIVE) {
			voiceIconView.setImageResource(R.anim.voice_from_icon);
		} else {
			voiceIconView.setImageResource(R.anim.voice_to_icon);
		}
		// The icon was set to an animation resource, so the drawable read back is an
		// AnimationDrawable, which stopPlayVoice stops later.
		voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
		voiceAnimation.start();
	}

	@Override
	public void onClick(View v) {

		if (isPlaying) {
			// A click on the message already playing only stops it; a click on any other message
			// stops the current clip and then goes on to play this one.
			if (((ChatInfoActivity)activity).playMsgId != null
					&& ((ChatInfoActivity)activity).playMsgId.equals(message.getMsgId())) {
				currentPlayListener.stopPlayVoice();
				return;
			}
			currentPlayListener.stopPlayVoice();
		}

		if (message.direct == Direct.SEND) {
			playVoice(voiceBody.getLocalUrl());
		} else {

			// A received clip plays only when its download succeeded and the file exists on disk.
			if (message.status == Status.SUCCESS) {
				File file = new File(voiceBody.getLocalUrl());
				if (file.exists() && file.isFile())
					playVoice(voiceBody.getLocalUrl());
				else
					System.err.println("file not exist");

			} else if (message.status == Status.INPROGRESS) {
				Toast.makeText(activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT)
						.show();
			} else if (message.status == Status.FAIL) {
				Toast.makeText(activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT)
						.show();
				// After a failed download the message is fetched again off the main thread, and
				// the adapter is refreshed when that finishes so the row shows the new status.
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						EMChatManager.getInstance().asyncFetchMessage(message);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						super.onPostExecute(result);
						adapter.notifyDataSetChanged();
					}
				}.execute();
			}
		}
	}

	public void playVoice(String filePath) {
		// When the file is missing the method returns before playMsgId or any player state is
		// touched.
		if (!(new File(filePath).exists())) {
			return;
		}
		((ChatInfoActivity)activity).playMsgId = message.getMsgId();
		AudioManager audioManager = (AudioManager) activity
				.getSystemService(Context.AUDIO_SERVICE);
		mediaPlayer = new MediaPlayer();
		// With speaker use on, sound goes to the speakerphone on the ring stream; otherwise
		// in-call mode and the voice-call stream send it to the earpiece.
		if (EMChatManager.getInstance().getChatOptions().getUseSpeaker()) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setSpeakerphoneOn(true);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
		} else {
			audioManager.setSpeakerphoneOn(false);
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
		}
		try {
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
			mediaPlayer
					.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							// The player is released and set to null before stopPlayVoice, so
							// stopPlayVoice does not try to stop a player that is already
							// released.
							mediaPlayer.release();
							mediaPlayer = null;
							stopPlayVoice();
						}

					});
			// The shared fields are set before playback starts, so a click during playback finds
			// this instance.
			isPlaying = true;
			currentPlayListener = this;
			mediaPlayer.start();
			showAnimation();

			if (message.direct == Direct.RECEIVE) {
				try {
					// A message is acknowledged only once, and no ack is sent for group chats,
					// though the flag is still set; if the ack throws, isAcked is reset so a later
					// play tries again.
					if (!message.isAcked) {
						message.isAcked = true;
						if (chatType != ChatType.GroupChat
								)
							EMChatManager.getInstance().ackMessageRead(
									message.getFrom(), message.getMsgId());
					}
				} catch (Exception e) {
					message.isAcked = false;
				}
				if(!message.isListened()){
					// The listened mark is saved only when the unread indicator is visible, and
					// the indicator is hidden at the same time.
					if(iv_read_status!=null && iv_read_status.getVisibility() == View.VISIBLE){
						iv_read_status.setVisibility(View.INVISIBLE);
						EMChatManager.getInstance().setMessageListened(message);
					}
				}
				

			}

		} catch (Exception e) {
		}
	}
	
	public void stopPlayVoice() {
		// Requires that showAnimation has run on this instance, as it has for the instance that
		// playVoice stored in currentPlayListener.
		voiceAnimation.stop();
		if (message.direct == Direct.RECEIVE) {
			voiceIconView.setImageResource(R.drawable.chatfrom_voice_playing_f1);
		} else {
			voiceIconView.setImageResource(R.drawable.chatto_voice_playing_f1);
		}
		if(mediaPlayer != null)
		{
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		isPlaying = false;
		((ChatInfoActivity)activity).playMsgId = null;
		// Clearing playMsgId and refreshing the adapter lets the rows redraw in their stopped
		// state.
		adapter.notifyDataSetChanged();
	}

}
