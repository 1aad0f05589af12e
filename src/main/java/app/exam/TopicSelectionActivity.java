package app.exam;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ui.ActivityHelper;
import app.ui.AnswerGrid;
import app.ui.AppSettings;
import app.ui.LayoutUtils;

import app.base.AdSettings;
import app.base.BaseActivity;

import app.res.ResIds;
import app.res.ResStrings;

import app.data.ChapterNameLoader;

import model.Topic;

import app.res.ResId;
import app.res.ResLayout;
import app.res.ResString;

/*
* Clase que permite crear una actividad de tipo selección de temas.
*
*/
public abstract class TopicSelectionActivity extends BaseActivity {
	private ActivityHelper navHelper; // Ayudante de navegación.
	private TopicCheckAdapter adapter = null; // Adaptador para lista de contenidos.
	private Set selectedIds; // Identificadores seleccionados.
	private List topics; // Lista de temas.
	private Class targetClass,altClass;	// Clase destino para comenzar el examen.
	private CheckBox selectAllBox; // Control para selección de contenidos.
	private String selectedIdList; /// Listado de identificadores seleccionados.
	private Map classMap;
	private DisplayMetrics metrics; // Métricas de la pantalla.
	private ChapterNameLoader topicLoader; // Cargador de nombres de los temas.



