/*
 * Runs a 60-second countdown on a TextView once a request reports success: a daemon Timer ticks
 * each second on its own thread, and a Handler applies the text changes on the thread that created
 * it.
 */
package com.elvatra.yanyu.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.elvatra.yanyu.http.XCallback;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownUtil implements XCallback<Boolean> {

    static final int COUNTDOWN = 60;

    String text;
    String countdownTemplate = "%d";
    TextView textView;

    @Override
    public void onSuccess(Boolean response) {
        // Only true starts it; the first value shows as plain "60", later ticks use the template.
        // The TimerTask can't be scheduled twice, so each instance runs one countdown.
        if (response) {
            seconds = COUNTDOWN;
            textView.setText(seconds + "");
            textView.setEnabled(false);
            timer.schedule(timerTask, 1000, 1000);
        }
    }

    @Override
    public void onFinished() {

    }

    public CountdownUtil(TextView textView, String text) {
        this.textView = textView;
        this.text = text;
    }

    public void setCountdownTemplate(String countdownTemplate) {
        this.countdownTemplate = countdownTemplate;
    }

    private int seconds;

    Timer timer = new Timer(true);
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // After 60 ticks seconds reaches 0: restore the original text, re-enable the
                    // view and cancel the timer.
                    if (seconds <= 0) {
                        textView.setText(text);
                        textView.setEnabled(true);
                        timer.cancel();
                        return;
                    }
                    textView.setText(String.format(countdownTemplate, seconds));
                    break;
            }
        }
    };


    TimerTask timerTask = new TimerTask() {
        public void run() {

            seconds--;

            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };
}
