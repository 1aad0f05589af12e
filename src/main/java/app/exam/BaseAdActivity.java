/*
 * Drives a splash screen whose progress image steps through levels 33, 66 and 100 while the app
 * starts. A subclass calls initBase from its own creation step. initBase sets the layout, stores
 * both configs and the target class, measures the screen, shows level 33 and runs the update
 * check. onStart then applies style and locale, shows level 66 and starts MobileAds
 * initialization. The completion callback of that initialization shows level 100, starts
 * nextActivity and finishes this activity. setBackgroundLevel relies on updateScreenMetrics having
 * run first, because it sizes the card from screenWidth and portrait.
 */
package app.exam;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;

import app.analytics.EventLogger;
import app.base.AppConfig;
import app.res.ResDrawable;
import app.res.ResId;
import app.res.ResLayout;
import app.res.ResString;
import app.startup.UpdateChecker;
import app.ui.AnswerGrid;
import app.ui.AppSettings;
import app.ui.ButtonStyler;
import app.ui.LocaleHelper;

/**
 * Splash base. initBase shows level 33, onStart shows 66, and the callback passed to
 * MobileAds.initialize shows 100 and opens nextActivity.
 */
public abstract class BaseAdActivity extends Activity{

    /**
     * These are the levels setBackgroundLevel recognises. Any other value leaves the background
     * image unchanged, but the card is still resized and refilled.
     */
    public static int LEVEL_0 = 0, LEVEL_33 = 33, LEVEL_66 = 66, LEVEL_100 = 100;
    private EventLogger analytics;
    protected int screenWidth, screenHeight;
    private String lastUpdateDate;
    private AppSettings config;
    private AppConfig adsConfig;
    private Class nextActivity;
    protected DisplayMetrics metrics;
    protected boolean portrait;

    /**
     * Runs the update checker with both configs. Only on a first run does it log today's date
     * under both the last-update and install-date events, so analytics is created only in that
     * case.
     */
    public void checkUpdateState() {
        lastUpdateDate = ButtonStyler.today();
        UpdateChecker checker = new UpdateChecker(this, adsConfig, config);
        checker.run();
        if (checker.isFirstRun()) {
            this.analytics = new EventLogger(this);
            analytics.log("ultimaFechactualizada", lastUpdateDate);
            analytics.log("fechaInstalacionAplicacion", lastUpdateDate);
        }
    }

    public void setBackgroundLevel(int level) {
        LinearLayout bg = (LinearLayout) findViewById(ResId.progressLayout);
        if (level == LEVEL_0) {
            bg.setBackgroundResource(ResDrawable.progressLevel0);
        } else if (level == LEVEL_33) {
            bg.setBackgroundResource(ResDrawable.progressLevel33);
        } else if (level == LEVEL_66) {
            bg.setBackgroundResource(ResDrawable.progressLevel66);
        } else if (level == LEVEL_100) {
            bg.setBackgroundResource(ResDrawable.progressLevel100);
        }
        // The card is two thirds of the width in portrait and width/2.5 in landscape, with a
        // height of half its width. For example, a 1080-pixel portrait screen gives a 720x360 card
        // and a 540 panel. A 1920-pixel landscape screen gives 768x384 and a panel of 768-76=692.
        int cardWidth = portrait ? (screenWidth / 3) * 2 : (int) (screenWidth / 2.5f);
        int cardHeight = cardWidth / 2;
        int panelWidth = portrait ? (screenWidth / 2) : (cardWidth - (cardWidth / 10));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bg.getLayoutParams();
        params.width = cardWidth;
        params.height = cardHeight;
        bg.setLayoutParams(params);
        bg.requestLayout();
        // Bottom padding lifts the card: twice the card height in portrait, half of it in
        // landscape.
        if (portrait) {
            ((LinearLayout) findViewById(ResId.progressContainer)).setPadding(0, 0, 0, cardHeight * 2);
        } else {
            ((LinearLayout) findViewById(ResId.progressContainer)).setPadding(0, 0, 0, cardHeight / 2);
        }
        // Old children are removed so that each call leaves a single title row instead of stacking
        // them.
        bg.removeAllViews();
        AnswerGrid adapter = new AnswerGrid(this, screenWidth, Arrays.asList(getString(ResString.appTitle)), panelWidth, false);
        adapter.fillRow(bg, getString(ResString.appTitle), null);
    }

    /**
     * Reached from the MobileAds completion callback. finish() takes the splash off the back
     * stack, so pressing back does not return to it.
     */
    public void openNextActivity() {
        setBackgroundLevel(LEVEL_100);
        Intent intent = new Intent(this, nextActivity);
        startActivity(intent);
        finish();
    }

    /**
     * Reads the current display size and orientation into the fields that setBackgroundLevel uses
     * for sizing.
     */
    public void updateScreenMetrics() {
        this.metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        this.portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Must be called from the subclass's creation step before onStart runs, since onStart uses the
     * config stored here and the views set by setContentView.
     */
    public void initBase(Bundle savedInstanceState, AppConfig adsConfig, AppSettings config, Class nextActivity) {
        try {
            // Loads the AsyncTask class ahead of use; any Throwable is swallowed so startup
            // continues.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }
        super.onCreate(savedInstanceState);
        setContentView(ResLayout.activitySplash);
        this.config = config;
        this.adsConfig = adsConfig;
        this.nextActivity = nextActivity;
        FirebaseAnalytics.getInstance(this);
        updateScreenMetrics();
        setBackgroundLevel(LEVEL_33);
        checkUpdateState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ButtonStyler.applyStyle(this, config);
        LocaleHelper.applyLocale(this, config);
        setBackgroundLevel(LEVEL_66);
        // The listener fires when initialization completes, so nextActivity opens only after the
        // SDK reports it is ready.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                openNextActivity();
            }
        });
    }

}
