/*
 * Runs a timed multiple-choice exam screen: setupScreen loads the questions and session,
 * precomputes per-question header, topic label and explanation strings, and installs an
 * AnswerAdapter that writes answers into the shared ExamSession. The ready flag gates answer taps
 * and ending the exam; pausing stops the chronometer and clears it. finishExam scores every
 * question into AnswerRecords, passes the session to OptionViewBuilder.handleAnswerSelect and
 * shows the result dialog through showSummary. setupScreen must run before the other methods,
 * since it creates the fields they read.
 */
package app.exam2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.res.ResIds;
import app.res.ResStrings;

import app.base.AdSettings;
import app.base.BaseActivity;
import core.DialogFactory;
import core.ExamActionListener;
import core.ExamHost;

import app.quiz.question.OptionViewBuilder;

import app.data.ChapterNameLoader;
import app.data.ImageRecorder;

import model.AnswerRecord;
import model.ExamSection;
import model.ExamSession;
import model.Question;
import model.RealExam;
import model.Topic;

import app.ui.AnswerGrid;
import app.ui.AppSettings;
import app.ui.ButtonStyler;
import app.ui.ChapterLinkBuilder;
import app.ui.HeaderPanel;
import app.ui.IntroDialog;

import app.exam.ExitFlow;
import app.exam.ImageTimer;
import app.exam.TimerHost;

import app.res.ResId;
import app.res.ResLayout;
import app.res.ResString;

import app.startup.ExamLoader;

public abstract class QuizActivity extends BaseActivity implements TimerHost, ExamHost, ExamActionListener {
    /**
     * Parallel to questions by index: one header per question.
     */
    private List<String> questionHeaders;
    /**
     * Holds only non-empty labels, so its indexes can fall behind those of questions.
     */
    private List<String> topicLabels;
    private List<String> explanations;
    private LinearLayout summaryLayout;
    private ArrayList<Question> questions;
    private Chronometer chronometer;
    /**
     * Created only when at least one topic label exists; used by fillSummaryLayout for each row's
     * topic panel.
     */
    private AnswerGrid summaryPanel;
    private ExamSection selectedTest;
    private Topic selectedTopic;
    private ExamSession exam;
    private RealExam realExam;
    private AnswerAdapter answerAdapter = null;
    private Integer section;
    Map activityMap;
    /**
     * False while paused; answer taps and ending the exam are refused while false.
     */
    private boolean ready;
    private Button pauseButton;
    private boolean paused = false;
    private Button endButton;
    /**
     * Loaded only when topic labels are enabled; otherwise null and buildTopicLabel falls back to
     * 'General'.
     */
    private Map topicNames;
    private ImageTimer tickListener;
    private int textSize;
    private ExamLoader examLoader;
    private ChapterNameLoader chapterNameLoader;
    private OptionViewBuilder resultSaver;
    private DisplayMetrics metrics;
    private DialogFactory dialogFactory;
    private ImageRecorder officialRepository;
    private ExitFlow backKeyHandler;

    /**
     * Returns "" whenever no label applies. App type 2 gives an article label only in Spanish and
     * in sections 1 or 2. Other types need section null or 1 and topic labels enabled. A topic id
     * of -1, a missing map or an unknown id yields 'General', and a known id yields its name in
     * quotes, e.g. "label: 'Name'".
     */
    public String buildTopicLabel(Question question) {
        String strTopic;

        if (settings.getAppType() == 2) {
            if (!settings.getLanguage().equals("es")) return "";
            if (section == null || (section != 1 && section != 2)) return "";
            return getString(ResString.article_label) + "  " + question.getArticleNumber();
        } else {
            if (section != null && section != 1) return "";
            if (!settings.isTopicLabelEnabled()) return "";

            if (question.getTopicId().intValue() == -1 || topicNames == null) {
                strTopic = "'General'";
                return getString(ResString.topic_label) + ": " + strTopic;
            }

            if (topicNames.get(question.getTopicId()) == null) {
                strTopic = "'General'";
                return getString(ResString.topic_label) + ": " + strTopic;
            }

            strTopic = ((Topic) topicNames.get(question.getTopicId())).getName();
            strTopic = "'" + strTopic + "'";
        }

        return getString(ResString.topic_label) + ": " + strTopic;
    }

