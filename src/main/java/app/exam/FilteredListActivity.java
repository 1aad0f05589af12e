/*
 * Lists the questions cut into pages and filters the pages by pass state. onStart loads every
 * question's state and cuts the list into pages of settings.getPageSize() questions. A short last
 * page is folded into the one before it, the grid is sized, and the list shows pages whose state
 * is switched on. The three checkboxes in buildFilterPanel flip those switches and refresh the
 * list. Its reset action asks for confirmation, clears the stored results and reruns onStart.
 * initialize must run first to set the settings, the width and all three filters on.
 */
package app.exam;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.ClassicHandler;
import app.data.ClassicRecorder;
import app.base.BaseActivity;
import app.res.ResIds;
import model.ExamSection;
import app.res.ResId;
import app.res.ResLayout;
import app.res.ResString;
import model.TestBlock;
import app.ui.ActivityHelper;
import app.ui.AnswerGrid;
import app.ui.AppSettings;
import app.ui.DialogHelper;
import app.ui.LayoutUtils;

public abstract class FilteredListActivity extends BaseActivity {

    private ActivityHelper statusHelper;
    private Class nextActivity;
    private TopicAdapter listAdapter = null;
    /**
     * Filter switches for page states 0, 1 and 2; initialize turns all three on.
     */
    private boolean showStateZero, showStateOne, showStateTwo;
    /**
     * Portrait puts the reset label and the reset action in separate rows.
     */
    private boolean compactMode;
    /**
     * Side width reserved beside the grid, set by setupAdapter and passed to TopicAdapter. It is
     * -1 until setupAdapter runs.
     */
    private int rowHeight;
    /**
     * pages holds TestBlock ranges, pageLabels holds their labels in the same order, and
     * questionStates holds one ExamSection per question.
     */
    private List pages, pageLabels, questionStates;
    private DisplayMetrics metrics;
    private AnswerGrid adapter;

    // 2 when every question of the block passed, 1 when some did, 0 when none did
    private int computeGroupState(TestBlock block) {
        int countSuccessful = 0;
        int state = 1;
        // Page indices are 1-based and inclusive, so they are shifted down by one to read
        // questionStates. For example, a page covering 11 to 20 reads entries 10 to 19.
        for (int i = block.getFirstIndex() - 1; i <= block.getLastIndex() - 1; i++) {
            if (((ExamSection) questionStates.get(i)).getState() == 2) {
                countSuccessful++;
            }
        }
        if (countSuccessful == block.getCount()) {
            state = 2;
        } else if (countSuccessful > 0) {
            state = 1;
        } else {
            state = 0;
        }
        return state;
    }

    /**
     * When there are at least two pages and the last has a count below 5, its range is added to
     * the page before it and that page's state is recomputed. For example, 43 questions at page
     * size 10 end with 41-43, which is folded into 31-40 to give 31-43.
     */
    private void mergeLastPage() {
        if (pages.size() > 1 && ((TestBlock) pages.get(pages.size() - 1)).getCount() < 5) {
            TestBlock block = ((TestBlock) pages.get(pages.size() - 2));
            block.setLastIndex(((TestBlock) pages.get(pages.size() - 1)).getLastIndex());
            ((TestBlock) pages.get(pages.size() - 2)).setState(computeGroupState((TestBlock) pages.get(pages.size() - 2)));
            // Both labels are dropped because the page before also changes. The widened page's
            // label then takes their place.
            pageLabels.remove(pageLabels.size() - 1);
            pageLabels.remove(pageLabels.size() - 1);
            pageLabels.add(((TestBlock) pages.get(pages.size() - 2)).getLabel());
            pages.remove(pages.size() - 1);
        }
    }

    /**
     * Ceiling division over a positive page size. For example, 43 questions at size 10 make four
     * full pages plus one, and the fifth page is clamped to 41-43. An empty list gives no pages.
     */
    private void buildPages() {
        int total = questionStates.size();
        int numPages = total / settings.getPageSize();
        if (numPages * settings.getPageSize() < total) {
            numPages++;
        }
        pages = new ArrayList();
        pageLabels = new ArrayList();
        for (int i = 0; i < numPages; i++) {
            int first = (i * settings.getPageSize()) + 1;
            int last = (i + 1) * settings.getPageSize();
            if (last > total) {
                last = total;
            }
            TestBlock block = new TestBlock();
            block.setNumber(i + 1);
            block.setFirstIndex(first);
            block.setLastIndex(last);
            block.setState(computeGroupState(block));
            pageLabels.add(block.getLabel());
            pages.add(block);
        }
        mergeLastPage();
    }

