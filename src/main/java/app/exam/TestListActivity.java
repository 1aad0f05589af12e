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

import app.ui.ActivityHelper;
import app.ui.ProgressNotifier;
import app.ui.AnswerGrid;
import app.ui.AppSettings;
import app.ui.DialogHelper;
import app.ui.LayoutUtils;

import app.base.BaseActivity;

import model.TestBlock;

import app.res.ResIds;

import app.data.ClassicHandler;
import app.data.ClassicRecorder;

import model.ExamSection;
import model.Topic;

import app.res.ResId;
import app.res.ResLayout;
import app.res.ResString;

/*
* Clase que permite crear una actividad de selección de test de un tema en concreto.
*
*/
public abstract class TestListActivity extends BaseActivity {
	private ActivityHelper navHelper; // Ayudante de navegación.
	private boolean filterType01, filterType2; // Filtros para tipos de tests.
	private TestListAdapter adapter = null; // Adaptador para lista de contenidos.
	private List titles, tests; // Lista de textos de tests y tests.
	private Class targetClass; // Clase destino al pulsar.
	private DisplayMetrics metrics; // Métricas de la pantalla.
	private ClassicRecorder testLoader; // Cargadores de tests.
	private int rowSpacing, maxTitleLength; // Tamaño de las líneas y longitud máxima del título de los test.
	private AnswerGrid rowBuilder; // Constructor de filas.
	private Integer sectionId; // Identificador de la sección.
	private Topic selectedTopic; // Tema seleccionado.
	private TestBlock testBlock; // Bloque de tests.



	/*
	* Actualizar generador de filas.
	*/
	public void updateRowBuilder() {
		int charWidth;

		// Narrow example: screenWidth 700 gives rowSpacing 100 and a text width of 350 - 100 =
		// 250. Wide example: screenWidth 1500 gives rowSpacing 100 and 375 - 100 = 275.
		if (isPortrait()) {
			rowSpacing = screenWidth/7;
			charWidth = screenWidth/2;
		} else {
			rowSpacing = screenWidth/15;
			charWidth = (int) (screenWidth/4.0F);
		}
		charWidth -= rowSpacing;
		rowBuilder = new AnswerGrid(this,screenWidth,titles,charWidth,false);
	}



	/*
	* Actualizar lista.
	*/
	public void refreshList() {
		List filteredList = new ArrayList();
		Set filters = new HashSet();
		int i;

		if (filterType01) {
			filters.add(new Integer(0));
			filters.add(new Integer(1));
		}
		if (filterType2) filters.add(new Integer(2));

		for(i=0; i<tests.size(); i++) {
			// Filter 01 shows statuses 0 and 1, and filter 2 shows status 2. Any other status is
			// never listed. With both filters off only the header remains.
			if (filters.contains(((ExamSection) tests.get(i)).getState())) filteredList.add(tests.get(i));
		}

		try {
			// rowSpacing is passed in the adapter's iconSize slot, and isPortrait() is passed as
			// singleColumn.
			setListAdapter(new TestListAdapter(this,settings,android.R.layout.simple_list_item_1,filteredList,rowBuilder,isPortrait(),rowSpacing,screenWidth));
			metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
		} catch(Exception ex) {
			System.out.println(ex.toString());
		}
	}



