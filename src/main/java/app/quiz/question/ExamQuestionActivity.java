/*
 * Runs a multiple-choice exam screen that shows one question at a time, checks the tapped option,
 * moves between questions with slide animations and scores the exam at the end. initialize sets up
 * the base quiz state and binds the views; on a fresh start, the intro dialog's start action
 * advances the exam and calls showHeader, which calls showCurrentQuestion. A tap on an option
 * stores the answer, then checkAnswer marks it, and recordAnswer advances the position and may
 * schedule animateInQuestion. animateInQuestion slides the old content out, and the slide's end
 * renders the new position. The exam position is 1-based and is shared by every navigation path,
 * and correctOption is set while the buttons are built, before any tap can read it. Once the exam
 * is no longer in progress, showCurrentQuestion calls finishExam, which builds the result records
 * and the score.
 */
package app.quiz.question;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResIds;
import app.res.ResStrings;

import app.base.AdSettings;

import app.data.ChapterNameLoader;
import app.data.ImageRecorder;

import model.AnswerRecord;
import model.Bounds;
import model.Question;
import model.Topic;

import app.ui.ActivityCallbacks;
import app.ui.AnswerEffects;
import app.ui.AnswerGrid;
import app.base.AppConstants;
import app.ui.AppSettings;
import app.ui.ButtonImageHelper;
import app.ui.ButtonStyler;
import app.ui.ChapterLinkBuilder;
import app.ui.ExplanationPresenter;
import app.ui.HeaderPanel;
import app.ui.ImageAnimator;
import app.ui.IntroDialog;
import app.ui.LayoutUtils;
import app.ui.TopicRepository;

/**
 * Abstract screen that overrides the QuestionScreen callbacks hideDialog, animateInQuestion and
 * finishExam, and passes itself to the base setup as two of its collaborators.
 */
public abstract class ExamQuestionActivity extends QuizActivity implements QuestionScreen {

    protected LinearLayout questionLayout;
    protected LinearLayout actionsLayout;
    protected LinearLayout navigationLayout;
    protected LinearLayout questionTextLayout;
    protected LinearLayout illustrationLayout;
    protected LinearLayout audioLayout;
    protected Button hintButton;
    protected Button fontSizeButton;
    protected ScrollView questionScrollView;
    protected LinearLayout optionALayout;
    protected LinearLayout optionBLayout;
    protected LinearLayout optionCLayout;
    protected LinearLayout optionDLayout;
    protected Button optionAButton;
    protected Button optionBButton;
    protected Button optionCButton;
    protected Button optionDButton;
    protected ButtonImageHelper navigationBar;

    /**
     * Distance handed to handleViewChange when the start panel is dismissed; initialize sets it to
     * a fifth of the screen width, so 720 px gives 144.
     */
    private int slideDistance;
    /**
     * Letter of the option whose text exactly matches the correct answer, recorded by
     * setupOptionButton while the buttons are built; checkAnswer compares the tapped letter
     * against its upper-case form.
     */
    private String correctOption;
    /**
     * True while the current question is unanswered (set in addPrevNextButtons);
     * updateBackgroundColors picks the divider colour from it, and clearFeedbackPanel resets it.
     */
    private boolean showingAnswer;
    /**
     * Current font size level, first read from AdSettings and then refreshed after each cycle;
     * level 2 selects the icon that returns to normal size.
     */
    private int fontSizeLevel;
    /**
     * Topic objects keyed by topic id, loaded at most once and only when the session has chapters;
     * showTopicLabel reads names from it.
     */
    private Map chapterNames;
    /**
     * Created anew in each bindViews call and used to fly an image from a correct answer button to
     * the green frame.
     */
    private ImageAnimator transitionHelper;
    /**
     * Looks up an official exam by id so its title can be appended to the question text.
     */
    private ImageRecorder officialExamSource;

    /**
     * Places the six content layouts for entry, then slides questionLayout in from one screen
     * width to the left. When the slide ends, the options are enabled only if the current question
     * is still unanswered, so a question revisited with previous or next stays locked.
     */
    private void slideInQuestion() {
        AnswerEffects.prepareEnter(this.questionTextLayout,this.getScreenSize());
        AnswerEffects.prepareEnter(this.illustrationLayout,this.getScreenSize());
        AnswerEffects.prepareEnter(this.audioLayout,this.getScreenSize());
        AnswerEffects.prepareEnter(this.questionLayout,this.getScreenSize());
        AnswerEffects.prepareEnter(this.actionsLayout,this.getScreenSize());
        AnswerEffects.prepareEnter(this.navigationLayout,this.getScreenSize());
        Animation animation = new TranslateAnimation(-this.getScreenSize(),0,0,0);
        animation.setDuration(AnswerEffects.ANIMATION_DURATION);
        // Keeps the layout at its end position after the animation rather than snapping back.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation anim) {
                boolean enabled;
                if(ExamQuestionActivity.this.exam.isAnswered(ExamQuestionActivity.this.currentQuestion.getId())) {
                    enabled = false;
                }
                else {
                    enabled = true;
                }
                ExamQuestionActivity.this.hideDialog(enabled);
            }

            public void onAnimationRepeat(Animation anim) {
            }