    private void setupAdapter() {
        // The assignment inside the expression also sets rowHeight. Portrait reserves width/7
        // beside a full-width grid, and landscape reserves width/17 beside a half-width grid. For
        // example, 1080 portrait gives 154 and 926, while 1920 landscape gives 112 and 848.
        int gridWidth = isPortrait()
                ? screenWidth - (rowHeight = screenWidth / 7)
                : screenWidth / 2 - (rowHeight = screenWidth / 17);
        this.adapter = new AnswerGrid(this,
                screenWidth,
                pageLabels,
                gridWidth,
                false);
    }

    /**
     * Builds a set of enabled states and keeps, in order, the pages whose state is in it. With all
     * filters off the list is empty.
     */
    private void refreshList() {
        List filtered = new ArrayList();
        Set visibleStates = new HashSet();
        if (showStateZero) {
            visibleStates.add(new Integer(0));
        }
        if (showStateOne) {
            visibleStates.add(new Integer(1));
        }
        if (showStateTwo) {
            visibleStates.add(new Integer(2));
        }
        for (int i = 0; i < pages.size(); i++) {
            if (visibleStates.contains(((TestBlock) pages.get(i)).getState())) {
                filtered.add(pages.get(i));
            }
        }
        // An exception while building the adapter is printed, and the previous adapter stays in
        // place.
        try {
            setListAdapter(new TopicAdapter(this, settings,
                    android.R.layout.simple_list_item_1,
                    filtered,
                    adapter,
                    isPortrait(),
                    rowHeight,
                    screenWidth));
            metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }
    }

