/*
 * The first screen: it starts BaseAdActivity with an app config and fresh settings, passing
 * MainMenuScreen as its next class.
 */
package app.start;

import android.os.Bundle;

import app.base.AppConfig;
import app.exam.BaseAdActivity;

public class SplashScreen extends BaseAdActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initBase(savedInstanceState, new AppConfig("1.0"), Start.settings(), MainMenuScreen.class);
    }
}
