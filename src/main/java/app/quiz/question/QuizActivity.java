/*
 * Base screen for answering a quiz, with green and red two-digit counters for correct and wrong
 * answers, sound, music and an optional interstitial ad on leaving. setup must run first: it
 * starts the ad load, stores the page list, host, exam data source and target classes, then calls
 * initialize to build the sound, music and helper objects. loadExamData then fills the exam state
 * from intent extras or from the SessionListener, and refreshLayout redraws the counters,
 * animating whichever count moved. Leaving goes through exitOrFinish, which either shows a loaded
 * interstitial, whose dismissal calls launchResults, or calls launchResults directly to open the
 * activity mapped to 102.
 */
package app.quiz.question;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.AdSettings;
import core.DialogFactory;

import model.ExamSection;
import model.ExamSession;
import model.Question;
import model.RealExam;
import model.Statistics;
import model.Topic;

import app.res.ResIds;
import app.res.StringIds;

import app.ui.ActivityCallbacks;
import app.ui.AppSettings;
import app.ui.ButtonStyler;
import app.ui.DialogHelper;
import app.ui.IntroDialog;
import util.MusicController;
import util.NavigationHelper;
import util.PageViewBuilder;
import util.SoundManager;

public abstract class QuizActivity extends BaseAdActivity implements Host, Callbacks {
    /**
     * Measured in seconds; showResultDialog multiplies it by 1000, so scheduleDelay receives 2000.
     */
    protected static final int DELAY_AVANCE = 2;

    /**
     * -1 means not yet known; loadExamData copies the topic's id into it only while it is still
     * -1.
     */
    protected int topicId = -1;
    public ExamSession exam;
    protected Topic topic;
    protected String title;
    /**
     * Stays null until loadExamData fills it, and playQuestionAudio returns early while it is
     * null.
     */
    protected ArrayList questions;
    protected Question currentQuestion;
    protected Integer selectedPage;
    public ExamSection test;
    public Integer section;
    public Integer testMode;
    public Statistics statistics;
    public RealExam realExam;
    protected SoundManager soundManager;
    protected MusicController musicController;
    public AppSettings userSession;
    protected PageViewBuilder pagerAdapter;
    /**
     * Together with lastWrongCount, holds the count last drawn; loadExamData seeds both from the
     * exam so the first redraw does not animate counts that were already there.
     */
    protected int lastCorrectCount;
    protected int lastWrongCount;
    protected LinearLayout headerLayout;
    protected RelativeLayout dialogContainer;
    protected LinearLayout container;
    protected int cardMargin;
    public ScrollView scrollView;
    /**
     * Keyed by page number; updatePage reads this map when its flag is true and rightPageViews
     * when it is false.
     */
    private Map leftPageViews;
    private Map rightPageViews;
    public List visiblePages;
    public List queue;
    protected float density;
    protected int state;
    protected boolean initialized;
    protected boolean laidOut;
    protected boolean portrait;
    /**
     * Stays -1 until layoutCounters computes it from the reference size.
     */
    protected int numberSize = -1;
    public ImageView greenFrame;
    public ImageView redFrame;
    public ImageView greenTensDigit;
    public ImageView greenUnitsDigit;
    public ImageView redTensDigit;
    public ImageView redUnitsDigit;
    protected Button speakerButton;
    protected SessionListener examData;
    /**
     * Drawable ids set in setup and used both for the counter frames and for the overlay that
     * animateToCounter creates.
     */
    private int greenBackground;
    private int redBackground;
    protected NavigationHelper navigator;
    protected AdSettings settings;
    protected Host host;
    /**
     * Maps an Integer code to an activity class; launchResults opens the class stored under 102.
     */
    public Map targets;
    /**
     * setup replaces a null list with an empty one, so the loops over it see an empty list rather
     * than null.
     */
    protected List callbacks;
    public DialogFactory resultHelper;
    protected OptionViewBuilder statsManager;