            public void onAnimationStart(Animation anim) {
            }
        });
        this.questionLayout.startAnimation(animation);
    }

    /**
     * Handles a tapped option, identified by its upper-case letter. The navigation, hint and font
     * controls are hidden and the options disabled first. A correct answer turns the button to its
     * correct drawable, scores the question once and hands off to recordAnswer, which advances the
     * exam; if the question has an explanation, it is shown. A wrong answer turns the button to
     * its wrong drawable, records the failure only the first time, then re-enables the options, so
     * the user stays on the same question and can try again.
     */
    private void checkAnswer(String answerId,Button answerButton) {
        this.navigationLayout.setVisibility(View.INVISIBLE);
        this.hintButton.setVisibility(View.INVISIBLE);
        this.fontSizeButton.setVisibility(View.INVISIBLE);
        this.hideDialog(false);
        // Upper-casing correctOption means a letter stored in lower case still matches the
        // upper-case letter passed by the click handlers.
        if(answerId.equals(this.correctOption.toUpperCase())) {
            this.hideDialog(false);
            // The drawable name is built from the letter, so "B" looks up
            // boton_respuesta_b_correcta.
            answerButton.setBackgroundResource(ButtonStyler.getDrawableId(this,"boton_respuesta_" + answerId.toLowerCase() + "_correcta"));
            // The isScored check makes a position count once. On a repeat, recordAnswer still
            // runs, but with false, so there is no flying image, count event or toast.
            if(!this.exam.isScored(this.exam.getPosition())) {
                this.exam.markCorrect(this.exam.getPosition());
                this.recordAnswer(answerButton,true);
                this.handleEvent(2);
                this.showCountToast();
            }
            else {
                this.recordAnswer(answerButton,false);
            }

            if(!this.currentQuestion.getExplanation().equals("")) {
                new ExplanationPresenter(this,this.userSession,this.dialogContainer,this.screenWidth,this).show(this.currentQuestion.getExplanation());
            }
        }
        else {
            // The wrong drawable follows the same naming pattern, with the _erronea suffix.
            answerButton.setBackgroundResource(ButtonStyler.getDrawableId(this,"boton_respuesta_" + answerId.toLowerCase() + "_erronea"));
            if(!exam.isScored(exam.getPosition())) {
                exam.markWrong(exam.getPosition());
                this.exam.addFailedQuestion(this.currentQuestion.getId());
            }

            this.checkComplete();
            // Passing true here re-enables every option, unlike the correct path, which leaves
            // them disabled while the exam moves on.
            this.hideDialog(true);
        }

        this.refreshLayout();
    }

    /**
     * Mirror of slideInQuestion: the content is placed for exit and questionLayout slides right by
     * one screen width. Only when showNext is true does the slide's end re-enable the options and
     * render the question at the exam's current position, which the caller has already moved.
     */
    private void slideOutQuestion(final boolean showNext) {
        AnswerEffects.prepareExit(this.questionTextLayout,this.getScreenSize());
        AnswerEffects.prepareExit(this.illustrationLayout,this.getScreenSize());
        AnswerEffects.prepareExit(this.audioLayout,this.getScreenSize());
        AnswerEffects.prepareExit(this.questionLayout,this.getScreenSize());
        AnswerEffects.prepareExit(this.actionsLayout,this.getScreenSize());
        AnswerEffects.prepareExit(this.navigationLayout,this.getScreenSize());
        Animation animation = new TranslateAnimation(0,(float)this.getScreenSize(),0,0);
        animation.setDuration(AnswerEffects.ANIMATION_DURATION);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation anim) {
                if(showNext) {
                    ExamQuestionActivity.this.hideDialog(true);
                    ExamQuestionActivity.this.showCurrentQuestion();
                }
            }
            @Override
            public void onAnimationRepeat(Animation anim) {
            }
            @Override
            public void onAnimationStart(Animation anim) {
            }
        });
        this.questionLayout.startAnimation(animation);
    }

    /**
     * Resets the feedback area by cancelling any pending action, emptying the dialog panel, hiding
     * the result dialog and clearing showingAnswer. The panel is null-checked because this method
     * also runs after restoring state.
     */
    private void clearFeedbackPanel() {
        this.onCancelAction();
        LinearLayout dialogPanel = (LinearLayout)this.findViewById(ResIds.dialogPanel);
        if(dialogPanel != null) {
            dialogPanel.removeAllViews();
        }

        this.showResultDialog(false);
        this.showingAnswer = false;
    }

    /**
     * Follow-up for an answered question. When effects are enabled and the answer counts, it
     * captures the screen bounds of the button and the green frame and animates between them. It
     * then empties the action and navigation rows and advances the exam. Only a question without
     * an explanation gets an automatic move to the next question here; with an explanation, this
     * method schedules nothing.
     */
    private void recordAnswer(Button answerButton,boolean acierto) {
        if(this.userSession.isEffectsEnabled() && acierto) {
            int[] answerLocation = new int[2];
            // getLocationOnScreen fills a two-element array with x and y, which become the origin
            // of the bounds.
            answerButton.getLocationOnScreen(answerLocation);
            Bounds answerBounds = new Bounds(1, "", answerLocation[0], answerLocation[1], answerButton.getWidth(), answerButton.getHeight());
            int[] frameLocation = new int[2];
            this.greenFrame.getLocationOnScreen(frameLocation);
            Bounds frameBounds = new Bounds(1, "", frameLocation[0], frameLocation[1], this.greenFrame.getWidth(), this.greenFrame.getHeight());
            this.transitionHelper.animateFromTo(answerBounds, frameBounds);
        }

        this.actionsLayout.removeAllViews();
        this.navigationLayout.removeAllViews();
        this.exam.moveNext();
        if(this.currentQuestion.getExplanation().equals("")) {
            new Thread() {
                public void run() {
                    try {
                        // Object.wait must be called while holding the monitor of the object it
                        // waits on, here the Thread itself; without this block the call throws
                        // IllegalMonitorStateException.
                        synchronized (this) {
                            this.wait(AppConstants.TIMEOUT_MS);
                            // View changes must happen on the UI thread, so after the delay the
                            // transition is posted there instead of running on this worker thread.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    ExamQuestionActivity.this.animateInQuestion();
                                }
                            });
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Marks the exam finished and builds one result record per question, in list order, numbered
     * from 1. A selected answer equal to the text "null" leaves the question out of both the
     * records and the score. An empty answer is stored as result 2 with no score change, a match
     * as result 0 with +1, and a miss as result 1 minus 1/answerCount. For example, 10 questions
     * with 6 right, 2 wrong out of 4 options each, 1 skipped and 1 "null" give 9 records and a
     * score of 6 − 0.5 = 5.5.
     */
    @Override
    public void finishExam() {
        this.exam.setFinished(true);
        List resultRecords = new ArrayList();
        double score = 0.0;
        for(int i = 1; i <= this.questions.size(); i++) {
            AnswerRecord record = new AnswerRecord();
            Question question = (Question) this.questions.get(i - 1);
            String selectedAnswer = this.exam.getAnswer(question.getId());
            record.setNumber(i);
            record.setText(question.getText());
            record.setOptions(question.getOptions());
            record.setCorrectAnswer(question.getCorrectAnswer());
            record.setSelectedAnswer(selectedAnswer);
            record.setExplanation(question.getExplanation());
            record.setImage(question.getImage());
            record.setSecondaryText(question.getSecondaryText());
            record.setExplanationMedia(question.getExplanationMedia());
            if(!selectedAnswer.equals("null")) {
                if(selectedAnswer.equals("")) {
                    record.setResult(2);
                }
                else {
                    if(question.getCorrectAnswer().equals(selectedAnswer)) {
                        record.setResult(0);
                        ++score;
                    }
                    else {
                        record.setResult(1);
                        // The penalty depends on each question's own option count: a miss on a
                        // 3-option question subtracts 1/3, and one on a 4-option question
                        // subtracts 0.25.
                        score -= 1.0 / question.getAnswerCount();
                    }
                }
                resultRecords.add(record);
            }
        }
        this.exam.setScore(score);
        this.exam.setResults(resultRecords);
        this.clearFeedbackPanel();
    }

    /**
     * Rebuilds the header with a back button and the topic name as subtitle (empty when there is
     * no topic), styles the hint button against half the screen size, then renders the current
     * question. It runs both from the intro's start action and after a configuration change.
     */
    public void showHeader() {
        HeaderPanel header = new HeaderPanel(this,((LinearLayout)this.findViewById(ResIds.headerLayout)),this.portrait,this.screenWidth,this.title);
        header.setBackVisible(true);
        header.setSubtitle(this.topic != null ? this.topic.getName() : "");
        header.show();
        if(this.hintButton != null) {
            ButtonStyler.styleHintButton(this,this.hintButton,this.screenWidth / 2,this.screenHeight / 2);
        }

        this.showCurrentQuestion();
    }

    public void updateFontSizeIcon() {
        // Level 2 gets the icon for going back to normal size; every other level gets the icon for
        // making the text larger.
        if(this.fontSizeLevel == 2) {
            ButtonStyler.setIcon(this,this.fontSizeButton,"icono_cambiar_tamano_letra_a_normal",this.screenWidth / 2,this.screenHeight / 2,ButtonStyler.DEFAULT_ICON_STYLE);
        }
        else {
            ButtonStyler.setIcon(this,this.fontSizeButton,"icono_cambiar_tamano_letra_a_grande",this.screenWidth / 2,this.screenHeight / 2,ButtonStyler.DEFAULT_ICON_STYLE);
        }
    }

    /**
     * Main renderer for the exam's current position; it falls through to finishExam once the exam
     * is no longer in progress. It fills the question text, the extra text and media, the audio
     * control and the topic label, sets up the four option buttons, slides the content in, handles
     * audio autoplay and preloading, then rebuilds the navigation and action rows.
     */
    public void showCurrentQuestion() {
        if (exam.isInProgress()) {
            // Orientation is read again on every render, so the label and sizes follow the current
            // configuration.
            portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            if (userSession.hasChapters() && this.chapterNames == null) {
                chapterNames = new ChapterNameLoader(this, this.userSession).getTopics();
            }

            // The 1-based position is turned into a list index clamped to 0..size−1. With 5
            // questions, position 3 gives index 2, position 0 gives 0 and position 7 gives 4.
            currentQuestion = (Question) questions.get(exam.getPosition() - 1 < 0 ? 0 : exam.getPosition() - 1 > questions.size() - 1 ? questions.size() - 1 : exam.getPosition() - 1);
            hintButton.setVisibility(View.VISIBLE);
            // The text is HTML: a bold "label n/total:" prefix followed by the question;
            // orientation changes only which label string is used.
            String textoPregunta = portrait ? "<b>" + getString(ResStrings.questionPortrait) + " " + exam.getPosition() + "/" + questions.size() + ":</b> " + currentQuestion.getText() : "<b>" + getString(ResStrings.questionLandscape) + " " + exam.getPosition() + "/" + questions.size() + ":</b> " + currentQuestion.getText();
            // The official exam title is appended unless the section is 3, and only when the
            // question carries an official exam id other than -1.
            if ((this.section == null || this.section.intValue() != 3) && this.currentQuestion.getOfficialExamId().intValue() != -1) {
                textoPregunta = textoPregunta + "<br><i>(Pregunta del examen oficial: '" + this.officialExamSource.getExam(this.currentQuestion.getOfficialExamId().intValue()).getTitle() + "'.)</i>";
            }

            AnswerGrid questionGrid = null;
            // With text scaling on, a grid is sized from this text and the font level, and the row
            // call gets -1 in place of the level. Without scaling, the grid stays null and the
            // level goes straight to the row call.
            if (this.userSession.isTextScalingEnabled()) {
                questionGrid = this.statsManager.createOptionList(Arrays.asList(new String[]{textoPregunta}), this.statsManager.hasImageOptions(Arrays.asList(new Question[]{this.currentQuestion})), this.fontSizeLevel);
                this.statsManager.populateOptionRow(this.questionTextLayout, textoPregunta, this.currentQuestion.getImage(), questionGrid, -1);
            } else {
                this.statsManager.populateOptionRow(this.questionTextLayout, textoPregunta, this.currentQuestion.getImage(), questionGrid, this.fontSizeLevel);
            }

            if (this.userSession.isTextScalingEnabled()) {
                AnswerGrid imageTextGrid = this.statsManager.createOptionList(Arrays.asList(new String[]{this.currentQuestion.getSecondaryText()}), false, this.fontSizeLevel);
                this.statsManager.populateExtraRow(this.illustrationLayout, this.currentQuestion.getSecondaryText(), this.currentQuestion.getExplanationMedia(), imageTextGrid, -1);
            } else {
                this.statsManager.populateExtraRow(this.illustrationLayout, this.currentQuestion.getSecondaryText(), this.currentQuestion.getExplanationMedia(), null, this.fontSizeLevel);
            }

            // A non-empty audio name adds a play button; otherwise the audio row is removed from
            // layout with GONE, so it takes no space.
            if (!this.currentQuestion.getAudio().equals("")) {
                View.OnClickListener leftButton = new View.OnClickListener() {
                    public void onClick(View view) {
                        ExamQuestionActivity.this.onClickPlayAudio(null);
                    }
                };
                LayoutUtils.addAudioButton(this, this.audioLayout, leftButton, this.portrait, this.screenWidth);
            } else {
                this.audioLayout.setVisibility(View.GONE);
            }
            showTopicLabel();
            // The gap scales with orientation: at 720 px portrait it is 120, so each answer can be
            // 600 wide. At 1280 px landscape the gap is 106, giving 1280/2 − 106 = 534.
            int buttonGap = this.portrait ? this.screenWidth / 6 : this.screenWidth / 12;
            AnswerGrid answerGrid = null;
            if (this.userSession.isTextScalingEnabled()) {
                int answerWidth = this.portrait ? this.screenWidth - buttonGap : this.screenWidth / 2 - buttonGap;
                answerGrid = new AnswerGrid(this, this.screenWidth, this.currentQuestion.getAnswerTexts(), answerWidth);
                answerGrid.setMaxLines(3);
            }

            // Option A is always set up. Because setupOptionButton records correctOption, all
            // options must be built before any answer tap is checked.
            this.setupOptionButton(this.optionAButton, this.optionALayout, this.currentQuestion.getOptions()[0], "A", answerGrid, buttonGap);
            // B is set up only when the answer array is long enough. A C or D past its end or null
            // is hidden entirely, so no earlier question's option stays.
            if (this.currentQuestion.getOptions().length > 1) {
                this.setupOptionButton(this.optionBButton, this.optionBLayout, this.currentQuestion.getOptions()[1], "B", answerGrid, buttonGap);
            }

            if (this.currentQuestion.getOptions().length > 2 && this.currentQuestion.getOptions()[2] != null) {
                this.setupOptionButton(this.optionCButton, this.optionCLayout, this.currentQuestion.getOptions()[2], "C", answerGrid, buttonGap);
            } else {
                this.optionCButton.setVisibility(View.GONE);
                this.optionCLayout.setVisibility(View.GONE);
            }

            if (this.currentQuestion.getOptions().length > 3 && this.currentQuestion.getOptions()[3] != null) {
                this.setupOptionButton(this.optionDButton, this.optionDLayout, this.currentQuestion.getOptions()[3], "D", answerGrid, buttonGap);
            } else {
                this.optionDButton.setVisibility(View.GONE);
                this.optionDLayout.setVisibility(View.GONE);
            }

            // The slide starts only after every row is populated, so the new content slides in
            // complete.
            this.slideInQuestion();
            // post defers the scroll until after the pending layout pass, so a long new question
            // is shown from its top.
            this.questionScrollView.post(new Runnable() {
                public void run() {
                    if (questionScrollView != null) {
                        questionScrollView.fullScroll(ScrollView.FOCUS_UP);
                    }
                }
            });

            // After autoplaying the current question's audio at volume 10, the next question's
            // audio is preloaded. Because the position is 1-based, get(position) is the following
            // question, and the size check skips this on the last one.
            if (!this.soundManager.isDisabled(this.questions)) {
                if (this.soundManager.isAutoPlay() && !this.currentQuestion.getAudio().equals("")) {
                    this.userSession.setAudioVolume(10);
                    this.soundManager.play(this.currentQuestion.getAudio());
                }

                if (this.exam.getPosition() < this.questions.size()) {
                    this.soundManager.preload(((Question) this.questions.get(this.exam.getPosition())).getAudio());
                }
            }

            // addPrevNextButtons sets showingAnswer, which updateBackgroundColors reads at the
            // end, so these calls must keep this order.
            this.updateFontSizeButton();
            this.addPrevNextButtons();
            // The action row is emptied before the skip and chapter buttons are appended, so
            // re-rendering never piles up duplicate buttons.
            this.actionsLayout.removeAllViews();
            this.actionsLayout.setVisibility(View.VISIBLE);
            this.addSkipButton();
            this.addChapterLinkButton();
            this.refreshLayout();
            this.updateBackgroundColors();
        } else {
            this.finishExam();
        }
    }

    /**
     * Resolves every view from the current content view and creates new helpers. It must run after
     * setContentView each time, both on first setup and after a configuration change, because a
     * re-inflated layout would leave the old references pointing at views that are no longer
     * shown.
     */
    protected void bindViews() {
        this.transitionHelper = new ImageAnimator(this);
        this.optionAButton = (Button)this.findViewById(ResIds.buttonA);
        this.optionBButton = (Button)this.findViewById(ResIds.buttonB);
        this.optionCButton = (Button)this.findViewById(ResIds.buttonC);
        this.optionDButton = (Button)this.findViewById(ResIds.buttonD);
        this.questionLayout = (LinearLayout)this.findViewById(ResIds.questionLayout);
        this.actionsLayout = (LinearLayout)this.findViewById(ResIds.actionsLayout);
        this.navigationLayout = (LinearLayout)this.findViewById(ResIds.navigationLayout);
        this.questionTextLayout = (LinearLayout)this.findViewById(ResIds.questionTextLayout);
        this.illustrationLayout = (LinearLayout)this.findViewById(ResIds.illustrationLayout);
        this.audioLayout = (LinearLayout)this.findViewById(ResIds.audioLayout);
        this.hintButton = (Button)this.findViewById(ResIds.hintButton);
        this.fontSizeButton = (Button)this.findViewById(ResIds.fontSizeButton);
        this.speakerButton = (Button)this.findViewById(ResIds.speakerButton);
        this.optionALayout = (LinearLayout)this.findViewById(ResIds.optionALayout);
        this.optionBLayout = (LinearLayout)this.findViewById(ResIds.optionBLayout);
        this.optionCLayout = (LinearLayout)this.findViewById(ResIds.optionCLayout);
        this.optionDLayout = (LinearLayout)this.findViewById(ResIds.optionDLayout);
        this.container = (LinearLayout)this.findViewById(ResIds.container);
        this.dialogContainer = (RelativeLayout)this.findViewById(ResIds.dialogContainer);
        this.questionScrollView = (ScrollView)this.findViewById(ResIds.questionScrollView);
        this.greenFrame = (ImageView)this.findViewById(ResIds.greenFrame);
        this.redFrame = (ImageView)this.findViewById(ResIds.redFrame);
        this.greenTensDigit = (ImageView)this.findViewById(ResIds.greenTensDigit);
        this.greenUnitsDigit = (ImageView)this.findViewById(ResIds.greenUnitsDigit);
        this.redTensDigit = (ImageView)this.findViewById(ResIds.redTensDigit);
        this.redUnitsDigit = (ImageView)this.findViewById(ResIds.redUnitsDigit);
        this.navigationBar = new ButtonImageHelper(this, this.userSession);
    }

    public void updateFontSizeButton() {
        // Font size changes are offered only while the current question is unanswered.
        if (exam.isAnswered(currentQuestion.getId())) {
            fontSizeButton.setVisibility(View.INVISIBLE);
        } else {
            fontSizeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void animateInQuestion() {
        this.slideOutQuestion(true);
    }

    public void addSkipButton() {
        View.OnClickListener skipListener = new View.OnClickListener() {
            public void onClick(View view) {
                ExamQuestionActivity.this.onClickNoContestar(null);
            }
        };
        // The skip button appears only for unanswered questions; skipping stores an empty answer,
        // which finishExam counts as result 2.
        if(!this.exam.isAnswered(this.currentQuestion.getId())) {
            LayoutUtils.addSkipButton(this, this.actionsLayout, skipListener, this.portrait, this.screenWidth);
        }
    }

    /**
     * The chapter button is offered in two cases. The first is app type 2 in section 1 or 2, with
     * language "es" and a test whose book id is set and not -1. The second is app type 8 with
     * chapter texts. In either case at least one chapter must be found for the topic, level and
     * test. When a case applies, topic must be non-null, since its level and id are read.
     */
    public void addChapterLinkButton() {
        boolean linkAvailable;
        if(this.userSession.getAppType() == 2 && this.section != null && (this.section.intValue() == 1 || this.section.intValue() == 2) && this.userSession.getLanguage().equals("es") && this.test != null && this.test.getBookId() != null && this.test.getBookId().intValue() != -1) {
            linkAvailable = true;
        } else {
            linkAvailable = false;
        }

        if(this.userSession.getAppType() == 8 && this.userSession.hasChapterTexts()) {
            linkAvailable = true;
        }

        if(linkAvailable) {
            String level = this.topic.getLevel();
            TopicRepository topicStore = new TopicRepository(this);
            if(topicStore.findChapters(this.topic.getId(),level,this.test).size() > 0) {
                View.OnClickListener chapterListener = new View.OnClickListener() {
                    public void onClick(View view) {
                        ExamQuestionActivity.this.onClickButtonVerTextoEnCapitulo(null);
                    }
                };
                LayoutUtils.addChapterButton(this,this.actionsLayout,chapterListener,this.portrait,this.screenWidth);
            }
        }
    }

    /**
     * Next is offered only after the current question is answered, and previous only from position
     * 2 onward, so the first question never shows it. Both labels share one grid so the two
     * buttons get matching text sizing.
     */
    public void addPrevNextButtons() {
        boolean nextAvailable, previousAvailable;
        // showingAnswer ends up true exactly when the question is unanswered; the first assignment
        // is always overwritten by the branch below.
        this.showingAnswer = true;
        if(this.exam.isAnswered(this.currentQuestion.getId())) {
            this.showingAnswer = false;
            nextAvailable = true;
        }
        else {
            this.showingAnswer = true;
            nextAvailable = false;
        }

        if(this.exam.getPosition() > 1) {
            previousAvailable = true;
        }
        else {
            previousAvailable = false;
        }

        this.navigationLayout.removeAllViews();
        this.navigationLayout.setVisibility(View.VISIBLE);
        // Sizes are derived from the screen width. At 720 px portrait, columnWidth = 327, iconSize
        // = 43 and labelWidth = 327 − 65 − 43 = 219.
        int columnWidth = this.portrait ? ((int)((float)this.screenWidth / 2.2f)) : ((int)((float)this.screenWidth / 2.65f));
        int iconSize = (int)((float)columnWidth / 7.5f);
        int labelWidth = columnWidth - columnWidth / 5 - iconSize;
        List labels = new ArrayList();
        labels.add(this.getString(ResStrings.previousQuestion));
        labels.add(this.getString(ResStrings.nextQuestion));
        AnswerGrid navGrid = new AnswerGrid(this,this.screenWidth,labels,labelWidth,false);
        View.OnClickListener previousListener = new View.OnClickListener() {
            public void onClick(View view) {
                ExamQuestionActivity.this.onClickAnteriorPregunta(null);
            }
        };
        if(previousAvailable) {
            LayoutUtils.addNavigationButton(this,this.navigationLayout,previousListener,this.getString(ResStrings.previousQuestion),"icono_anterior_pregunta",this.portrait,navGrid,iconSize,columnWidth);
        }

        View.OnClickListener nextListener = new View.OnClickListener() {
            public void onClick(View view) {
                ExamQuestionActivity.this.onClickSiguientePregunta(null);
            }
        };
        if(nextAvailable) {
            LayoutUtils.addNavigationButton(this,this.navigationLayout,nextListener,this.getString(ResStrings.nextQuestion),"icono_siguiente_pregunta",this.portrait,navGrid,iconSize,columnWidth);
        }
    }

    /**
     * Order matters here: base setup, then content view, then view binding, then exam data and
     * sizes, with the dialog panel hidden until the intro is dismissed. A fresh start plays audio
     * and shows the intro, whose start action reveals the panel, advances the position once and
     * calls showHeader. A restored instance skips the intro and is rendered by
     * onRestoreInstanceState instead.
     */
    public void initialize(Bundle savedInstanceState, AppSettings settingsValue, List paginas, ActivityCallbacks initializer, SessionListener examData, Map targets) {
        super.setup(savedInstanceState, settingsValue, paginas, this, this, initializer, examData, targets);
        this.setContentView(LayoutIds.examQuestion);

        this.officialExamSource = new ImageRecorder(this);
        this.bindViews();
        this.loadExamData();
        this.slideDistance = this.screenWidth / 5;
        LinearLayout dialogPanel = (LinearLayout)this.findViewById(ResIds.dialogPanel);
        dialogPanel.setVisibility(View.INVISIBLE);
        if(savedInstanceState == null) {
            this.playQuestionAudio();
            View.OnClickListener startAction = new View.OnClickListener() {
                public void onClick(View view) {
                    ((LinearLayout)ExamQuestionActivity.this.findViewById(ResIds.dialogPanel)).setVisibility(View.VISIBLE);
                    ExamQuestionActivity.this.handleViewChange((LinearLayout)ExamQuestionActivity.this.findViewById(ResIds.startPanel),ExamQuestionActivity.this.slideDistance);
                    ExamQuestionActivity.this.handleEvent(0);
                    ExamQuestionActivity.this.exam.moveNext();
                    ExamQuestionActivity.this.showHeader();
                }
            };
            IntroDialog.show(this,this.userSession,this,this.title,this.resultHelper.getIntroText(this.questions.size(),this.exam,this.statistics,Boolean.TRUE,false),startAction);
        }

        // The font level is read after the intro is queued; the first render waits for the start
        // tap, so it already sees this value.
        this.fontSizeLevel = new AdSettings(this).getFontSizeLevel();
        this.updateFontSizeIcon();
    }

    /**
     * Builds the label above the question. App type 2 shows an article number, but only for "es"
     * in sections 1 and 2. Other app types, when topic labels are enabled, with section null or 1
     * and chapters present, show the topic name. 'General' is used instead when the topic id is
     * -1, the names are not loaded, or the id is unknown. An empty label hides both the icon and
     * the label views.
     */
    public void showTopicLabel() {
        String label = "";
        if(this.userSession.getAppType() == 2) {
            if(this.userSession.getLanguage().equals("es") && this.section != null && (this.section.intValue() == 1 || this.section.intValue() == 2)) {
                label = this.getString(ResStrings.articleLabel) + "  " + this.currentQuestion.getArticleNumber();
            }
        } else if(this.userSession.isTopicLabelEnabled()) {
            if(this.section == null || this.section.intValue() == 1) {
                if(this.userSession.hasChapters()) {
                    if(this.currentQuestion.getTopicId().intValue() != -1 && this.chapterNames != null) {
                        if(this.chapterNames.get(this.currentQuestion.getTopicId()) == null) {
                            label = this.getString(ResStrings.topicLabel) + ": \'General\'";
                        } else {
                            label = this.getString(ResStrings.topicLabel) + ": \'" + ((Topic)this.chapterNames.get(this.currentQuestion.getTopicId())).getName() + "\'";
                        }
                    } else {
                        label = this.getString(ResStrings.topicLabel) + ": \'General\'";
                    }
                }
            }
        }

        LinearLayout topicIcon = (LinearLayout)this.findViewById(ResIds.topicIcon);
        LinearLayout topicLabel = (LinearLayout)this.findViewById(ResIds.topicLabel);
        topicLabel.removeAllViews();
        if(!label.equals("")) {
            topicIcon.setVisibility(View.VISIBLE);
            topicLabel.setVisibility(View.VISIBLE);
            // The label width is the full width minus 20 in portrait (720 gives 700) and two
            // thirds of the width in landscape (1280 gives 853).
            int labelWidth = this.portrait ? this.screenWidth - 20 : this.screenWidth * 2 / 3;
            new AnswerGrid(this,this.screenWidth, Arrays.asList(new String[]{label}),labelWidth).fillRow(topicLabel,label,null);
        }
        else {
            topicLabel.setVisibility(View.GONE);
            topicIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideDialog(boolean enabled) {
        this.optionAButton.setEnabled(enabled);
        this.optionALayout.setEnabled(enabled);
        this.optionBButton.setEnabled(enabled);
        this.optionBLayout.setEnabled(enabled);
        if(this.optionCButton != null) {
            this.optionCButton.setEnabled(enabled);
            this.optionCLayout.setEnabled(enabled);
        }

        if(this.optionDButton != null) {
            this.optionDButton.setEnabled(enabled);
            this.optionDLayout.setEnabled(enabled);
        }

        if(this.hintButton != null) {
            this.hintButton.setEnabled(enabled);
        }

        if(this.fontSizeButton != null) {
            this.fontSizeButton.setEnabled(enabled);
        }

        if(this.audioLayout != null) {
            this.audioLayout.setEnabled(enabled);
        }
    }

    public void updateBackgroundColors() {
        LinearLayout divider;
        // For an unanswered question, the divider takes ColorIds.answeredBackground. Otherwise the
        // text and illustration backgrounds are cleared (resource 0) and the divider takes the
        // default colour of the default state list.
        if(this.showingAnswer) {
            divider = (LinearLayout)findViewById(ResIds.divider);
            divider.setBackgroundColor(ContextCompat.getColor(this, ColorIds.answeredBackground));
        }
        else {
            this.questionTextLayout.setBackgroundResource(0);
            this.illustrationLayout.setBackgroundResource(0);
            divider = (LinearLayout) this.findViewById(ResIds.divider);
            divider.setBackgroundColor(this.getResources().getColorStateList(ColorIds.defaultBackground).getDefaultColor());
        }

    }

    /**
     * Styles one option with its _activa drawable, then, for an already answered question,
     * repaints it as _correcta if it holds the correct answer and as _inactiva otherwise. Last, it
     * records the letter as correctOption when the option text exactly equals the correct answer.
     */
    protected void setupOptionButton(Button optionButton,LinearLayout optionLayout,String textoRespuesta,String letraRespuesta,AnswerGrid answerGrid,int buttonGap) {
        int activeButton = ButtonStyler.getDrawableId(this,"boton_respuesta_" + letraRespuesta.toLowerCase() + "_activa");
        this.statsManager.styleOptionButton(optionButton,optionLayout,answerGrid,textoRespuesta,activeButton,this.screenWidth,this.portrait,buttonGap,this.fontSizeLevel);
        if(textoRespuesta != null && this.exam.isAnswered(this.currentQuestion.getId())) {
            int buttonStyle;
            // The imagen_ prefix is stripped from both sides, so an image option and its correct
            // answer match whether or not either carries the prefix; for example, imagen_x matches
            // x.
            if(this.currentQuestion.getCorrectAnswer().replace("imagen_","").equals(textoRespuesta.replace("imagen_",""))) {
                buttonStyle = ButtonStyler.getDrawableId(this,"boton_respuesta_" + letraRespuesta.toLowerCase() + "_correcta");
            }
            else {
                buttonStyle = ButtonStyler.getDrawableId(this,"boton_respuesta_" + letraRespuesta.toLowerCase() + "_inactiva");
            }

            optionButton.setBackgroundResource(buttonStyle);
        }

        // Unlike the repaint check above, this comparison is exact, with no prefix stripping.
        if(this.currentQuestion.getCorrectAnswer().equals(textoRespuesta)) {
            this.correctOption = letraRespuesta;
        }
    }

    public void onClickAnteriorPregunta(View v) {
        // Navigation is ignored once the exam is finished; otherwise the position moves back and
        // the transition renders it.
        if(!this.exam.isFinished()) {
            this.exam.movePrevious();
            this.animateInQuestion();
        }
    }

    public void onClickButtonA(View v) {
        // Hidden options ignore clicks. The stored answer is the option's text, while checkAnswer
        // works from the letter.
        if(this.optionAButton.getVisibility() == View.VISIBLE) {
            AnswerEffects.animatePress(optionAButton);
            exam.setAnswer(currentQuestion.getId(), currentQuestion.getAnswerA(), false);
            checkAnswer("A", optionAButton);
        }
    }

    public void onClickButtonB(View v) {
        if(this.optionBButton.getVisibility() == View.VISIBLE) {
            AnswerEffects.animatePress(this.optionBButton);
            this.exam.setAnswer(this.currentQuestion.getId(),this.currentQuestion.getAnswerB(),false);
            this.checkAnswer("B",this.optionBButton);
        }
    }

    public void onClickButtonC(View v) {
        if(this.optionCButton.getVisibility() == View.VISIBLE) {
            AnswerEffects.animatePress(this.optionCButton);
            this.exam.setAnswer(this.currentQuestion.getId(),this.currentQuestion.getAnswerC(),false);
            this.checkAnswer("C",this.optionCButton);
        }
    }

    public void onClickButtonD(View v) {
        if(this.optionDButton.getVisibility() == View.VISIBLE) {
            AnswerEffects.animatePress(this.optionDButton);
            this.exam.setAnswer(this.currentQuestion.getId(),this.currentQuestion.getAnswerD(),false);
            this.checkAnswer("D",this.optionDButton);
        }
    }

    /**
     * App type 2 opens a VIEW intent on a URL built from the test's book id, the question's topic
     * id and its article number. App type 8 instead launches the class stored under key 101 in
     * targets, passing topic, test and section in a map.
     */
    public void onClickButtonVerTextoEnCapitulo(View v) {
        Intent launchIntent;
        if(this.userSession.getAppType() == 2) {
            launchIntent = new Intent("android.intent.action.VIEW", Uri.parse(new ChapterLinkBuilder(this,this.test.getBookId(),this.userSession).buildUrl(this.currentQuestion.getTopicId().intValue(),this.currentQuestion.getArticleNumber().intValue())));
            this.startActivity(launchIntent);
        }

        if(this.userSession.getAppType() == 8) {
            HashMap linkData = new HashMap();
            linkData.put("temaSeleccionado",this.topic);
            linkData.put("temaTestSeleccionado",this.test);
            linkData.put("seccion",this.section);
            linkData.put("fichaMapaSeleccionado",null);
            linkData.put("vieneDeUnTest",Integer.valueOf(1));
            this.launchActivity(this,(Class)this.targets.get(101),linkData,this.getString(ResStrings.chapterTextTitle));
        }
    }

    /**
     * Cycles the stored font level, reads it back, updates the icon and re-renders the whole
     * question at the new size.
     */
    public void onClickCambiarTamanoLetra(View v) {
        this.settings.cycleFontSize(null);
        this.fontSizeLevel = this.settings.getFontSizeLevel();
        this.updateFontSizeIcon();
        this.showCurrentQuestion();
    }

    /**
     * Skips the current question by storing an empty answer, advancing and hiding the action row
     * before the transition starts.
     */
    public void onClickNoContestar(View v) {
        if(this.currentQuestion != null) {
            this.exam.setAnswer(this.currentQuestion.getId(),"",false);
            this.exam.moveNext();
            this.actionsLayout.setVisibility(View.INVISIBLE);
            this.animateInQuestion();
        }
    }

    public void onClickPlayAudio(View v) {
        this.soundManager.play(this.currentQuestion.getAudio());
    }

    /**
     * Shares the question text as plain text through a system chooser, with the app name as the
     * subject.
     */
    public void onClickShare(View v) {
        if(this.currentQuestion != null) {
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.SUBJECT",this.userSession.getAppName());
            String emailBody = this.getString(ResStrings.shareQuestion) + ": \'" + this.currentQuestion.getText() + "\'. " + this.getString(ResStrings.shareDownload) + " " + "https://play.google.com/store/apps/details?id=" + this.getPackageName();
            shareIntent.putExtra("android.intent.extra.TEXT",emailBody);
            this.startActivity(Intent.createChooser(shareIntent,this.getString(ResStrings.shareChooser)));
        }
    }

    public void onClickSiguientePregunta(View v) {
        // Same guard as the previous-question handler, moving forward instead.
        if(!this.exam.isFinished()) {
            this.exam.moveNext();
            this.animateInQuestion();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.setContentView(LayoutIds.examQuestion);
        this.bindViews();
        this.portrait = this.isPortrait();
        this.screenWidth = this.getScreenWidth();
        this.screenHeight = this.getScreenHeight();
        this.showHeader();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        boolean finished;
        super.onRestoreInstanceState(savedState);
        this.loadExamData();
        if(savedState != null) {
            if(this.exam.isFinished()) {
                this.clearFeedbackPanel();
                finished = true;
            }
            else {
                finished = false;
            }

            if(this.exam.getPosition() > 0 && !finished) {
                this.exam.movePrevious();
            }

            this.exam.moveNext();
            this.animateInQuestion();
        }
    }
}
