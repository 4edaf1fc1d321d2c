/*
 * Shows a full-screen splash before the main screen: onCreate hides the status bar, loads the
 * background through Glide and applies a font from assets to the title. It then posts a task to a
 * main-thread handler that starts VeldeNiaMainActivity after 2000 ms and finishes this activity,
 * so Back from the main screen does not return here.
 */
package veldenia.bestbraingames.com.veldenia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Full-screen splash that shows a background and a styled title, then after two seconds opens
 * VeldeNiaMainActivity and finishes itself.
 */
public class SplashScreenActivity extends Activity {

    public static final String SPLASH_SCREEN_OPTION_1="Fade in + Ken Burns";

    TextView brainTrainerText;

    TextView poweredByText;

    TextView triLabsText;
    private ImageView splashLogo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        // Glide decodes the background at 400x1200 pixels instead of the drawable's full size,
        // which keeps the bitmap small.
        Glide.with(getApplicationContext()).load(R.drawable.splash_bg).asBitmap().override(400, 1200).into((ImageView) findViewById(R.id.layout_background));
        // The path is relative to the assets folder; if the font file is missing, createFromAsset
        // throws and the splash fails to start.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/aero_matics.ttf");
        brainTrainerText=(TextView)findViewById(R.id.brain_trainer_splash);
        splashLogo=(ImageView)findViewById(R.id.splash_logo);
        brainTrainerText.setTypeface(typeface);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                Intent i = new Intent(SplashScreenActivity.this, VeldeNiaMainActivity.class);
                startActivity(i);

                // close this activity
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The category argument is not read; every call runs animation2.
     */
    private void setAnimation(String category){
        animation2();
    }
    private void animation2(){
        // Both views are made fully opaque first, so they are visible while they slide in from the
        // top and from the left.
        splashLogo.setAlpha(1f);
        brainTrainerText.setAlpha(1f);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate_top_to_center);
        splashLogo.startAnimation(animation);
        Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.translate_left_to_center);
        brainTrainerText.startAnimation(animation2);
    }
}