    /**
     * Height is set to twice the width, so every counter image keeps a 1:2 shape; the view must
     * already carry LinearLayout params or the cast fails.
     */
    private void setImageSize(ImageView imagen, int pixels) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imagen.getLayoutParams();
        params.width  = pixels;
        params.height = pixels * 2;
        imagen.setLayoutParams(params);
        imagen.requestLayout();
    }

    /**
     * Does nothing until speakerButton has been assigned, and picks the icon from the sound
     * manager's current enabled state.
     */
    private void updateSpeakerIcon() {
        if (speakerButton != null) {
            String iconName = soundManager.isEnabled() ? "icono_altavoz_on" : "icono_altavoz_off";
            speakerButton.setBackgroundResource(ButtonStyler.getDrawableId(this, iconName));
        }
    }

    /**
     * Sizes and fills the two-digit counters. Example: a reference size of 600 on a small screen
     * gives numberSize 600/20 = 30 and frameSize 30 - 30/8 = 27; a correct count of 47 splits into
     * tens 4 and units 7, which pick the drawables ending in 4 and 7.
     */
    private void layoutCounters() {
        if (isSmallScreen()) {
            numberSize =  getReferenceSize()/20;
        }
        else {
            numberSize =  getReferenceSize() /30;

        }
        final int frameSize = numberSize - numberSize/8;
        int greenTens  = exam.getCorrectCount() /10;
        int greenUnits = exam.getCorrectCount() - ( 10 * greenTens);
        int redTens    = exam.getWrongCount() /10;
        int redUnits   = exam.getWrongCount() - ( 10 * redTens);

        setImageSize(greenFrame,frameSize);
        setImageSize(greenTensDigit, numberSize);
        setImageSize(greenUnitsDigit, numberSize);
        setImageSize(redFrame, frameSize);
        setImageSize(redTensDigit, numberSize);
        setImageSize(redUnitsDigit, numberSize);

        greenFrame.setBackgroundResource(greenBackground);
        redFrame.setBackgroundResource(redBackground);

        greenTensDigit.setImageDrawable(ButtonStyler.getDrawable(this, "forma_numero_verde_con_borde_"+greenTens));
        greenUnitsDigit.setImageDrawable(ButtonStyler.getDrawable(this, "forma_numero_verde_con_borde_" + greenUnits));
        redTensDigit.setImageDrawable(ButtonStyler.getDrawable(this, "forma_numero_rojo_con_borde_" + redTens));
        redUnitsDigit.setImageDrawable(ButtonStyler.getDrawable(this, "forma_numero_rojo_con_borde_" + redUnits));
        // Only on API level 21 and below is an explicit color filter applied to the digit images.
        if (Build.VERSION.SDK_INT <= 21) {
            greenTensDigit.setColorFilter(getResources().getColor(app.res.ColorIds.green_digit));
            greenUnitsDigit.setColorFilter(getResources().getColor(app.res.ColorIds.green_digit));
            redTensDigit.setColorFilter(getResources().getColor(app.res.ColorIds.red_digit));
            redUnitsDigit.setColorFilter(getResources().getColor(app.res.ColorIds.red_digit));
        }
        // lastCorrectCount tracks the correct count and lastWrongCount tracks the wrong count. Each
        // animates only when its count changed since the last call, then stores the new value so
        // the next call stays still.
        if (lastCorrectCount!= exam.getCorrectCount()) {
            animateToCounter(true);
            if (greenFrame!=null)
                app.ui.AnswerEffects.highlight(greenFrame);
            app.ui.AnswerEffects.highlight(greenTensDigit);
            app.ui.AnswerEffects.highlight(greenUnitsDigit);
            lastCorrectCount = exam.getCorrectCount();
        }
        if (lastWrongCount!= exam.getWrongCount()) {
            animateToCounter(false);
            if (redFrame!=null)
                app.ui.AnswerEffects.highlight(redFrame);
            app.ui.AnswerEffects.highlight(redTensDigit);
            app.ui.AnswerEffects.highlight(redUnitsDigit);
            lastWrongCount = exam.getWrongCount();
        }
    }

    /**
     * Path used when the counter digit views are absent: each changed count updates its page
     * instead, then a refresh is scheduled only if either count now equals its maximum. Example:
     * with maxCorrect 10, a correct count going from 9 to 10 calls updatePage(10, true) and then
     * schedules the refresh.
     */
    private void scheduleRefresh() {
        if (lastCorrectCount!= exam.getCorrectCount()) {
            updatePage(exam.getCorrectCount(), true);
            lastCorrectCount = exam.getCorrectCount();
        }
        if (lastWrongCount!= exam.getWrongCount()) {
            updatePage(exam.getWrongCount(), false);
            lastWrongCount = exam.getWrongCount();
        }
        if (lastCorrectCount!= exam.getMaxCorrect() && lastWrongCount != exam.getMaxWrong()) {
            return;
        }
        // A counter reached its limit: refresh on the UI thread after a short pause
        Thread timedThread = new Thread(){
            @Override
            public void run(){
                try {
                    // wait needs the monitor of the object it is called on, which is why the timed
                    // pause sits inside synchronized(this) on the thread itself.
                    synchronized(this){
                        wait(500);
                        runOnUiThread(new Runnable(){
                            @Override
                            public void run() {
                                refresh();
                            }});
                    }
                }
                catch(InterruptedException ex){
                    ex.printStackTrace();
                }
            }
        };
        timedThread.start();
    }

    /**
     * Only the first question's audio name is used, and only names containing "audio_" are played;
     * it expects at least one question and a non-null audio name.
     */
    protected void playQuestionAudio() {
        if (questions==null) {
            return;
        }
        String sound = ((Question) questions.get(0)).getAudio();
        if (sound.contains("audio_")) {
            // When the sound manager reports it still has to load these questions, playback waits
            // for the load; otherwise the already loaded sound plays at once.
            if(this.soundManager.needsLoading(this.questions)) {
                SoundPool.OnLoadCompleteListener listener = new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        // Only the sample whose id was recorded as pending is played, so a load
                        // that finishes for another sample stays silent.
                        if (QuizActivity.this.soundManager.getPendingSampleId() == sampleId) {
                            QuizActivity.this.soundManager.play(sound);
                        }
                    }
                };
                this.soundManager.setPendingSampleId(this.soundManager.load(sound, listener));
            }
            else
                this.soundManager.playCached(sound);
        }
    }
    /**
     * Creates a 1x2 px overlay with the counter's background at the frame's on-screen position,
     * then grows it and moves it towards the middle of the screen. Example: a reference size of
     * 900 in portrait gives finalSize 300; with screenHeight 1600 the target top is (1600 - 600)/2
     * = 500.
     */
    public void animateToCounter(boolean left) {
        int backgroundId;
        int location[] = new int[2];

        if (left) {
            backgroundId = greenBackground;
            greenFrame.getLocationOnScreen(location);
        }
        else {
            backgroundId = redBackground;
            redFrame.getLocationOnScreen(location);
        }

        int finalSize = getReferenceSize() /3;
        if (!portrait) {
            finalSize = getReferenceSize() /5;
        }
        ImageView overlayImage = createOverlayImage(backgroundId, location[0], location[1], 1, 2);

        final float destX = screenWidth/2;
        int finalY = (screenHeight-finalSize*2)/2;

        int fromY = location[1];
        // A frame scrolled above the screen reports a negative y, so the target row is used as the
        // start and the vertical move reduces to the scroll offset.
        if (fromY<0) {
            fromY = finalY;
        }
        // The current scroll position is added so the overlay lands at the centre of what the user
        // sees.
        final float destY = finalY - fromY + scrollView.getScrollY();

        Animation mtranslate = new TranslateAnimation(0, destX-location[0], 0, destY);
        mtranslate.setDuration(300);
        mtranslate.setFillAfter(true);

        // Scales from nothing to finalSize times the 1x2 px overlay, around its own centre, over
        // 500 ms while the move takes 300 ms.
        Animation scale = new ScaleAnimation(0f, finalSize, 0f, finalSize, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(500);
        scale.setRepeatMode(Animation.RESTART);

        // false lets each animation keep its own interpolator instead of sharing one from the set.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scale);
        animationSet.addAnimation(mtranslate);
        overlayImage.startAnimation(animationSet);
    }

    protected void runPendingActions() {
        for (int i = 0; i< callbacks.size(); i++) {
            if (callbacks.get(i)!=null) {
                androidx.activity.result.d_2.a(callbacks.get(i));
                throw null;
            }
        }
    }
    public int getScreenSize() {
        return screenWidth;
    }

    /**
     * Always marks the exam finished; statistics are handed to statsManager only when statistics
     * are enabled and no Statistics object came with the exam.
     */
    public void saveResults() {
        exam.setFinished(true);
        if (this.userSession.isStatisticsEnabled() && this.statistics == null) {
            statsManager.handleAnswerSelect(test, section, exam, realExam);
        }
    }

    /**
     * Builds the per-screen helpers; setup calls it last, after the ad load has started. Example:
     * a screenWidth of 1080 gives cardMargin 1080/15 = 72.
     */
    public void initialize(Bundle savedInstanceState, AppSettings app) {
        userSession = app;
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;

        soundManager = new SoundManager(this);
        settings = new AdSettings(this,app);
        soundManager.setEnabled(settings.isSoundEnabled());
        musicController = new MusicController(this, app, soundManager);
        state = 0;
        leftPageViews = new HashMap();
        rightPageViews = new HashMap();
        visiblePages = new ArrayList();
        queue = new ArrayList();
        // Null when the starting intent carries no selected-page extra.
        selectedPage = (Integer) this.getIntent().getSerializableExtra("numeroPaginaSeleccionada");
        cardMargin = screenWidth/15;
        pagerAdapter = new PageViewBuilder(this, app, screenWidth);
        // Both flags start false so the first focus gain in onWindowFocusChanged runs its one-time
        // steps.
        initialized = false;
        laidOut = false;
        // Orientation is read once here, and the counter animation and statsManager both rely on
        // this stored value.
        portrait = getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT;
        resultHelper = new DialogFactory(this);
        statsManager = new OptionViewBuilder(this, app, screenWidth, portrait);
        navigator = new NavigationHelper(this, app, this);
    }

    protected void handleEvent(int code) {
        for (int i = 0; i< callbacks.size(); i++) {
            if (callbacks.get(i)!=null) {
                androidx.activity.result.d_2.a(callbacks.get(i));
                throw null;
            }
        }
    }

    /**
     * Closes any open dialog first, then shows the result dialog and saves results; both buttons
     * run the same cancel, hide and exit steps.
     */
    public void showResultDialog(boolean callback) {
        hideDialog(false);
        View.OnClickListener listenerOk = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuizActivity.this.onCancelAction();
                QuizActivity.this.hideDialog(false);
                QuizActivity.this.exitOrFinish();
            }
        };
        View.OnClickListener listenerCancel = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuizActivity.this.onCancelAction();
                QuizActivity.this.hideDialog(false);
                QuizActivity.this.exitOrFinish();
            }
        };
        int initId = resultHelper.getResultIcon(exam);
        // With no test, no real exam and a section other than 101 the session is marked inactive
        // and the dialog gets no icon (-1); section must be non-null here. setActive runs before
        // getResultText reads the active state, so the text reflects it.
        if (test == null && realExam == null && section.intValue() != 101) {
            this.userSession.getSessionState().setActive(false);
            listenerOk = listenerCancel;
            initId = -1;
        }
        else if (callback) {
            if (exam.isPassed()) {
                scheduleDelay(DELAY_AVANCE*1000);
            }
            else {
                checkComplete();
            }
        }
        IntroDialog.showResult(
                this, this, resultHelper.getResultText(exam, userSession.getSessionState().isActive()), portrait, initId, listenerOk, exam, statistics);
        saveResults();
    }

    /**
     * Shows nothing for one attempt or fewer, or when more than two tries remain. Game mode picks
     * the no_script messages, other modes the script ones. Example: one remaining try builds
     * message_lines, " 1 ", then the matching suffix.
     */
    public void showCountToast() {
        String text;
        int remaining = exam.getRemaining();
        if (exam.getAttempts() <= 1) {
            return;
        } else if (this.userSession.isGameMode()) {
            switch (remaining) {
                case 0:
                    text = getString(StringIds.message_init);
                    break;
                case 1:
                    text =
                            getString(StringIds.message_lines)+ " "+exam.getRemaining()+" " +
                                    getString( StringIds.message_no_script);
                    break;
                case 2:
                    text =
                            getString(StringIds.message_lines_alt)+ " "+exam.getRemaining()+" " +
                                    getString( StringIds.message_no_script_alt);
                    break;
                default:
                    return;
            }
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        } else {
            switch (remaining) {
                case 0:
                    text = getString(StringIds.message_init_alt);
                    break;
                case 1:
                    text =
                            getString(StringIds.message_lines)+ " "+exam.getRemaining()+" " +
                                    getString( StringIds.message_script);
                    break;
                case 2:
                    text =
                            getString(StringIds.message_lines_alt)+ " "+exam.getRemaining()+" " +
                                    getString( StringIds.message_script_alt);
                    break;
                default:
                    return;
            }
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both result-dialog buttons and the Back confirmation call this before exitOrFinish.
     */
    protected void onCancelAction() {
        handleEvent(8);
    }

    /**
     * initAds must run first since it starts the base screen setup and the ad load; the
     * initializer hook runs before the counter backgrounds are set and before initialize builds
     * the helpers.
     */
    public void setup(
            Bundle savedInstanceState, AppSettings userSession, List paginas,
            Callbacks callbacks, Host handler, ActivityCallbacks initializer,
            SessionListener service, Map targets) {
        super.initAds(savedInstanceState, userSession, callbacks);
        this.host = handler;
        this.callbacks = paginas==null ? new ArrayList() : paginas;
        this.examData = service;
        this.targets = targets;
        if (initializer!=null) {
            initializer.onSetup();
        }
        greenBackground = app.res.Colors.green_counter_background;
        redBackground = app.res.Colors.red_counter_background;
        initialize(savedInstanceState, userSession);
    }

    /**
     * addContentView places the view in the window's FrameLayout content parent, which turns the
     * LinearLayout params into FrameLayout params; that is why the cast below holds and why
     * top-left gravity makes the margins act as an absolute offset.
     */
    protected ImageView createOverlayImage(int resId,int xPos,int yPos,int width,int height) {
        ImageView imagen = new ImageView(getBaseContext());
        imagen.setBackgroundResource(resId);
        addContentView(imagen,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)imagen.getLayoutParams();
        params.leftMargin = xPos;
        params.topMargin = yPos;
        params.width  = width;
        params.height = height;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        imagen.setLayoutParams(params);
        imagen.requestLayout();
        return imagen;
    }

    /**
     * When the correct count has reached its maximum in a non-continuous exam, nothing further
     * happens if the counter digit views exist; otherwise the wait becomes 10000 ms. A time of
     * exactly 1 is handled apart and never reaches onTimeout; example: showResultDialog's 2000
     * goes on to onTimeout(2000).
     */
    protected void scheduleDelay(int sleepTime) {
        if (exam.getMaxCorrect() == exam.getCorrectCount() && !exam.isContinuous()) {
            if (greenTensDigit!=null) {
                return;
            }
            sleepTime = 10*1000;
        }
        else if (sleepTime == 1) {
            for (int i = 0; i< callbacks.size(); i++) {
                if (callbacks.get(i)!=null) {
                    androidx.activity.result.d_2.a(callbacks.get(i));
                    throw null;
                }
            }
            return;
        }
        onTimeout(sleepTime);
    }

    protected void onTimeout(int sleepTime) {
        for (int i = 0; i< callbacks.size(); i++) {
            if (callbacks.get(i)!=null) {
                androidx.activity.result.d_2.a(callbacks.get(i));
                userSession.getSessionState().update();
                throw null;
            }
        }
    }

    /**
     * The first branch is taken only when the wrong count equals its maximum and the exam ends on
     * maximum wrong; that branch also updates the session state, the other does not.
     */
    protected void checkComplete() {
        if (exam.getMaxWrong() == exam.getWrongCount() && exam.endsOnMaxWrong()) {
            for (int i = 0; i< callbacks.size(); i++) {
                if (callbacks.get(i)!=null) {
                    androidx.activity.result.d_2.a(callbacks.get(i));
                    userSession.getSessionState().update();
                    throw null;
                }
            }
        }
        else {
            for (int i = 0; i< callbacks.size(); i++) {
                if (callbacks.get(i)!=null) {
                    androidx.activity.result.d_2.a(callbacks.get(i));
                    throw null;
                }
            }
        }
    }

    /**
     * Redraw hook for subclasses; scheduleRefresh runs it on the UI thread 500 ms after a counter
     * reaches its maximum.
     */
    protected abstract void refresh();

    /**
     * Stops sound and releases music first. The results screen opens only when a class is mapped
     * to 102 and the exam has at least one result; it reuses the current intent, so its extras
     * carry over with the three keys below overwritten. The activity always finishes.
     */
    @Override
    public void launchResults() {
        soundManager.stop();
        musicController.release();
        Integer clazz = Integer.valueOf(102);
        if (targets.get(clazz) != null && exam.getResults().size()> 0) {
            Intent intent = getIntent();
            intent.setClass(this, (Class) targets.get(clazz));
            Bundle extras = intent.getExtras();
            extras.putSerializable("listaPreguntas", this.examData.getQuestions());
            extras.putSerializable("titulo", this.examData.getTitle());
            extras.putSerializable("examen", this.examData.getExam());
            intent.putExtras(extras);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public abstract void hideDialog(boolean enabled);

    /**
     * Sound stops before the ad appears. A loaded interstitial is shown and FullScreenCallback
     * later calls launchResults on dismissal; without one, launchResults runs now.
     */
    @Override
    public void exitOrFinish() {
        soundManager.stop();
        musicController.release();
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            launchResults();
        }
    }

    /**
     * Confirmation dialog that cannot be cancelled, so only its buttons close it. Confirming
     * empties the dialog and option containers and asks the host to exit; the negative button just
     * closes the dialog.
     */
    public void onClickCerrarJuego(View origen) {
        String texto = getString(StringIds.confirm_exit_message);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(StringIds.confirm_exit_title));
        builder.setMessage(texto);
        builder.setCancelable(false);
        builder.setPositiveButton(" ", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                RelativeLayout container = (RelativeLayout) QuizActivity.this.findViewById(ResIds.dialogContainer);
                if (container != null) {
                    container.removeAllViews();
                }
                LinearLayout layout = (LinearLayout) QuizActivity.this.findViewById(ResIds.options_container);
                if (layout != null) {
                    layout.removeAllViews();
                }
                QuizActivity.this.host.exitOrFinish();
            }
        });
        builder.setNegativeButton(" ", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builder.create();
        // AlertDialog buttons exist only once the dialog is shown, so the icons and colours are
        // applied in the show listener. Example: a screenWidth of 1080 gives 108 px icons.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog alert = (AlertDialog) dialog;
                Button botonPositivo = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                ButtonStyler.setIcon(botonPositivo, ButtonStyler.getDrawable(QuizActivity.this, "icono_ok_fondo_gris"), screenWidth/10);
                botonPositivo.setBackgroundColor(QuizActivity.this.getResources().getColorStateList(app.res.ColorIds.positive_button).getDefaultColor());
                Button botonNegativo = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                ButtonStyler.setIcon(botonNegativo, ButtonStyler.getDrawable(QuizActivity.this, "icono_cerrar_fondo_blanco"), screenWidth/10);
                botonNegativo.setBackgroundColor(QuizActivity.this.getResources().getColorStateList(app.res.ColorIds.negative_button).getDefaultColor());
            }
        });
        dialog.show();
    }

    /**
     * The value toggleSound returns becomes the new enabled state, and music starts or pauses to
     * match it.
     */
    public void onClickReproducirSonido(View origen) {
        AdSettings settings = new AdSettings(this,userSession);
        soundManager.setEnabled(settings.toggleSound());
        updateSpeakerIcon();
        if (soundManager.isEnabled()) {
            musicController.start();
        }
        else {
            musicController.pause();
        }
    }

    /**
     * Restarts the quiz by finishing and starting the same intent, extras included, after stopping
     * sound and releasing music.
     */
    @Override
    public void onClickVolverAhacer(View origen) {
        soundManager.stop();
        musicController.release();
        finish();
        startActivity(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        musicController.pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys go to the default handling; Back is always consumed here.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Game mode asks through the close-game dialog; other modes show a confirm dialog whose
        // positive action runs the cancel step and then exits.
        if (userSession.isGameMode()) {
            onClickCerrarJuego(null);
        } else {
            DialogInterface.OnClickListener listenerAdvance = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    QuizActivity.this.onCancelAction();
                    QuizActivity.this.exitOrFinish();
                }
            };
            DialogHelper.showConfirmDialog(this, getReferenceSize(), listenerAdvance);
        }
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Music resumes only if sound is enabled, matching the pause done in onStop.
        if (soundManager.isEnabled()) {
            musicController.start();
        }
        else {
            musicController.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        musicController.pause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Views are looked up again on every focus change, even when focus is lost, so the counter
        // fields reflect the current layout before refreshLayout checks them.
        container = (LinearLayout) findViewById(ResIds.container);
        dialogContainer = (RelativeLayout) findViewById(ResIds.dialogContainer);
        scrollView = (ScrollView) findViewById(ResIds.questionScrollView);
        greenFrame = (ImageView) findViewById(ResIds.greenFrame);
        redFrame = (ImageView) findViewById(ResIds.redFrame);
        greenTensDigit = (ImageView) findViewById(ResIds.greenTensDigit);
        greenUnitsDigit = (ImageView) findViewById(ResIds.greenUnitsDigit);
        redTensDigit = (ImageView) findViewById(ResIds.redTensDigit);
        redUnitsDigit = (ImageView) findViewById(ResIds.redUnitsDigit);
        if (hasFocus) {
            // The initialized flag makes runPendingActions run only on the first focus gain.
            if (!this.initialized) {
                this.initialized = true;
                runPendingActions();
            }
            // While laidOut is false the header gets a height of a fifteenth of the reference
            // size; example: 900 gives 60.
            if (!this.laidOut) {
                if (!(headerLayout == null)) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
                    params.height = getReferenceSize() / 15;
                    params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    headerLayout.setLayoutParams(params);
                    headerLayout.requestLayout();
                }
            }
        }
    }

    /**
     * Counts of zero or less are ignored. The flag picks the left map, which scheduleRefresh uses
     * for correct counts, or the right map for wrong counts; nothing happens when no view is
     * stored under that number.
     */
    public void updatePage(int pagina, boolean cierra) {
        if (pagina <= 0) {
            return;
        }
        Map pageViews;
        if (cierra) {
            pageViews = this.leftPageViews;
        } else {
            pageViews = this.rightPageViews;
        }

        if (pageViews.get(pagina) != null) {
            Object contenedor = pageViews.get(pagina);
            if (cierra) {
                androidx.activity.result.d_2.a(contenedor);
                throw null;
            }
            androidx.activity.result.d_2.a(contenedor);
            throw null;
        }
    }
    /**
     * The path depends on whether the digit views were found in onWindowFocusChanged: with them
     * the counters are redrawn in place, without them the page-based refresh is used.
     */
    public void refreshLayout() {
        if (greenTensDigit != null) {
            layoutCounters();
        }
        else {
            scheduleRefresh();
        }
    }

    protected void handleViewChange(View view, int id) {
        for (int i = 0; i< callbacks.size(); i++) {
            if (callbacks.get(i)!=null) {
                androidx.activity.result.d_2.a(callbacks.get(i));
                throw null;
            }
        }
    }

    /**
     * Runs its loading only while questions is null. Intent extras are used when they carry the
     * question list; otherwise the SessionListener is loaded, read and released once its values
     * are copied into the fields.
     */
    protected void loadExamData() {
        if (questions == null) {
            questions = (ArrayList) getIntent().getSerializableExtra("listaPreguntas");
            if (questions==null) {
                this.examData.load();
                questions = examData.getQuestions();
                test = examData.getTest();
                statistics =  examData.getStatistics();
                realExam =  examData.getRealExam();
                section =  examData.getSection();
                testMode =  examData.getTestMode();
                exam =  examData.getExam();
                topic =  examData.getTopic();
                title = examData.getTitle();
                examData.release();
            }
            else {
                test = (ExamSection) getIntent().getSerializableExtra("testSeleccionado");
                statistics = (Statistics) getIntent().getSerializableExtra("estadistica");
                realExam = (RealExam) getIntent().getSerializableExtra("examenReal");
                section = (Integer) getIntent().getSerializableExtra("seccion");
                testMode = (Integer) getIntent().getSerializableExtra("modoTest");
                exam = (ExamSession) getIntent().getSerializableExtra("examen");
                topic = (Topic) getIntent().getSerializableExtra("temaSeleccionado");
                title = (String) getIntent().getSerializableExtra("titulo");
                androidx.activity.result.d_2.a(getIntent().getSerializableExtra("fichaMapaSeleccionado"));
            }
        }
        // The exam must be set by now; seeding from it keeps the first layoutCounters call from
        // animating.
        lastCorrectCount = exam.getCorrectCount();
        lastWrongCount = exam.getWrongCount();
        if (this.topicId == -1 && this.topic != null) {
            this.topicId = this.topic.getId();
        }
        // Statistics are prepared only when enabled, when none came with the exam, and when a test
        // or real exam is present.
        if (this.userSession.isStatisticsEnabled() && this.statistics == null && (this.test != null || this.realExam != null)) {
            statsManager.handleAnswerRelease(test, section, realExam);
        }
    }
}
