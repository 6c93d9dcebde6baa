/*
 * Turns a view into a hold-to-record button: pressing starts the recorder and shows a microphone
 * popup, and releasing either keeps or discards the take. The recorder callback drives the popup's
 * icon level and elapsed time, and on stop hands the file path to the OnRecordListener. The touch
 * handler decides on release by held time first, then by upward drag distance, with a short-lived
 * dialog for presses under one second. Dragging shows one of two hint texts depending on whether
 * the finger is far enough up to cancel.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.view.VoiceRecording;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtalia.ZhiHuiMaintain.R;

import java.io.IOException;

import jiguang.chat.utils.IdHelper;

/**
 * 长按录音
 */

public class VoicRecordHandle {
	/**
	 * Press and release timestamps in milliseconds, compared on ACTION_UP to classify the hold.
	 */
	private long time1, time2;
	float mTouchY, mTouchY1, mTouchY2;
	private long startTime;
	private View mView;
	private Context mContext;
	//	录音Util类
	private AudioRecoderUtils mAudioRecoderUtils;
	//	麦克风和音量图片
	private ImageView iv_recording_icon;
	//	录音时间
	private TextView tv_recording_time;
	//	返回文件路径
	private String mfilePath;
	//	录音会取消范围
	private int CANCLE_LENGTH = -200;

	private PopupWindowFactory voicPopwin;
	private TextView tvw_voic_content;

	/**
	 * Upward drag, in pixels of the view's own y coordinate, past which a release cancels the
	 * take.
	 */
	private final float MIN_CANCEL_DISTANCE = 300;
	//	不能说太短的声音，留存Dialog
	private Dialog mTimeShort;

	/**
	 * The touch listener is attached first, but the popup and recorder are both built before the
	 * constructor returns, so they exist before any touch event can be handled.
	 */
	public VoicRecordHandle(Context context, View view) {
		mContext = context;
		mView = view;

		init();
		initVoicePop();
		initVoiceUtil();
	}

	private void init() {
		mView.setOnTouchListener(ivw_voice_onTouch);
	}

	/**
	 * 录音的PopWin
	 */
	private void initVoicePop() {
		View popView = View.inflate(mContext, R.layout.layout_microphone, null);
		voicPopwin = new PopupWindowFactory(mContext, popView);

		iv_recording_icon = (ImageView) popView.findViewById(R.id.iv_recording_icon);
		tv_recording_time = (TextView) popView.findViewById(R.id.tv_recording_time);
		tvw_voic_content = (TextView) popView.findViewById(R.id.tvw_voic_content);
	}

