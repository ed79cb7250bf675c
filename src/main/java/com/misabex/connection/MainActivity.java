/*
 * Main menu screen: onCreate binds six text buttons and two image buttons to click listeners, then
 * starts the session timer. All six text buttons use MainMenuClickListener, each with its own
 * instance; one image button logs out and the other goes home. The static fields are shared by
 * every instance, and each onCreate replaces sessionTimer with a new timer.
 */
package com.misabex.connection;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import com.misabex.R;

public class MainActivity extends Activity
{

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        firstMenuButton = (Button)findViewById(R.id.button1);
        secondMenuButton = (Button)findViewById(R.id.button2);
        thirdMenuButton = (Button)findViewById(R.id.button3);
        firstOptionButton = (Button)findViewById(R.id.button4);
        secondOptionButton = (Button)findViewById(R.id.button5);
        fourthMenuButton = (Button)findViewById(R.id.button6);
        homeButton = (ImageButton)findViewById(R.id.imageButtonHome);
        homeButtonTwo = (ImageButton)findViewById(R.id.imageButtonHometwo);
        firstMenuButton.setOnClickListener(new MainMenuClickListener(this));
        secondMenuButton.setOnClickListener(new MainMenuClickListener(this));
        thirdMenuButton.setOnClickListener(new MainMenuClickListener(this));
        firstOptionButton.setOnClickListener(new MainMenuClickListener(this));
        secondOptionButton.setOnClickListener(new MainMenuClickListener(this));
        fourthMenuButton.setOnClickListener(new MainMenuClickListener(this));
        // homeButton gets the logout listener and homeButtonTwo gets the home listener, whatever
        // their names suggest.
        homeButton.setOnClickListener(new LogoutClickListener(this));
        homeButtonTwo.setOnClickListener(new HomeClickListener(this));
        // The session ends 15 minutes after this screen opens; SessionTimer fixes both values.
        sessionTimer = new SessionTimer(this, 15 * 60 * 1000L, 1000L);
        sessionTimer.start();
    }

    /**
     * Package-private statics, shared by every instance and readable across the package.
     */
    static int iduMenuState = 60;
    static int clusterMenuState = 90;
    static SessionTimer sessionTimer;
    Button firstOptionButton;
    Button secondOptionButton;
    Button firstMenuButton;
    Button secondMenuButton;
    Button thirdMenuButton;
    Button fourthMenuButton;
    private ImageButton homeButton;
    private ImageButton homeButtonTwo;
}