	/*
	* Construir la cabecera de la lista.
	* @param convertView Vista original o similar.
	* @return Vista de la cabecera.
	*/
	public View buildHeader(View convertView) {
		LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View header = vi.inflate(ResLayout.testListHeader,null);
		String title;
		CheckBox filterBox01, filterBox2;
		List legend;
		LinearLayout legendLayout01, legendLayout2;
		AnswerGrid legendBuilder;
		View.OnClickListener resetListener;
		float divisor, width;

		LayoutUtils.applyBackground((LinearLayout) header.findViewById(ResIds.rootLayout),screenWidth,portrait);
		title = testBlock!=null ? getString(ResString.blockTitle)+" "+testBlock.getLabel() : getString(ResString.testListTitle);
		LayoutUtils.buildHeaderBar(this,(LinearLayout) header.findViewById(ResId.headerTitle),portrait,screenWidth,title,false,true);

		// Filtros por tipo de test.
		filterBox01 = (CheckBox) header.findViewById(ResId.pendingFilterCheck);
		filterBox2 = (CheckBox) header.findViewById(ResId.doneFilterCheck);
		if (filterType01) filterBox01.setChecked(true);
		else filterBox01.setChecked(false);
		if (filterType2) filterBox2.setChecked(true);
		else filterBox2.setChecked(false);

		filterBox01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each toggle builds a new adapter, which also rebuilds this header.
				filterType01 = !filterType01;
				refreshList();
			}
		});
		filterBox2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				filterType2 = !filterType2;
				refreshList();
			}
		});

		// Leyenda.
		legend = new ArrayList();
		legend.add(getString(ResString.pendingLabel));
		legend.add(getString(ResString.doneLabel));
		legendLayout01 = (LinearLayout) header.findViewById(ResId.pendingLegend);
		legendLayout2 = (LinearLayout) header.findViewById(ResId.doneLegend);
		legendLayout01.removeAllViews();
		legendLayout2.removeAllViews();

		if (isPortrait()) {
			width = screenWidth;
			divisor = 4.5F;
		} else {
			width = screenWidth;
			divisor = 6.55F;
		}
		// Example: a narrow screenWidth of 700 gives 700 / 4.5 = 155.
		legendBuilder = new AnswerGrid(this,screenWidth,legend,(int) (width/divisor),false);
		legendBuilder.fillRow(legendLayout01,getString(ResString.pendingLabel),null);
		legendBuilder.fillRow(legendLayout2,getString(ResString.doneLabel),null);

		// Botón de reinicio (solo fuera de un bloque de tests).
		resetListener = new View.OnClickListener() {
			public void onClick(View v) {
				onClickReiniciarEstados(null);
			}
		};
		// Inside a block the reset button is hidden, so the reset is only offered on the full
		// list.
		if (testBlock == null) LayoutUtils.buildResetButton(this,(LinearLayout) header.findViewById(ResId.resetButton),resetListener,isPortrait(),screenWidth);
		else ((LinearLayout) header.findViewById(ResId.resetButton)).setVisibility(View.GONE);

		return header;
	}



	/*
	* Inicializar la actividad de lista de tests.
	* @param b Supuesto instante previo.
	* @param appParams Parámetros generales de la aplicación.
	* @param nextActivityClass Clase hija a la que se cambiará.
	*/
	public void initialize(Bundle b, AppSettings appParams, Class nextActivityClass) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.initScreen(b,appParams);
		setContentView(ResLayout.testList);
		navHelper = new ActivityHelper(this,this);
		targetClass = nextActivityClass;
		settings = appParams;
		screenWidth = getScreenWidth();
		screenHeight = getScreenHeight();
		// This is a placeholder until updateRowBuilder runs in onStart.
		rowSpacing = -1;
		filterType01 = true;
		filterType2 = true;
		// Any of these extras may be absent. A null sectionId becomes 1 in openTest, and a null
		// testBlock means all tests are listed.
		sectionId = (Integer) getIntent().getSerializableExtra("seccion");
		selectedTopic = (Topic) getIntent().getSerializableExtra("temaSeleccionado");
		testBlock = (TestBlock) getIntent().getSerializableExtra("bloqueDeTests");
	}



	/*
	* Reiniciar los estados de todos los tests.
	*/
	public void resetStates() {
		DialogInterface.OnClickListener closeListener;

		new ClassicRecorder(this,settings).resetAll();
		new ClassicHandler(this).clearAll();
		closeListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				// Calling onStart directly reloads the tests and titles from storage after the
				// reset.
				onStart();
			}
		};
		DialogHelper.showMessageDialog(this,getString(ResString.resetTitle),getString(ResString.resetDone),screenWidth,closeListener);
	}



	/*
	* Pedir confirmación para reiniciar los estados.
	* @param v Vista pulsada.
	*/
	public void onClickReiniciarEstados(View v) {
		// The reset clears stored results, so it only runs after confirmation.
		DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				resetStates();
			}
		};
		DialogHelper.showCancelableDialog(this,getString(ResString.resetTitle),getString(ResString.resetConfirm),screenWidth,confirmListener);
	}



	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		screenWidth = getScreenWidth();
		screenHeight = getScreenHeight();
		// Only the sizing is rebuilt. The tests and titles loaded in onStart are reused.
		updateRowBuilder();
		refreshList();
	}



	@Override
	protected void onStart() {
		int i;
		String sectionText;

		super.onStart();
		navHelper.enableClicks();
		testLoader = new ClassicRecorder(this,settings);
		tests = testBlock!=null ? testLoader.loadBlockTests(testBlock.getFirstIndex(),testBlock.getLastIndex()) : testLoader.loadAllTests();
		sectionText = getString(ResString.testPrefix);
		maxTitleLength = -1;
		titles = new ArrayList();

		// titles must be filled before updateRowBuilder, which sizes its grid from these labels.
		for (i=0; i<tests.size(); i++) {
			if (((ExamSection) tests.get(i)).getLabel(sectionText).length()>maxTitleLength) maxTitleLength = ((ExamSection) tests.get(i)).getLabel(sectionText).length();
			titles.add(((ExamSection) tests.get(i)).getLabel(sectionText));
		}
		updateRowBuilder();
		refreshList();
		ProgressNotifier.showProgress(this,testLoader.countWithStatus(2));
	}



	/*
	* Abrir un test.
	* @param test Test seleccionado.
	*/
	public void openTest(ExamSection test) {
		Map currentClass = new HashMap();
		currentClass.put("temaSeleccionado",selectedTopic);
		currentClass.put("testSeleccionado",test);
		currentClass.put("seccion",sectionId==null?1: sectionId);
		launchActivity(this,targetClass,currentClass,getString(ResString.startingTest));
	}
}
