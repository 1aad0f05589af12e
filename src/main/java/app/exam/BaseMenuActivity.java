/*
 * Drives a settings menu that gates moving on behind a rewarded ad. onResume hides the controls,
 * remeasures the screen, wires the start button and starts loading an ad. When an ad loads, the
 * button and banner are shown and the settings panel is rebuilt; after a failed load it tries
 * again, giving up after the fourth failure. A click shows the ad, and dismissal, a failure to
 * show or giving up all lead to openNextScreen. openNextScreen picks the target from the section
 * extra and the review setting, passes the intent to showInterstitial only when ready is set, and
 * finishes. refreshLayout rebuilds the sections from stored settings after each change; initialize
 * must run first to bind views, labels and settings.
 */
package app.exam;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.analytics.EventLogger;
import app.base.AdSettings;
import app.base.BaseActivity;
import app.res.ColorIds;
import app.res.ResStrings;
import model.RadioOption;
import app.res.ResId;
import app.res.ResLayout;
import app.res.ResString;
import app.ui.AnswerGrid;
import app.ui.AppSettings;
import app.ui.LayoutUtils;
import app.ui.RowBuilder;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public abstract class BaseMenuActivity extends BaseActivity {

    private LinearLayout bannerLayout;
    private TextView statusText;
    private Button startButton;
    private EventLogger analytics;
    private AdSettings settings;

    /**
     * Ad unit id passed to RewardedAd.load, read from settings with surrounding whitespace
     * trimmed.
     */
    private String userKey;
    /**
     * Set when a reward arrives, when loading gives up or when the ad fails to show.
     * openNextScreen calls showInterstitial only while this is true.
     */
    private boolean ready;
    private boolean adsExhausted;
    /**
     * Counts failed loads. It is reset only in initialize, so failures across several resumes add
     * up.
     */
    private int adLoadAttempts;
    /**
     * Non-null only from onAdLoaded until the ad is shown, or until a failed load clears it.
     */
    private RewardedAd rewardedAd;

    private Class adFreeTarget;
    private Class examTarget;

    private LinearLayout contentLayout;

    /**
     * The launching intent, reused as the outgoing one so that its extras carry over to the next
     * screen.
     */
    public Intent intent;

    /**
     * Holds the "seccion" extra. The value 3 sends openNextScreen to examTarget, and 101 is the
     * only value for which refreshLayout builds the settings panel.
     */
    private Integer section;
    private AnswerGrid optionsPanel;
    private AnswerGrid headerGrid;
    private int panelWidth;
    /**
     * Key 100 gives the next screen when review is enabled and key 11 when it is not. Values must
     * be Class objects, or the casts in openNextScreen fail.
     */
    private Map targetsBySection;
    private String practiceModeLabel;
    private String examModeLabel;
    private String questionCountLabel;
    private String timeLimitLabel;

    /**
     * Adds a 10-pixel, full-width gap to contentLayout between sections.
     */
    private void addSpacer() {
        LinearLayout spacer = new LinearLayout(this);
        spacer.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 10));
        spacer.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.addView(spacer);
    }

    /**
     * Only records the reward. Moving on is left to openNextScreen, which
     * fullScreenCallback.onAdDismissedFullScreenContent() calls.
     */
    private void onRewardEarned(RewardItem reward) {
        ready = true;
    }

    /**
     * A loaded ad means loading has not given up.
     */
    private void markAdLoaded() {
        adsExhausted = false;
    }

    private void onStartClicked(View v) {
        // Clicks do nothing before rewardedAd is set, and after
        // fullScreenCallback.onAdShowedFullScreenContent() has cleared it.
        if (rewardedAd != null) {
            // Hiding first means the button cannot be pressed again while rewardedAd.show runs.
            hideControls();
            rewardedAd.show(this, reward -> this.onRewardEarned(reward));
        }
    }

    /**
     * Runs on resume, before the ad is shown and when leaving, so the button, banner and panel
     * stay hidden until an ad loads again.
     */
    private void hideControls() {
        startButton.setVisibility(Button.INVISIBLE);
        bannerLayout.setVisibility(Button.INVISIBLE);
        contentLayout.removeAllViews();
    }

    private void loadRewardedAd() {
        AdRequest.Builder adRequest = new AdRequest.Builder();
        // Built anew for each load and attached to whichever ad loads, so every loaded ad reports
        // its dismissal, failure to show and display here.
        FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                statusText.setText(getString(ResString.adClosedStatus) + ".");
                System.out.println("------------------ en contenido de pantalla completa descartado por anuncios.");
                // Dismissal moves on whether or not a reward arrived. Without a reward ready stays
                // false, showInterstitial is skipped and the menu just finishes.
                openNextScreen();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                System.out.println("------------------ ERROR, NO SE PUDO MOSTRAR EL ANUNCIO.");
                // As when no ad loads, the next screen opens without the reward.
                ready = true;
                openNextScreen();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                System.out.println("------------------ SE MUESTRA LA PUBLICIDAD.");
                // Clearing the reference makes any later click on the start button do nothing.
                rewardedAd = null;
                statusText.setText(getString(ResString.adShowingStatus) + ".");
            }
        };
        RewardedAd.load(this, userKey, adRequest.build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("ContentValues", loadAdError.getMessage());
                rewardedAd = null;
                adLoadAttempts++;
                // Failures one to three retry and show the attempt count. The fourth failure sets
                // ready and moves on without an ad.
                if (adLoadAttempts > 3) {
                    statusText.setText(getString(ResString.adUnavailableStatus) + ".");
                    ready = true;
                    openNextScreen();
                } else {
                    statusText.setText(getString(ResString.adLoadFailedStatus) + ": (" + getString(ResString.attemptLabel) + " " + adLoadAttempts +")");
                    System.out.println("------------------ FALLO AL CARGAR.");
                    // Retries at once, creating a fresh request and callback.
                    loadRewardedAd();
                }
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                rewardedAd.setFullScreenContentCallback(fullScreenCallback);
                markAdLoaded();
                System.out.println("onRewardedVideoAdLoaded");
                startButton.setVisibility(Button.VISIBLE);
                // The banner and panel are built only once an ad has loaded, because hideControls
                // cleared them on resume.
                LayoutUtils.setupBanner(BaseMenuActivity.this, bannerLayout, isPortrait(), screenWidth);
                refreshLayout();
                statusText.setText(getString(ResString.adReadyStatus) + ":");
                System.out.println("------------------ PUBLICIDAD FUE CARGADA.");
            }
        });
    }

    private void openNextScreen() {
        hideControls();

        // Section 3 always goes to examTarget. Other sections choose between the two map entries
        // according to the review setting.
        if (section == Integer.valueOf(3)) {
            intent.setClass(this, examTarget);
        } else if (settings.isReviewEnabled()) {
            intent.setClass(this, (Class) targetsBySection.get(100));
        } else {
            intent.setClass(this, (Class) targetsBySection.get(11));
        }
        // The target is set in every case, but the intent reaches showInterstitial only when
        // ready; finish() closes the menu either way.
        if (ready) {
            showInterstitial(this, intent, getString(ResString.appTitle));
        }

        finish();
    }

    /**
     * Toggle row for question practice versus exam simulation. A click logs a value for the mode
     * in effect when the row was built, stores the opposite mode and rebuilds the panel.
     */
    public void addModeSection() {
        // Captured once, so the listener flips from the value at build time. refreshLayout
        // rebuilds the row after each flip, which keeps this captured value current.
        final boolean practicaRepa = settings.isReviewEnabled();
        final View.OnClickListener onToggle = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (practicaRepa) {
                    analytics.log("modoContestarSimularExamen", "pregunta");
                } else {
                    analytics.log("modoContestarSimularExamen", "examen");
                }
                settings.setReviewEnabled(!practicaRepa);
                refreshLayout();
            };
        };
        String infoPractice = getString(ResStrings.practiceModeInfo);
        String infoExam = getString(ResStrings.examModeInfo);
        RowBuilder.addToggleRow(this, optionsPanel, contentLayout, practicaRepa, onToggle, practiceModeLabel, examModeLabel, infoPractice, infoExam);
    }

    /**
     * Radio choices of 25, 50 or 100 questions. The listener stores checkedId directly as the
     * count, so the radio ids must equal the option values.
     */
    public void addQuestionCountSection() {
        RadioOption options[] = new RadioOption[]{
                new RadioOption(25, "25 preg."),
                new RadioOption(50, "50 preg."),
                new RadioOption(100, "100 preg.")
        };
        final int valorPreguntas = settings.getSavedQuestionCount();
        final RadioGroup.OnCheckedChangeListener onSelect =
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
                        // Selecting the value already saved does nothing, so no log entry or
                        // rebuild happens.
                        if (valorPreguntas != checkedId) {
                            analytics.log("numeroPreguntas", "" + checkedId);
                            settings.setSavedQuestionCount(checkedId);
                            refreshLayout();
                        }
                    }
                };
        String heading = getString(ResStrings.questionCountTitle) + " (" + getString(ResStrings.currentValueLabel) + " " + valorPreguntas + ")";
        RowBuilder.addRadioRow(this, optionsPanel, contentLayout, isPortrait(), panelWidth, onSelect, questionCountLabel, heading, options, valorPreguntas);
    }

    /**
     * Follows the same pattern as the question count, with options from 5 to 90 minutes. The
     * heading shows the saved value followed by the minutes unit.
     */
    public void addTimeSection() {
        RadioOption options[] = new RadioOption[]{
                new RadioOption(5, "5 min."),
                new RadioOption(10, "10 min."),
                new RadioOption(30, "30 min."),
                new RadioOption(60, "60 min."),
                new RadioOption(90, "90 min.")
        };
        final int valorTiempo = settings.getSavedTimeLimit();
        final RadioGroup.OnCheckedChangeListener onSelect =
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
                        if (valorTiempo != checkedId) {
                            analytics.log("Configuracion_tiempo", "" + checkedId);
                            settings.setSavedTimeLimit(checkedId);
                            refreshLayout();
                        }
                    }
                };
        String heading = getString(ResStrings.timeLimitTitle) + " (" + getString(ResStrings.currentValueLabel) + " " + valorTiempo + " " + getString(ResStrings.minutesUnit) + ")";
        RowBuilder.addRadioRow(this, optionsPanel, contentLayout, isPortrait(), panelWidth, onSelect, timeLimitLabel, heading, options, valorTiempo);
    }

    /**
     * Header row inside a wrapper whose 2-pixel padding, in the border colour, shows as a frame.
     * Replaces headerGrid on every call.
     */
    public void addHeaderSection() {
        LinearLayout header = new LinearLayout(this);
        header.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // The colour is taken from the default state of a colour state list.
        int headerBg = getResources().getColorStateList(ColorIds.headerBackground)
                .getDefaultColor();
        header.setBackgroundColor(headerBg);
        header.setPadding(5, 20, 5, 20);

        String title = getString(ResStrings.settingsTitle);
        headerGrid = new AnswerGrid(this, screenWidth, Arrays.asList(title), screenWidth);
        headerGrid.fillRow(header, title, null);

        LinearLayout wrapper = new LinearLayout(this);
        wrapper.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        int wrapperBg = getResources().getColorStateList(ColorIds.headerBorder)
                .getDefaultColor();
        wrapper.setBackgroundColor(wrapperBg);
        wrapper.setPadding(2, 2, 2, 2);
        wrapper.addView(header);

        contentLayout.addView(wrapper);

        addSpacer();
    }

    public void refreshLayout() {
        // Only section 101 shows the settings panel. Other sections leave contentLayout empty, as
        // hideControls left it.
        if (section == Integer.valueOf(101)) {
            contentLayout.removeAllViews();

            // The panel takes 90% of the width in portrait and 75% in landscape; for example, 1080
            // gives 972 and 1920 gives 1440.
            panelWidth = (int) (isPortrait()
                    ? screenWidth * 0.90f
                    : screenWidth * 0.75f);

            contentLayout.setAlpha(0.80f);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            params.width = panelWidth;
            contentLayout.setLayoutParams(params);
            contentLayout.requestLayout();

            addHeaderSection();

            // optionsPanel is built from all four row labels, whichever sections actually appear.
            List optionLabels = new ArrayList();
            optionLabels.add(practiceModeLabel);
            optionLabels.add(examModeLabel);
            optionLabels.add(questionCountLabel);
            optionLabels.add(timeLimitLabel);

            optionsPanel = new AnswerGrid(this, screenWidth, optionLabels, panelWidth);
            optionsPanel.setMaxLines(3);

            // Which sections appear is decided by the base class's settings, while their values
            // come from this class's AdSettings.
            if (super.settings.hasModeSection()) {
                addModeSection();
            }
            if (super.settings.hasQuestionCount()) {
                addQuestionCountSection();
            }
            if (super.settings.hasTimeLimit()) {
                addTimeSection();
            }
            addSpacer();
        }
    }

    /**
     * Must be called from the subclass's creation step before onResume. Window features are
     * requested before initScreen and setContentView, because Android needs requestWindowFeature
     * before content is set.
     */
    public void initialize(Bundle savedInstanceState, AppSettings config, Class adFreeTarget, Class examTarget, Map targetsBySection) {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.initScreen(savedInstanceState, config);
        setContentView(ResLayout.activityMenu);

        this.targetsBySection = targetsBySection;
        this.intent = getIntent();
        this.section = (Integer) getIntent().getSerializableExtra("seccion");
        this.adFreeTarget = adFreeTarget;
        this.examTarget = examTarget;
        this.bannerLayout = (LinearLayout) findViewById(ResId.bannerLayout);
        this.statusText = (TextView) findViewById(ResId.statusText);
        this.contentLayout = (LinearLayout) findViewById(ResId.contentLayout);

        // The counter and flags are reset only here, so each onResume keeps the accumulated
        // load-failure count.
        adLoadAttempts = 0;
        analytics = new EventLogger(this);
        this.settings = new AdSettings(this);
        settings.attach(config);

        adsExhausted = false;
        ready = false;
        userKey = settings.getUserKey().trim();
        startButton = (Button) findViewById(ResId.startButton);

        practiceModeLabel = (getString(ResStrings.modeLabel) + ": " + getString(ResStrings.modeQuestionOption));
        examModeLabel = (getString(ResStrings.modeLabel) + ": " + getString(ResStrings.modeExamOption));
        questionCountLabel = (getString(ResStrings.questionCountLabel) + ":");
        timeLimitLabel = (getString(ResStrings.timeLimitLabel) + ":");
    }

    /**
     * Opens adFreeTarget, passing the app title.
     */
    public void onClickQuitarPublicidad(View v) {
        launchActivity(this, adFreeTarget, getString(ResString.appTitle));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the panel so that its width follows isPortrait() after a rotation.
        refreshLayout();
    }

    /**
     * Each resume starts a fresh load, so returning to the menu hides everything until a new ad is
     * ready.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideControls();
        updateScreenMetrics();
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartClicked(v);
            }
        });
        statusText.setText(getString(ResString.adLoadingStatus) + ".");
        loadRewardedAd();
    }

}
