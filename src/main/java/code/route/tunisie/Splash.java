/*
 * Shows the launcher icon in a plain ImageView as the whole screen. After SPLASH_TIME milliseconds
 * it starts MainActivity and finishes itself, so Back does not return to the logo.
 */
package code.route.tunisie;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

/**
 * Shows the logo briefly, then hands over to MainActivity.
 */
public class Splash extends Activity {

    static final int SPLASH_TIME = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.ic_launcher);
        setContentView(logo);
        // Handler() binds to the calling thread's looper, here the main one, so the runnable runs
        // on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Splash.this, MainActivity.class));
                finish();
            }
        }, SPLASH_TIME);
    }
}
