/*
 * Reads sound levels from an AudioLevelRecorder and turns each one into a pointer angle, a dB
 * text, one of four loudness labels and a reading count. onResume checks RECORD_AUDIO. Without it,
 * a confirm dialog asks for it, and onRequestPermissionsResult either starts recording or shows
 * the dialog again. With it, this activity becomes the recorder's listener and recording starts.
 * onPause detaches the listener and clears the recorder's flag, and onCreate binds the views and
 * plays a one-second sweep of the pointer across the gauge.
 */
package com.ixdanex.moyutoolbox.noise;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixdanex.moyutoolbox.ruler.OnValueChangeListener;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdanex.moyutoolbox.BaseActivity;
import com.ixdanex.moyutoolbox.R;
import com.ixdanex.moyutoolbox.ToolbarMenuListener;
import com.ixdanex.moyutoolbox.ad.moyu.DialogDismissClickListener;

import com.ixdanex.moyutoolbox.view.ActionDialog;


/**
 * Noise meter with a pointer gauge. Levels arrive through onValueChange while the activity is
 * resumed.
 */
public final class Noise2Activity extends BaseActivity implements OnValueChangeListener {
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public final int recordPermissionRequestCode;
    /** @noinspection FieldCanBeLocal*/
    public final AudioLevelRecorder audioRecorder;

    public TextView topText;
    public TextView middleText;
    public TextView bottomText;

    public ImageView pointerImage;

    /**
     * angleStart is where the next pointer animation begins; it holds the previous reading's angle
     * and starts at 0.
     */
    public int angleStart;
    public int angleEnd;
    /**
     * Counts readings since the activity was created.
     */
    public int angleCount;

    public static final int DEFAULT_INT = 0;

    public Noise2Activity() {
        super();

        this.recordPermissionRequestCode = 1001;
        this.audioRecorder = new AudioLevelRecorder();
    }

    @Override
    public final void onValueChange(int level) {
        // Views are touched only inside runOnUiThread, so the recorder may call from any thread.
        this.runOnUiThread(() -> {
            // 0 to 120 dB spans the gauge's 180 degrees; the pointer turns from its last angle.
            this.angleEnd = Math.max(0, Math.min(180, level * 3 / 2));
            // The pivot sits at the pointer's horizontal centre on its bottom edge. For example,
            // 51 dB gives 153 / 2 = 76 degrees, 130 dB is clamped to 180, and a negative level
            // becomes 0.
            RotateAnimation rotate = new RotateAnimation(this.angleStart, this.angleEnd, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 1.0F);
            rotate.setDuration(300L);
            // fillAfter keeps the pointer at angleEnd until the next reading moves it.
            rotate.setFillAfter(true);
            this.pointerImage.startAnimation(rotate);
            this.angleStart = this.angleEnd;
            this.angleCount++;
            this.topText.setText(level + " dB");
            // Labels change at 40, 60 and 80 dB; 65 dB gets the third one.
            this.middleText.setText(level < 40 ? "安静" : level < 60 ? "正常" : level < 80 ? "吵闹" : "嘈杂");
            this.bottomText.setText("已测量 " + this.angleCount + " 次");
        });
    }

    public final void showPermissionDialog() {
        ActionDialog dialog = new ActionDialog(this);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        View confirmButton = (TextView) view.findViewById(R.id.btn_confirm);
        View cancelButton = (TextView) view.findViewById(R.id.btn_cancel);
        ImageView dialogImage = (ImageView) view.findViewById(R.id.dialogImage);
        dialogImage.setImageResource(R.mipmap.pop_img);
        // Confirm asks for RECORD_AUDIO and closes the dialog; cancel is handled by
        // DialogDismissClickListener.
        confirmButton.setOnClickListener(v -> {
            this.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, this.recordPermissionRequestCode);
            dialog.dismiss();
        });
        cancelButton.setOnClickListener(new DialogDismissClickListener(dialog, 3));
        dialog.setContentView(view);
        dialog.show();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_noise2);

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.noise_status_bar);
        immersionBar.fitsSystemWindows(true);
        immersionBar.init();

        Toolbar toolbar = (Toolbar)this.toolbar;
        if (toolbar != null) {
            toolbar.setOnMenuItemClickListener(new ToolbarMenuListener(this));
        }

        View pointerView = this.findViewById(R.id.img_pointer);
        this.pointerImage = (ImageView) pointerView;

        View topView = this.findViewById(R.id.tv_top_text);
        this.topText = (TextView) topView;

        View middleView = this.findViewById(R.id.tv_middle_text);
        this.middleText = (TextView)middleView;

        View bottomView = this.findViewById(R.id.tv_bottom_text);
        this.bottomText = (TextView)bottomView;

        ImageView pointer = this.pointerImage;
        pointer.setPivotX((float)pointer.getWidth() / 2.0F);
        pointer = this.pointerImage;
        pointer.setPivotY((float)pointer.getHeight());

        // The intro sweep goes from 0 to 180 degrees in 1 s at constant speed; the first reading
        // then animates from angleStart, which is still 0.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 1.0F);
        rotateAnimation.setDuration(1000L);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        this.pointerImage.startAnimation(rotateAnimation);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Recording starts only with the permission; otherwise the dialog appears on every resume.
        if (this.checkSelfPermission("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            this.showPermissionDialog();
        } else {
            this.audioRecorder.listener = this;
            this.audioRecorder.start();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clearing the listener and the recording flag stops callbacks into a paused activity.
        // onResume starts recording again.
        this.audioRecorder.listener = null;
        this.audioRecorder.recording = false;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.recordPermissionRequestCode) {
            // An empty result array, as for an interrupted request, counts as a denial. Each
            // denial shows the dialog again, so it keeps reappearing until permission is granted
            // or the dialog is cancelled.
            if (!(grantResults.length == 0) && grantResults[0] == 0) {
                this.audioRecorder.listener = this;
                this.audioRecorder.start();
            } else {
                this.showPermissionDialog();
            }
        }
    }
}