	/*
	* Inicializar el lanzador de actividad de selección de temas.
	* @param b Supuesto instante previo.
	* @param appParams Parámetros generales de la aplicación.
	* @param nextActivityClass1 Clase hija a la que se cambiará.
	* @param nextActivityClass2 Clase hija a la que se cambiará (2).
	* @param classMap Mapa de clases.
	*/
	public void initialize(Bundle b, AppSettings appParams, Class nextActivityClass1, Class nextActivityClass2, Map classMap) {
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.initScreen(b,appParams);
		settings = appParams;
		setContentView(ResLayout.topicSelection);
		navHelper = new ActivityHelper(this,this);
		LayoutUtils.applyBackground((LinearLayout) findViewById(ResIds.rootLayout),screenWidth,portrait);
		targetClass = nextActivityClass1;
		altClass = nextActivityClass2;
		this.classMap = classMap;
		topicLoader = new ChapterNameLoader(this, appParams);
		topics = topicLoader.loadTopics();
		selectedIds = new HashSet();
		// Must run after topics is loaded and selectedIds is created. It also builds the list,
		// using the screenWidth from setupBase, because the width is only remeasured further down.
		selectAll(true);

		// Capturar elementos de la interfaz de usuario.
		selectAllBox = (CheckBox) findViewById(ResId.selectAllCheck);
		// Matches the selectAll(true) above. Toggling single topics never updates this box.
		selectAllBox.setChecked(true);

		// Seleccionar todo.
		selectAllBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectAll(selectAllBox.isChecked()); // Cambiar estado de selección.
			}
		});

		screenWidth = getScreenWidth();
		setupStartButton();
	}



	/*
	* Cargar los contenidos de las líneas de entrada.
	*/
	public void reloadList() {
		AnswerGrid rowBuilder;

		// Any failure is only printed, so the previous adapter stays on screen.
		try {
			rowBuilder = createRowBuilder();
			adapter = new TopicCheckAdapter(this,android.R.id.list, topics, rowBuilder);
			adapter.notifyDataSetChanged();
			setListAdapter(adapter);
			metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
		} catch(Exception ex) {
			System.out.println(ex.toString());
		}
	}



	/*
	* Seleccionar o deseleccionar un tema.
	* @param topicId Identificador del tema.
	*/
	public void toggleSelection(Integer topicId) {
		// Does not reload the list, because the checkbox already shows the new state.
		if (selectedIds.contains(topicId)) selectedIds.remove(topicId);
		else selectedIds.add(topicId);
	}



	/*
	* Cambiar la selección de todos los temas.
	* @param mode Si se seleccionan todos los temas o se deseleccionan.
	*/
	public void selectAll(boolean mode) {
		int i;
		Integer topicId;

		for (i=0; i<topics.size(); i++) {
			// Ids are stored as Integer values, so lookups from TopicCheckAdapter match by value.
			topicId = ((Topic) topics.get(i)).getId().intValue();
			if (mode) selectedIds.add(topicId);
			else selectedIds.remove(topicId);
		}
		reloadList();
	}



	/*
	* Comenzar el examen con los temas seleccionados.
	* @param v Vista pulsada.
	*/
	public void onClickRealizarExamen(View v) {
		Iterator iterator;

		selectedIdList = "";
		iterator = selectedIds.iterator();
		while (iterator.hasNext()) selectedIdList += iterator.next()+", ";

		// Nothing is selected. An alert is shown and no exam is started.
		if (selectedIdList.equals("")) {
			showAlert(getString(ResString.warningTitle),getString(ResString.noTopicSelected)+".",-1,"OK",null);
			return;
		}
		// Drops the trailing ", ". Example: ids {3, 7} build "3, 7, ", which becomes "3, 7". The
		// order follows HashSet iteration, so it is not the topic order.
		selectedIdList = selectedIdList.substring(0,selectedIdList.length()-2);

		Map currentClass = new HashMap();
		currentClass.put("listadoIdentificadoresTemas",selectedIdList);
		currentClass.put("seccion", 101);
		currentClass.put("modoTest", 100);
		if (new AdSettings(this).isReviewEnabled()) currentClass.put("claseDestino",classMap.get(100));
		else currentClass.put("claseDestino",classMap.get(11));
		currentClass.put("parametrosApp",settings);

		launchActivity(this,settings.usesMainTarget()?targetClass:altClass,currentClass,getString(ResString.startingExam));
		// Finishing here keeps Back from returning to this selection screen.
		finish();
	}



	/*
	* Recolocar la interfaz al cambiar la configuración.
	* @param newConfig Nueva configuración.
	*/
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// screenWidth is remeasured first because the button, the list and the background are all
		// sized from it.
		screenWidth = getScreenWidth();
		setupStartButton();
		reloadList();
		LayoutUtils.applyBackground((LinearLayout) findViewById(ResIds.rootLayout),screenWidth,portrait);
	}



	@Override
	protected void onStart() {
		super.onStart();
		navHelper.enableClicks();
		reloadList();
	}



	/*
	* Colocar la barra de título y el botón de comenzar.
	*/
	public void setupStartButton() {
		int buttonWidth, leftMargin;
		LinearLayout titleLayout, startLayout;
		View.OnClickListener startListener;

		titleLayout = (LinearLayout) findViewById(ResId.titleBar);
		LayoutUtils.buildTitleBar(this,titleLayout,portrait,screenWidth-LayoutUtils.titleOffset(screenWidth,portrait),getString(ResString.topicSelectionTitle));

		startListener = new View.OnClickListener() {
			public void onClick(View v) {
				onClickRealizarExamen(null);
			}
		};

		if (portrait) {
			// Portrait example: screenWidth 1000 gives a button width of 550 and a left margin of
			// 250. Landscape gives 300 and 600.
			buttonWidth = (int) (screenWidth*0.55F);
			leftMargin = (int) (screenWidth*0.25F);
		} else {
			buttonWidth = (int) (screenWidth*0.3F);
			leftMargin = (int) (screenWidth*0.6F);
		}

		startLayout = (LinearLayout) findViewById(ResId.startButton);
		LayoutUtils.buildIconButton(this,screenWidth,startLayout,startListener,getString(ResStrings.startLabel),"icono_play",buttonWidth);
		LinearLayout.LayoutParams startParams = (LinearLayout.LayoutParams) startLayout.getLayoutParams();
		startParams.leftMargin = leftMargin;
		startLayout.setLayoutParams(startParams);
		startLayout.requestLayout();
	}



	/*
	* Indica si un tema está seleccionado.
	* @param topicId Identificador del tema.
	* @return Si está seleccionado.
	*/
	public boolean isSelected(Integer topicId) {
		return selectedIds.contains(topicId);
	}



	/*
	* Crear el constructor de filas a partir de los nombres de los temas.
	* @return Constructor de filas.
	*/
	public AnswerGrid createRowBuilder() {
		List rows = new ArrayList();
		int i, maxLength = 0;

		rows.add(getString(ResString.topicSelectionTitle));
		for (i=0; i<topics.size(); i++) {
			// Row labels are numbered from 1 in the same "n. name" form TopicCheckAdapter draws,
			// so the grid is sized for the text actually shown. Row 0 is the title.
			rows.add((i+1)+". "+((Topic) topics.get(i)).getName());
			if (((Topic) topics.get(i)).getName().length()>maxLength) maxLength = ((Topic) topics.get(i)).getName().length();
		}
		// Example: screenWidth 1000 gives a width of 830.
		return new AnswerGrid(this,screenWidth,rows,(int) (screenWidth*0.85-20),false);
	}
}