    /**
     * Inflates the filter panel, matches the three checkboxes to the switches and draws their
     * labels with one shared grid. It then adds the reset row.
     */
    public View buildFilterPanel(View v) {

        LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
        View content = inflater.inflate(ResLayout.stateFilterPanel, null);
        LayoutUtils.styleHeader(
                (LinearLayout) content.findViewById(ResIds.headerLayout),
                screenWidth,
                compactMode);

        final CheckBox stateZeroCheck = (CheckBox) content.findViewById(ResId.stateZeroCheck);
        final CheckBox stateOneCheck = (CheckBox) content.findViewById(ResId.stateOneCheck);
        final CheckBox stateTwoCheck = (CheckBox) content.findViewById(ResId.stateTwoCheck);

        if (showStateZero) {
            stateZeroCheck.setChecked(true);
        } else {
            stateZeroCheck.setChecked(false);
        }
        if (showStateOne) {
            stateOneCheck.setChecked(true);
        } else {
            stateOneCheck.setChecked(false);
        }
        if (showStateTwo) {
            stateTwoCheck.setChecked(true);
        } else {
            stateTwoCheck.setChecked(false);
        }
        // Each click flips its switch instead of reading isChecked. Box and switch stay in step
        // because the lines above made them match first.
        stateZeroCheck.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showStateZero = !showStateZero;
                refreshList();
            }
        });
        stateOneCheck.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showStateOne = !showStateOne;
                refreshList();
            }
        });
        stateTwoCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStateTwo = !showStateTwo;
                refreshList();
            }
        });
        List options = new ArrayList();
        options.add(getString(ResString.stateZeroLabel));
        options.add(getString(ResString.stateOneLabel));
        options.add(getString(ResString.stateTwoLabel));
        LinearLayout stateZeroLayout = (LinearLayout) content.findViewById(ResId.stateZeroLabelLayout);
        LinearLayout stateOneLayout = (LinearLayout) content.findViewById(ResId.stateOneLabelLayout);
        LinearLayout stateTwoLayout = (LinearLayout) content.findViewById(ResId.stateTwoLabelLayout);
        stateZeroLayout.removeAllViews();
        stateOneLayout.removeAllViews();
        stateTwoLayout.removeAllViews();

        // The label column is width/4.5 in portrait and width/6.5 in landscape; for example, 1080
        // gives 240 and 1920 gives 295.
        int columnWidth = (int)(isPortrait() ?
                screenWidth / 4.5f :
                screenWidth / 6.5f);
        AnswerGrid adapter = new AnswerGrid (this,
                screenWidth,
                options,
                columnWidth,
                false);

        adapter.fillRow(stateZeroLayout, getString(ResString.stateZeroLabel), null);
        adapter.fillRow(stateOneLayout, getString(ResString.stateOneLabel), null);
        adapter.fillRow(stateTwoLayout, getString(ResString.stateTwoLabel), null);

        View.OnClickListener onRedo = new View.OnClickListener() {
            public void onClick(View v) {
                onClickReiniciarEstados(null);
            }
        };
        // The compact, portrait layout puts an unlabelled action in its own row and the label in a
        // separate header bar. Otherwise a single call fills both rows.
        if (compactMode) {
            LayoutUtils.addActionRow(
                    this, null,
                    (LinearLayout) content.findViewById(ResId.resetActionLayout),
                    compactMode,
                    screenWidth,
                    "",
                    onRedo
            );
            LayoutUtils.buildHeaderBar(
                    this,
                    (LinearLayout) content.findViewById(ResId.resetLabelLayout),
                    compactMode,
                    screenWidth,
                    getString(ResString.resetLabel),
                    false,
                    true
            );
        } else {
            LayoutUtils.addActionRow(
                    this,
                    (LinearLayout) content.findViewById(ResId.resetLabelLayout),
                    (LinearLayout) content.findViewById(ResId.resetActionLayout),
                    compactMode,
                    screenWidth,
                    getString(ResString.resetLabel), onRedo
            );
        }
        return content;
    }

    /**
     * Must run in the subclass's creation step before onStart, which needs the settings and the
     * filter switches set here.
     */
    public void initialize(Bundle savedInstanceState, AppSettings config, Class nextActivity) {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.initScreen(savedInstanceState, config);
        setContentView(ResLayout.activityBlockList);
        this.statusHelper = new ActivityHelper(this, this);
        this.nextActivity = nextActivity;
        this.settings = config;
        this.screenWidth = getScreenWidth();
        this.compactMode = isPortrait();
        this.rowHeight = -1;
        this.showStateZero = true;
        this.showStateOne = true;
        this.showStateTwo = true;
    }

    /**
     * Clears stored results through two stores, then shows a message. Its button reruns onStart,
     * so states, pages and list are rebuilt from the cleared data.
     */
    public void resetAll() {
        new ClassicRecorder(this, settings).resetAll();
        new ClassicHandler(this).clearAll();
        DialogInterface.OnClickListener onReset = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                onStart();
            }
        };
        DialogHelper.showMessageDialog(
                this,
                getString(ResString.resetTitle),
                getString(ResString.resetDoneMessage),
                screenWidth,
                onReset
        );
    }

    /**
     * Shows a confirmation first; only accepting it calls resetAll.
     */
    public void onClickReiniciarEstados(View view) {
        DialogInterface.OnClickListener onAccept = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                resetAll();
            }
        };
        DialogHelper.showCancelableDialog(
                this,
                getString(ResString.resetTitle),
                getString(ResString.resetConfirmMessage),
                screenWidth,
                onAccept
        );
    }

    /**
     * Recomputes the width and compact mode, then rebuilds the grid and list. The pages themselves
     * are kept as they were.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.screenWidth = getScreenWidth();
        this.compactMode = isPortrait();
        setupAdapter();
        refreshList();
    }

    /**
     * Order matters: the states feed buildPages, whose labels feed setupAdapter, whose grid and
     * rowHeight feed refreshList.
     */
    protected void onStart() {
        super.onStart();
        statusHelper.enableClicks();
        questionStates = new ClassicRecorder(this, settings).loadAllTests();
        buildPages();
        setupAdapter();
        refreshList();
    }

    /**
     * Passes the chosen page to nextActivity under the "bloqueDeTests" extra.
     */
    public void openBlock(TestBlock block) {
        Map extras = new HashMap();
        extras.put("bloqueDeTests", block);
        launchActivity(this, nextActivity, extras, getString(ResString.appTitle));
    }

}