	/**
	 * The icon level maps decibels linearly onto 3000..9000: 0 dB gives 3000, 50 dB gives 6000 and
	 * 100 dB gives 9000.
	 */
	private void initVoiceUtil() {
		//录音工具类
		mAudioRecoderUtils = new AudioRecoderUtils(mContext);
		//录音回调
		mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
			//录音中....db为声音分贝，time为录音时长ms
			@Override
			public void onUpdate(double db, long time) {
				//根据分贝值来设置录音时话筒图标的上下波动
				iv_recording_icon.getDrawable().setLevel((int) (3000 + 6000 * db / 100));
				tv_recording_time.setText(TimeUtils.long2String(time));
			}

			//录音结束，filePath为保存路径
			@Override
			public void onStop(String filePath) {
				tv_recording_time.setText(TimeUtils.long2String(0));
				// The path is stored and forwarded only through onStop, so a listener is notified
				// only of takes that reach this callback.
				mfilePath = filePath;
				if (onRecordListener != null){
					onRecordListener.onRecord(mfilePath);
				}
			}
		});
	}

	private View.OnTouchListener ivw_voice_onTouch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			//取消录音的dialog
			mTimeShort = new Dialog(mContext, IdHelper.getStyle(mContext, "jmui_record_voice_dialog"));
			// A fresh dialog is built on every touch event, including each move, and
			// showCancelDialog shows the one built for the current release.
			mTimeShort.setContentView(R.layout.send_voice_time_short);

			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:   //按下，开始录音
					time1 = System.currentTimeMillis();
					mTouchY1 = (int) event.getY();
					// Stops the parent, such as a scrolling list, from taking over the gesture so
					// moves and the release keep arriving here.
					view.getParent().requestDisallowInterceptTouchEvent(true);

					try {
						// Any recording still running is cancelled before a new one starts, so
						// each press begins a new take.
						mAudioRecoderUtils.cancelRecord();
						mAudioRecoderUtils.startRecord();
					} catch (IOException e) {
						e.printStackTrace();
					}
					showPopwin();
					break;
				case MotionEvent.ACTION_UP: //松开，结束录音
					mTouchY2 = (int) event.getY();
					time2 = System.currentTimeMillis();
					// Under 300 ms the take is too short and the recorder is cancelled.
					if (time2 - time1 < 300) {//不能说小于0.3秒的录音短的录音
						mfilePath = null;
						mAudioRecoderUtils.cancelRecord();
						dimissPopwin();
						showCancelDialog();
						return true;
					}else if (time2 - time1 < 1000){
						dimissPopwin();
						showCancelDialog();
						mfilePath = null;
						mAudioRecoderUtils.cancelRecord();
						dimissPopwin();
						break;
					} else if (mTouchY1 - mTouchY2> MIN_CANCEL_DISTANCE) {
						mfilePath = null;
						mAudioRecoderUtils.cancelRecord();
						dimissPopwin();
						break;
					} else if(time2 - time1 < 5000){
						dimissPopwin();
						mAudioRecoderUtils.stopRecord();
						break;
					}else {//录音正常结束
						dimissPopwin();
						mAudioRecoderUtils.stopRecord();
						break;
					}
				case MotionEvent.ACTION_MOVE:   //滑动手指，理论上为播放动画
					int moveY = (int) event.getY();
					// Uses the same 300 px threshold as the release check, so the hint shown
					// matches what releasing at that point would do.
					if (mTouchY1 - moveY > MIN_CANCEL_DISTANCE) {
						tvw_voic_content.setText("松开手指，取消发送");
						tvw_voic_content.setTextColor(Color.parseColor("#ffffff"));
					} else {
						tvw_voic_content.setText("手指上滑，取消发送");
						tvw_voic_content.setTextColor(Color.parseColor("#ffffff"));
					}
					break;
				// A gesture taken away by the system is treated as a discard, with no dialog.
				case MotionEvent.ACTION_CANCEL:
					mfilePath = null;
					dimissPopwin();
					mAudioRecoderUtils.cancelRecord(); //取消录音（不保存录音文件）
					break;
			}
			// Consuming every event keeps the MOVE and UP events for this gesture coming to this
			// listener.
			return true;
		}
	};


	/**
	 * The popup is rebuilt for each recording, which also repoints the icon, time and hint fields
	 * at the new views that onUpdate writes to.
	 */
	private void showPopwin() {
		if (voicPopwin != null) {
			voicPopwin.dismiss();
			voicPopwin = null;
		}
		initVoicePop();
		voicPopwin.showAtLocation(mView, Gravity.CENTER, 0, 0);
	}

	private void dimissPopwin() {
		if (voicPopwin != null) {
			voicPopwin.dismiss();
		}
	}

	private OnRecordListener onRecordListener;
	public interface OnRecordListener{
		void onRecord(String path);
	}

	public void setOnRecordListener(OnRecordListener onRecordListener){
		this.onRecordListener = onRecordListener;
	}

	private void showCancelDialog(){
		mTimeShort.show();
		// The Handler is bound to the calling thread's looper, here the UI thread that delivered
		// the touch, and closes the dialog one second later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mTimeShort.dismiss();
			}
		}, 1000);
	}

}
