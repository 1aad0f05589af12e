/*
 * Lists an exam's answers filtered by outcome, with a header of three checkboxes for correct,
 * wrong and blank answers. initScreen takes the exam and its title from the launching intent and
 * turns on all filters. onStart and configuration changes rebuild the list through refreshList.
 * Each checkbox flips its flag and rebuilds the list at once. The header also draws one legend row
 * per outcome through AnswerGrid and a title line built from the exam title.
 */
package app.exam;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.ui.ActivityHelper;
import app.ui.AnswerGrid;
import app.ui.AppSettings;
import app.ui.LayoutUtils;

import app.base.BaseActivity;

import model.AnswerRecord;
import model.ExamSession;

import app.res.ResIds;
import app.res.ResLayout;
import app.res.ResString;

import app.res.SharedIds;

public abstract class ExamResultActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
	private ExamSession exam;
	private List answers;
	private String examTitle;
	private ActivityHelper navHelper;
	/**
	 * All three filters start true in initScreen and are toggled only by the header checkboxes.
	 */
	private boolean showCorrect;
	private boolean showWrong;
	private boolean showBlank;
	@SuppressWarnings("deprecation")
	private DisplayMetrics metrics;

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id)
	{
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Screen size is read again before refreshing, so the new adapter is built with the
		// rotated width and orientation.
		screenWidth = getScreenWidth();
		screenHeight = getScreenHeight();
		refreshList();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onStart() {
		super.onStart();
		// Runs after initScreen, so answers and the filter flags are already set when the first
		// list is built.
		navHelper.enableClicks();
		refreshList();
	}

	public void refreshList()
	{
		// A new list is built on every call, so toggling a filter never changes the answers list
		// itself.
		List elements = new ArrayList();
	    for (AnswerRecord answer: (List<AnswerRecord>)answers) {
	        // Result 0 passes the correct filter, 1 the wrong filter and 2 the blank filter. Other
	        // values are never listed. Each answer is added at most once and keeps its original
	        // order.
	        if (showCorrect) if (answer.getResult()==0) elements.add(answer);
	        if (showWrong) if (answer.getResult()==1) elements.add(answer);
	        if (showBlank) if (answer.getResult()==2) elements.add(answer);
	    }
		try {
			// The adapter gets only the filtered records, plus the current orientation and width
			// for its layout.
			setListAdapter(new QuestionListAdapter(ExamResultActivity.this, settings, android.R.layout.simple_list_item_1, elements, isPortrait(), screenWidth));

			@SuppressWarnings("deprecation")
			Display display = getWindowManager().getDefaultDisplay();
			metrics = new DisplayMetrics();
			display.getMetrics(metrics);
		}
		catch (Exception ex) {
			System.out.println(ex.toString());
		}
	}

	@Override
	public void initScreen(Bundle savedInstanceState, AppSettings settings)
	{
		// Window features must be requested before any content view is set, so these calls come
		// before super.initScreen and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.initScreen(savedInstanceState, settings);
		setContentView(ResLayout.resultList);
		navHelper = new ActivityHelper(this, this);
		this.settings = settings;
		// The intent must carry an exam under this key, or the getResults call below fails on
		// null.
		exam = (ExamSession)getIntent().getSerializableExtra("examen");
		examTitle = (String)getIntent().getSerializableExtra("titulo");
		answers = exam.getResults();

		screenWidth = getScreenWidth();
		screenHeight = getScreenHeight();

	    showCorrect = true; showWrong = true; showBlank = true;
	}

	public View buildHeaderView(View headerview)
	{
		// The argument is ignored; a fresh header is inflated on each call.
		headerview = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResLayout.resultHeader, null);

		CheckBox checkCorrect = (CheckBox)headerview.findViewById(ResIds.checkCorrect);
		CheckBox checkWrong = (CheckBox)headerview.findViewById(ResIds.checkWrong);
		CheckBox checkBlank = (CheckBox)headerview.findViewById(ResIds.checkBlank);
		
		LinearLayout frameresult = (LinearLayout)headerview.findViewById(SharedIds.resultFrame);
		LayoutUtils.sizeFrame(frameresult, screenWidth, textSize);
		
		// The checkboxes copy the current flags, so a rebuilt header keeps the user's filter
		// choices.
		if (showCorrect) checkCorrect.setChecked(true); else checkCorrect.setChecked(false);
		if (showWrong) checkWrong.setChecked(true); else checkWrong.setChecked(false);
		if (showBlank) checkBlank.setChecked(true); else checkBlank.setChecked(false);
		
		checkCorrect.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) {
					// Only the list is refreshed; the header stays as it is, and the checkbox
					// already shows the new state.
					showCorrect = !showCorrect;
					refreshList();				
				}
			}
			);

		checkWrong.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) {
					showWrong = !showWrong;
					refreshList();				
				}
			}
			);

		checkBlank.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) {
					showBlank = !showBlank;
					refreshList();				
				}
			}
			);

	    List labels = new ArrayList();
	    labels.add(getString(ResString.correct)+"S");
	    labels.add(getString(ResString.wrong));
	    labels.add(getString(ResString.blank)+"S");

		LinearLayout correct = (LinearLayout)headerview.findViewById(ResIds.correctList);
		LinearLayout error = (LinearLayout)headerview.findViewById(ResIds.wrongList);
		LinearLayout blank = (LinearLayout)headerview.findViewById(ResIds.blankList);
		correct.removeAllViews();
		error.removeAllViews();
		blank.removeAllViews();		

		// Legend rows are a fifth of the width in portrait and a seventh in landscape, so a
		// 1080-pixel portrait screen gives 216.
		int scale = 7;
		if (isPortrait()) scale = 5;

		int rowsize = (int)(screenWidth / scale);

		AnswerGrid grid = new AnswerGrid(this, screenWidth, labels, rowsize, false);

		// Each legend row is filled without a click listener.
		grid.fillRow(correct, getString(ResString.correct)+"S", null);
		grid.fillRow(error, getString(ResString.wrong), null);
		grid.fillRow(blank, getString(ResString.blank)+"S", null);

		LinearLayout titleFrame = (LinearLayout)headerview.findViewById(ResIds.titleFrame);
		// examTitle comes from the intent and must not be null, because it is upper-cased here.
		LayoutUtils.addTitle(this, titleFrame, textSize, screenWidth, "RESPUESTAS "+examTitle.toUpperCase(), false, true);

		return headerview;
	}

}
