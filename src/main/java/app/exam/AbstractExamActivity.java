/*
 * Shows the user's stored exams as a filterable card list and provides the shared list screen
 * behaviour that subclasses reuse. initialize must run first, because it creates navHelper, which
 * onStart uses, and it sets the settings, destination classes and filter defaults. Each onStart
 * reloads the exams from ImageRecorder, builds their titles, creates the shared AnswerGrid, and
 * then calls refreshList. refreshList copies the exams whose state passes the pending/done flags
 * into a new ExamAdapter, which asks createHeaderView for its first row. The header's checkboxes
 * flip those flags and refresh the list, and its reset row leads through a confirmation dialog to
 * resetProgress.
 */
package app.exam;

import android.content.Context;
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

import app.base.BaseActivity;
import app.data.ImageHandler;
import app.data.ImageRecorder;
import model.RealExam;

import app.res.ResId;
import app.res.ResIds;
import app.res.ResLayout;
import app.res.ResString;

import app.ui.ActivityHelper;
import app.ui.AnswerGrid;
import app.ui.AppSettings;
import app.ui.BannerAds;
import app.ui.ButtonStyler;
import app.ui.DialogHelper;
import app.ui.LayoutUtils;
import app.ui.ProgressNotifier;

/**
 * This abstract activity contains the code that is common for every activity 
 * that manages a list of exams.  
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public abstract class AbstractExamActivity extends BaseActivity {
	private ExamAdapter examAdapter = null;
	// All exams read from the recorder in onStart, as RealExam elements; refreshList copies a
	// state-filtered subset into each new adapter.
	private List exams; 		
	private int maxTitleLength;
	// Titles in the same order as exams, built in onStart and handed to the AnswerGrid created in
	// setupCardHelper.
	private List examTitles;
	private DisplayMetrics metrics;
	// openExam launches practiceClass in practice mode and targetClass otherwise, and it passes
	// targetClass along as the destination in both cases.
	private Class practiceClass, targetClass; 
	// -1 after initialize; setupCardHelper raises it only when the icon named icono_tema_general
	// has a size, and the adapter applies it as icon size only when it is positive.
	private int padding; 
	// List filters: pending covers states 0 and 1, done covers state 2; both start true, and the
	// header checkboxes toggle them.
	private boolean showPending, showDone;	
	private ImageRecorder repository;
	private ActivityHelper navHelper;
	// One AnswerGrid shared by every row the adapter binds; it is rebuilt whenever the screen
	// width may have changed.
	private AnswerGrid cardHelper;					

	public View createHeaderView(View convertView) {
		
		// convertView is not reused: a fresh header is inflated each time the adapter asks for row
		// 0, so its widgets are re-synced from the fields.
		LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = vi.inflate(ResLayout.u, null);		
		
		LinearLayout row = (LinearLayout) v.findViewById(ResIds.B);
		LayoutUtils.setRowSize(row, screenWidth, rowHeight);
		
		final CheckBox pendingCheck = (CheckBox) v.findViewById(ResId.Y);
		final CheckBox doneCheck = (CheckBox) v.findViewById(ResId.X);

		// The checkboxes must mirror the flags because the header is recreated on every request
		// for row 0, including after each refresh.
		if (showPending == true)
			pendingCheck.setChecked(true);
		else 
			pendingCheck.setChecked(false);
		if (showDone == true)
			doneCheck.setChecked(true);
		else 
			doneCheck.setChecked(false);
	
		pendingCheck.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				// Flipping the flag and then rebuilding the adapter also rebuilds this header with
				// the new checkbox state.
				showPending = !showPending;
				refreshList();
			}
		});  

		doneCheck.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				showDone = !showDone;
				refreshList();
			}
		});  	

		// Both labels form the grid's label set, and then each is placed alone in its own
		// container with no click listener.
		List t = new ArrayList();
		t.add(getString(ResString.y)); 
		t.add(getString(ResString.i));
		
		LinearLayout buttonContainer1 = (LinearLayout) v.findViewById(ResId.x0);
		LinearLayout buttonContainer2 = (LinearLayout) v.findViewById(ResId.p0);
		// The containers are emptied before filling, so only the generated button remains in each.
		buttonContainer1.removeAllViews();
		buttonContainer2.removeAllViews();
		
		int buttonWidth;
		// For example, screenWidth 900 gives buttons 200 wide on a tablet and 138 on a phone.
		if (isTablet)
			buttonWidth = (int)(screenWidth/4.5f);
		else
			buttonWidth = (int)(screenWidth/6.5f);
		
		AnswerGrid buttonGrid = new AnswerGrid(this, screenWidth, t, buttonWidth, false);
		buttonGrid.fillRow(buttonContainer1, getString(ResString.y), null);
		buttonGrid.fillRow(buttonContainer2, getString(ResString.i), null);

		// Routes to the same confirmation flow as the onClickReiniciarEstados handler, passing
		// null since that handler ignores its view.
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				onClickReiniciarEstados(null);				
			}
		};
		
		String s = getString(ResString.H);
		LinearLayout ll = (LinearLayout) v.findViewById(ResId.F0);     		
        LayoutUtils.setupActionRow(this, null, ll, rowHeight, screenWidth, "", listener);
        
    	LinearLayout ll2 = (LinearLayout) v.findViewById(ResId.I0);
        BannerAds.addTitleBanner(this, screenWidth, ll2, "", s, null, isTablet);

		return v;
	}	


	/**
	 * Refresca la lista de exÃ¡menes a mostrar en la pantalla considerando los 
	 * filtros actuales.
	 */
	public void refreshList() {

		// Pending maps to states 0 and 1 and done to state 2, so an exam in any other state never
		// appears. Example: states [0,2,1,3] with only pending on give [0,1], and with both on
		// give [0,2,1]. With neither on, the list is empty and only the header row shows.
		List items = new ArrayList();
		Set estados = new HashSet();
		if (showPending) {
			estados.add(new Integer(0));
			estados.add(new Integer(1));
		}
		if (showDone)
			estados.add(new Integer(2));

		// Exam order is kept; each state is matched by Integer equality against the set.
		for (int i=0; i<exams.size(); i++) 
			if (estados.contains((((RealExam)(exams.get(i))).getState()))) 
				items.add(exams.get(i));

		try {
			// A new adapter is built on every refresh. isPortrait() is its column flag, as for the
			// other lists, and screenWidth its height argument, so the strip height is screenWidth/25
			// in portrait and screenWidth/40 otherwise.
			setListAdapter(new ExamAdapter(this, settings, android.R.layout.simple_list_item_1, items, cardHelper, isPortrait(), padding, screenWidth));
			
			metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics) ;  
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}
	
	
	
	// Card width derives from screenWidth and padding. Example with screenWidth 900 and the icon
	// present: a phone gets padding 60 and width 900/2-60 = 390, and a tablet gets padding 128 and
	// width 900-128-10 = 762. Without the icon, padding keeps its last value, which is -1 after
	// initialize, giving 451 on a phone.
	public void setupCardHelper() {			
		if (ButtonStyler.getIconSize(this, "icono_tema_general")>0) {
			if (isTablet)
				padding = screenWidth/7;
			else
				padding = screenWidth/15;						
		}
		int w;
		if (isTablet)
			w = screenWidth - padding - 10;
		else
			w = screenWidth / 2 - padding;
		// The new grid replaces the old one and is only picked up by the adapter the next
		// refreshList builds, so this must run before refreshList.
		cardHelper = new AnswerGrid(this, screenWidth, examTitles, w);
	}
	

	public void initialize(Bundle savedInstanceState, AppSettings s, Class destinationClassPractice, Class destinationClass)  {

		//Quitar notification bar:
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  

		super.initScreen(savedInstanceState, s);
		setContentView(ResLayout.g);
		navHelper = new ActivityHelper(this, this);

		practiceClass = destinationClassPractice;
		targetClass = destinationClass;
		settings = s;
		screenWidth = getScreenWidth();
		screenHeight = getScreenHeight();
		// -1 means no icon size until setupCardHelper finds one.
		padding = -1;
		showPending = true;
		showDone = true;

		androidx.activity.result.d_2.a(getIntent().getSerializableExtra("examenRealGrupo"));
	}
	

	// Clears the stored records and results. Once the message is dismissed, onStart runs again to
	// reload the exams and rebuild the list.
	public void resetProgress() {
		ImageRecorder repository = new ImageRecorder(this);
		// Both stores are cleared before the message shows, so the progress is gone even if the
		// dialog is never dismissed.
		repository.clearRecords();
		ImageHandler  statistics = new ImageHandler(this);
		statistics.clearResults();		
		
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {	          
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				AbstractExamActivity.this.onStart();				
			}
		};
		DialogHelper.showMessageDialog(this, getString(ResString.E), 
				getString(ResString.T), screenWidth, listener);
	}
		

	// Clears nothing itself, because resetProgress runs only from the dialog's click listener. v
	// is ignored, so the header passes null.
	public void onClickReiniciarEstados(View v) {		
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				resetProgress();
			}
		};
		
		DialogHelper.showCancelableDialog(this, getString(ResString.E), getString(ResString.N), 
				screenWidth, dialogClickListener);	
	}


	// Re-reads the screen size, rebuilds the card grid from it, and then builds a new adapter so
	// its column flag and strip heights follow the new isPortrait value.
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		screenWidth = getScreenWidth();
		screenHeight = getScreenHeight();
		setupCardHelper();
		refreshList();		
	}


	// Reloads from storage on each start, so changes made elsewhere show up when the user returns
	// here; resetProgress also calls this directly.
	protected void onStart() {						
		super.onStart();
		navHelper.enableClicks();				
		
		repository = new ImageRecorder(this);
		this.exams = repository.getRealExams();
		
		// Ends as the longest title length, or -1 when there are no exams.
		maxTitleLength = -1;
		examTitles = new ArrayList();
		for (int i=0; i<exams.size(); i++) {
			if (((RealExam)(exams.get(i))).getTitle().length() > maxTitleLength)
				maxTitleLength = ((RealExam)(exams.get(i))).getTitle().length();			
			examTitles.add(((RealExam)(exams.get(i))).getTitle());
		}
					
		// The grid needs examTitles and refreshList needs the grid, so this order is required.
		setupCardHelper();
		refreshList();
		
		// Counts exams in state 2, the same state that the done filter shows.
		ProgressNotifier.showProgress(this, repository.countWithStatus(2));		
	}


	// Called from the adapter's card listener. The map carries the exam, a fixed seccion value of
	// 3 and targetClass.
	public void openExam(RealExam exam) {
		Map parameters = new HashMap();
		parameters.put("examenReal", exam);
		parameters.put("seccion", 3);
		parameters.put("claseDestino", targetClass);
		launchActivity(this, settings.isPracticeMode() ? practiceClass : targetClass, parameters, getString(ResString.g0));
	}

}
