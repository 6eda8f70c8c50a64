/*
 * Shows a splash screen that spells the title in three Lottie letter rows. After a 3.5 second
 * countdown it opens the camera screen and finishes, so Back does not return here.
 * ButterKnife.bind must run before fillFontViews, because the font view fields are null until the
 * binding sets them.
 */
package com.briverix.car.photoEditor.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briverix.car.photoEditor.R;
import com.briverix.car.photoEditor.util.LottieFontViewGroup;

public class SplashActivity extends AppCompatActivity {

    @BindView(R.id.line_1)
    LottieFontViewGroup fontView1;

    @BindView(R.id.line_2)
    LottieFontViewGroup fontView2;

    @BindView(R.id.line_3)
    LottieFontViewGroup fontView3;

    // spell out the title letters in the Lottie font views
    private void fillFontViews() {
        // Splitting on commas yields one single-letter string per element, and each becomes one
        // animated letter.
        String[] part1 = "C,A,R".split(",");
        for (int i = 0; i < part1.length; i++) {
            fontView1.addCharacter(part1[i]);
        }

        String[] part2 = "P,H,O,T,O".split(",");
        for (int i = 0; i < part2.length; i++) {
            fontView2.addCharacter(part2[i]);
        }
        String[] part3 = "E,D,I,T,O,R".split(",");
        for (int i = 0; i < part3.length; i++) {
            fontView3.addCharacter(part3[i]);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        fillFontViews();
        // Ticks every second are ignored; only onFinish, after 3500 ms, does anything.
        CountDownTimer countDownTimer = new CountDownTimer(3500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The Camera2 API exists only from Lollipop (API 21), so older devices get the
                // other camera screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    startActivity(new Intent(SplashActivity.this, Camera2Activity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, CameraActivity.class));
                }
                // Finishing removes the splash from the back stack.
                finish();
            }
        };
        countDownTimer.start();
    }
}