    /**
     * Returns "" for an index past the list, which tells bindHint to hide the topic panel.
     */
    public String getTopicLabel(int index) {
        String returnString = "";
        if (topicLabels.size() > index)
            returnString = topicLabels.get(index);

        return returnString;
    }

    public String getQuestionHeader(int index) {
        return questionHeaders.get(index);
    }

    public String getExplanation(int index) {
        return explanations.get(index);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * True for app type 2 only in sections 1 or 2, in Spanish, with a test whose book id is set
     * and not -1, and for app type 8 when answer links are enabled; openQuestionDetail relies on
     * these same conditions.
     */
    public boolean isShowingAnswers() {
        boolean showsAnswers = false;

        if (settings.getAppType() == 2 && section != null) {
                     /* Solo se muestran las respuestas en español y en las secciones 1 y 2 */
            if ((section == 1 || section == 2) && (settings.getLanguage().equals("es")) && selectedTest != null && selectedTest.getBookId() != null && selectedTest.getBookId() != -1)
                showsAnswers = true;
        }

        if (settings.getAppType() == 8) {
            if (settings.isAnswerLinkEnabled())
                showsAnswers = true;
        }

        return showsAnswers;
    }

    /**
     * Clears the answer list and the adapter so no question rows remain under the result dialog.
     */
    public void showSummary() {
        LinearLayout answerListLayout = (LinearLayout) findViewById(ResIds.answer_list);
        if (answerListLayout != null)
            answerListLayout.removeAllViews();

        /* Vaciamos el adaptador de preguntas */
        answerAdapter.clear();

        View.OnClickListener onClickNegativeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving from the result dialog goes through ExitFlow's ad path.
                backKeyHandler.leaveWithAd();
            }
        };

        // The exam state is deactivated only when the exam came from neither a test section nor a
        // real exam, and the section is not 101 (a missing section is not 101).
        if (selectedTest == null && realExam == null && (section == null || section != 101))
            settings.getSessionState().setActive(false);

        // Icon and text both come from the finished session's stored score and results.
        int resultIcon = dialogFactory.getResultIcon(exam);

        IntroDialog.showResult(this, this, dialogFactory.getResultText(exam, settings.getSessionState().isActive()), landscape, resultIcon, onClickNegativeListener, exam, null);
    }

    public void openQuestionDetail(Question question) {
        if (settings.getAppType() == 2) {
            // Builds a web link from the test's book id and the question's topic and article;
            // isShowingAnswers only lets this button appear for type 2 when the book id is set.
            ChapterLinkBuilder linkBuilder = new ChapterLinkBuilder(this, selectedTest.getBookId(), settings) ;
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(linkBuilder.buildUrl(question.getTopicId(), question.getArticleNumber()))));
        }

        if (settings.getAppType() == 8) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("temaSeleccionado", selectedTopic);
            data.put("temaTestSeleccionado", selectedTest);
            data.put("seccion", section);
            data.put("vieneDeUnTest", 1);
            // Opens the activity mapped to key 101, passing the current topic, test and section.
            launchActivity(this, (Class) activityMap.get(101), data, getString(ResStrings.detail_title));
        }
    }

    public void setupScreen(Bundle savedInstanceState, AppSettings settings, Map activityMap) {
        // Remover titulo
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Eliminando la barra superior donde aparece la hora
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.initScreen(savedInstanceState, settings);
        setContentView(ResLayout.activity_quiz);
        this.activityMap = activityMap;
        this.settings = settings;

        screenWidth = getScreenWidth();
        screenHeight = getScreenHeight();
        backKeyHandler = new ExitFlow(this, this, settings, (Class) activityMap.get(102), screenWidth);
        // Answering is allowed by default; a fresh start below sets it false until setReady(true)
        // is called.
        ready = true;
        dialogFactory = new DialogFactory(this);
        chronometer = (Chronometer) findViewById(ResId.chronometer);
        pauseButton = (Button) findViewById(ResId.pause_button);
        summaryLayout = (LinearLayout) findViewById(ResId.summary_layout);
        chapterNameLoader = new ChapterNameLoader(this, settings);
        officialRepository = new ImageRecorder(this);
        endButton = (Button) findViewById(ResId.end_button);
        landscape = isLandscape();

        // Topic names are only needed for topic labels, so they are loaded only when those are
        // enabled.
        if (settings.isTopicLabelEnabled())
            topicNames = chapterNameLoader.getTopics();

        // Must precede the ImageTimer and the per-question loop, which read exam and questions.
        loadExamData();
        resultSaver = new OptionViewBuilder(this, settings, screenWidth - 14, landscape);
        examLoader = new ExamLoader(this, settings);

        tickListener = new ImageTimer(this,
                (ImageView) findViewById(ResId.timer_image_1),
                (ImageView) findViewById(ResId.timer_image_2),
                (ImageView) findViewById(ResId.timer_image_3),
                (ImageView) findViewById(ResId.timer_image_4),
                (ImageView) findViewById(ResId.timer_image_5),
                screenWidth, landscape);
        tickListener.setTime(exam.getTime());
        chronometer.setOnChronometerTickListener(tickListener);
        // The chronometer stays stopped until setup finishes and is started at the end of this
        // method.
        chronometer.stop();

        ButtonStyler.stylePauseButton(this, pauseButton, screenWidth, screenHeight);
        ButtonStyler.styleEndButton(this, endButton, screenWidth, screenHeight);

        topicLabels = new ArrayList<String>();
        questionHeaders = new ArrayList<String>();
        explanations = new ArrayList<String>();

        List<String> answerTextList = new ArrayList<String>();

        // Nos creamos los headers y los footers de las preguntas, asi como los textos de las respuestas y explicaciones
        String strQuestionNumber, description, explanation = "";
        // Builds the display strings once per question, in question order, so adapter positions
        // index them directly.
        for (int contadorPreguntas = 0; contadorPreguntas < questions.size(); contadorPreguntas++) {
            Question q = questions.get(contadorPreguntas);
            strQuestionNumber = "";

            description = buildTopicLabel(q);

            // Only non-empty labels are stored, so topicLabels can be shorter than questions.
            if (!description.equals(""))
                topicLabels.add(description);

            // Header form is "<b>label n/total:</b> text"; e.g. the third of 20 reads "3/20".
            if (landscape)
                strQuestionNumber = "<b>" + getString(ResString.question_label_long) + " " + (contadorPreguntas + 1) + "/" + questions.size() + ":</b> " + q.getText();
            else
                strQuestionNumber = "<b>" + getString(ResString.question_label_short) + " " + (contadorPreguntas + 1) + "/" + questions.size() + ":</b> " + q.getText();

            // The official-exam note is appended for every section except 3 (or none), and only
            // when the question carries an official id other than -1.
            if (section == null || section != 3) {
                if (q.getOfficialExamId() != -1) {
                    strQuestionNumber += "<br><i>(Pregunta del examen oficial: '" + officialRepository.getExam(q.getOfficialExamId()).getTitle() + "'.)</i>";
                }
            }

            questionHeaders.add(strQuestionNumber);
            explanation = q.getExplanation();
            explanations.add(explanation);

            answerTextList.addAll(q.getAnswerTexts());
        }

        // Horizontal padding is a sixth of the width in landscape and a twelfth in portrait, e.g.
        // 720 wide portrait gives 60; it becomes the adapter's rowPadding.
        int padding = landscape ? screenWidth / 6 : screenWidth / 12;

        AdSettings adSettings = new AdSettings(this);
        textSize = adSettings.getTextSize();

        // Aqui la imagen de los selectores de respuestas correctas, activas y seleccionadas
        Map iconMap = new HashMap();
        iconMap.put("boton_respuesta_a_correcta", ButtonStyler.getDrawableId(this, "boton_respuesta_a_correcta"));
        iconMap.put("boton_respuesta_b_correcta", ButtonStyler.getDrawableId(this, "boton_respuesta_b_correcta"));
        iconMap.put("boton_respuesta_c_correcta", ButtonStyler.getDrawableId(this, "boton_respuesta_c_correcta"));
        iconMap.put("boton_respuesta_d_correcta", ButtonStyler.getDrawableId(this, "boton_respuesta_d_correcta"));
        iconMap.put("boton_respuesta_a_activa", ButtonStyler.getDrawableId(this, "boton_respuesta_a_activa"));
        iconMap.put("boton_respuesta_b_activa", ButtonStyler.getDrawableId(this, "boton_respuesta_b_activa"));
        iconMap.put("boton_respuesta_c_activa", ButtonStyler.getDrawableId(this, "boton_respuesta_c_activa"));
        iconMap.put("boton_respuesta_d_activa", ButtonStyler.getDrawableId(this, "boton_respuesta_d_activa"));
        iconMap.put("boton_respuesta_a_seleccionada", ButtonStyler.getDrawableId(this, "boton_respuesta_a_seleccionada"));
        iconMap.put("boton_respuesta_b_seleccionada", ButtonStyler.getDrawableId(this, "boton_respuesta_b_seleccionada"));
        iconMap.put("boton_respuesta_c_seleccionada", ButtonStyler.getDrawableId(this, "boton_respuesta_c_seleccionada"));
        iconMap.put("boton_respuesta_d_seleccionada", ButtonStyler.getDrawableId(this, "boton_respuesta_d_seleccionada"));

        try {
            // The arguments are positional. screenWidth, screenHeight and padding fill the
            // adapter's screenWidth, padding and rowPadding parameters.
            answerAdapter = new AnswerAdapter(this, android.R.layout.simple_list_item_1, questions, settings, isShowingAnswers(), iconMap, screenWidth, screenHeight, padding, resultSaver, landscape);
            answerAdapter.notifyDataSetChanged();

            setListAdapter(answerAdapter);

            metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }

        // On a fresh start answering is blocked while the intro dialog is shown; a restored screen
        // skips the intro.
        if (savedInstanceState == null) {
            ready = false;
            IntroDialog.showIntro(this, settings, this, dialogFactory.getIntroText(questions.size(), exam, null, true, false), null);
        }

        chronometer.start();

        updateUi();
    }

    /**
     * Shows questions minus answered ones, e.g. 30 questions with 12 answered shows 18. Cells are
     * a third of the width in landscape and width/4.5 in portrait, e.g. 720/4.5 = 160.
     */
    public void updateRemainingLabel() {
        int unanswered = exam.getQuestionCount();
        unanswered -= exam.getAnsweredCount();

        String remainingText = getString(ResStrings.remaining_label) + ": " + unanswered;

        remainingText = remainingText.replace("\n", landscape ? "<br>" : " ");

        int cellWidth = 0;

        if (landscape)
            cellWidth = screenWidth / 3;
        else
            cellWidth = (int) (screenWidth / 4.5);

        // The label row is rebuilt from scratch on every call so old counts don't remain.
        summaryLayout.removeAllViews();
        AnswerGrid answers = new AnswerGrid(this, screenWidth, Arrays.asList(remainingText), cellWidth, false);
        answers.fillRow(summaryLayout, remainingText, null);
    }

    /**
     * Only called for non-empty labels, which also means summaryPanel exists.
     */
    public void fillSummaryLayout(LinearLayout panel, String header) {
        summaryPanel.fillRow(panel, header, null);
    }

    @Override
    public ExamSession getExam() {
        return exam;
    }

    @Override
    public String getExamTitle() {
        return examLoader.getTitle();
    }

    @Override
    public void setCurrentQuestion(int questionNumber) {
        exam.setCurrentQuestion(questionNumber);
    }

    /**
     * Stops the clock, then builds one numbered record per question. Blank answers score 0 with
     * result 2, correct ones +1 with result 0, wrong ones result 1 and minus 1/penaltyFactor.
     * Example: 10 correct and 3 wrong with factor 3 give 10 - 3·(1/3) = 9.
     */
    @Override
    public void finishExam() {
        exam.setFinished(true);
        chronometer.stop();

        AnswerRecord ae = null;
        List<AnswerRecord> resultado = new ArrayList<AnswerRecord>();
        Question q = null;
        double nota = 0;
        String respuesta;

        // Comenzamos a llenar las respuestas de cada pregunta
        for (int contadorPreguntas = 1; contadorPreguntas <= questions.size(); contadorPreguntas++) {
            ae = new AnswerRecord();
            q = questions.get(contadorPreguntas - 1);

            respuesta = exam.getAnswer(q.getId());

            ae.setNumber(contadorPreguntas);
            ae.setText(q.getText());
            ae.setOptions(q.getOptions());
            ae.setCorrectAnswer(q.getCorrectAnswer());
            ae.setSelectedAnswer(respuesta);
            ae.setSecondaryText(q.getSecondaryText());
            ae.setImage(q.getImage());
            ae.setExplanation(q.getExplanation());
            ae.setExplanationMedia(q.getExplanationMedia());

            // A stored answer of "null" or "" counts as blank.
            if (!respuesta.equals("null") && !respuesta.equals("")) {
                if (q.getCorrectAnswer().equals(respuesta)) {
                    // 0: respuesta correcta
                    ae.setResult(0);
                    exam.markCorrect(contadorPreguntas);
                    nota++;
                } else {
                    // 1: respuesta incorrecta
                    ae.setResult(1);

                    // Marking wrong and recording the failed id happen only once per question
                    // number, so the failed list gets no duplicates.
                    if (!exam.isMarkedWrong(contadorPreguntas)) {
                        exam.markWrong(contadorPreguntas);
                        exam.addFailedQuestion(q.getId());
                    }

                    double substractOfAnswer = 1d / q.getPenaltyFactor();
                    nota -= substractOfAnswer;
                }
            } else
                // 2: respuesta en blanco
                ae.setResult(2);

            resultado.add(ae);
        }

        exam.setScore(nota);
        exam.setResults(resultado);
        // A missing section is recorded as no known exam type (0).
        resultSaver.handleAnswerSelect(selectedTest, section == null ? 0 : section, exam, realExam);
        showSummary();
    }

    /**
     * Stops the timer, so an exam that is left is not finished behind the next screen.
     */
    @Override
    public void clear() {
        chronometer.stop();
    }

    @Override
    public boolean isExamFinished() {
        return exam.isFinished();
    }

    @Override
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Ending is refused while paused and ignored once the exam is already finished.
     */
    public void onClickButtonTerminar(View view) {
        if (isReady()) {
            if (!exam.isFinished())
                finishExam();
        }
    }

    /**
     * Toggles pause: the chronometer, the button style, paused and ready always change together.
     */
    public void onClickPausar(View view) {
        if (paused) {
            chronometer.start();
            ButtonStyler.stylePauseButton(this, pauseButton, screenWidth, screenHeight);
            paused = false;

            setReady(true);
        } else {
            chronometer.stop();
            ButtonStyler.styleResumeButton(this, pauseButton, screenWidth, screenHeight);
            paused = true;

            setReady(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only sizes and the header, label and topic panels are refreshed; the adapter keeps the
        // values it was built with.
        landscape = isLandscape();

        screenWidth = getScreenWidth();
        screenHeight = getScreenHeight();

        updateUi();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return backKeyHandler.confirmExit(keyCode, event);
        else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Reloads data only if the question list is not set yet; a finished exam reopens straight
        // on its result dialog.
        loadExamData();

        if (savedInstanceState != null)
            if (exam.isFinished())
                showSummary();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Runs only while questions is null. Questions from the intent bring their test, exam,
     * section, session and topic from the same extras; without them ExamLoader supplies all of
     * these.
     */
    protected void loadExamData() {
        if (questions == null) {
            if ((questions = (ArrayList<Question>) getIntent().getSerializableExtra("listaPreguntas")) == null) {
                ExamLoader ec = new ExamLoader(this, settings);
                ec.load();
                questions = ec.getQuestions();

                selectedTest = ec.getTest();
                realExam = ec.getRealExam();
                section = ec.getSection();
                exam = ec.getExam();
                selectedTopic = ec.getTopic();
            } else {
                selectedTest = (ExamSection) getIntent().getSerializableExtra("testSeleccionado");
                realExam = (RealExam) getIntent().getSerializableExtra("examenReal");
                section = (Integer) getIntent().getSerializableExtra("seccion");
                exam = (ExamSession) getIntent().getSerializableExtra("examen");
                selectedTopic = (Topic) getIntent().getSerializableExtra("temaSeleccionado");
            }
        }
    }

    public void updateUi() {
        // Rebuilds summaryPanel from the current topic labels before panels that use it are
        // refreshed.
        buildAnswerView(topicLabels, textSize);
        updateRemainingLabel();

        // Panel superior con el nombre del examen
        HeaderPanel headerPanel = new HeaderPanel(this, (LinearLayout) findViewById(ResIds.header_panel), landscape, screenWidth, examLoader.getTitle());
        headerPanel.setTitleVisible(true);
        headerPanel.setSubtitle("");
        headerPanel.show();
    }

    /**
     * Leaves summaryPanel untouched when there are no labels; rows then never ask for it, since
     * bindHint only fills non-empty labels.
     */
    public void buildAnswerView(List<String> options, int textSize) {
        if (options.size() > 0) {
            int wrapedWidth = screenWidth - 20;
            summaryPanel = new AnswerGrid(this, screenWidth, options, wrapedWidth);
        }
    }
}
