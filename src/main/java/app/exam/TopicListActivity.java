/*
 * Shows the topics as a list whose rows open a target activity. A subclass calls initialize from
 * onCreate and passes the target class. onStart then reloads the topics and rebuilds the adapter,
 * and openTopic starts the target with the chosen topic in its extras. buildHeader supplies the
 * title bar at position 0. A configuration change recomputes the screen metrics and rebuilds the
 * list.
 */
package app.exam;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.BaseActivity;
import app.data.ChapterNameLoader;
import app.res.ResId;
import app.res.ResLayout;
import app.res.ResString;
import app.ui.ActivityHelper;
import app.ui.AnswerGrid;
import app.ui.AppSettings;
import app.ui.LayoutUtils;

import model.Topic;

/*
* Clase que permite crear una actividad con la lista de temas y su estado.
*
*/
public abstract class TopicListActivity extends BaseActivity {
	private ActivityHelper navHelper; // Ayudante de navegación.
	private List topics; // Lista de temas.
	private Class targetClass; // Clase destino al pulsar un tema.



	/*
	* Inicializar la actividad de lista de temas.
	* @param b Supuesto instante previo.
	* @param appParams Parámetros generales de la aplicación.
	* @param nextActivityClass Clase con los exámenes del tema.
	*/
	public void initialize(Bundle b, AppSettings appParams, Class nextActivityClass) {
		// Both window calls come before setContentView, because Android requires
		// requestWindowFeature to run before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.initScreen(b,appParams);
		setContentView(ResLayout.topic_list);
		navHelper = new ActivityHelper(this,this);
		// Kept for openTopic, which starts this class for the chosen topic.
		targetClass = nextActivityClass;
	}



	/*
	* Actualizar lista: una fila por tema, con la cabecera en la posición 0.
	*/
	public void refreshList() {
		// topics is only assigned in onStart, so this method must not run before the first
		// onStart.
		List names = new ArrayList();
		for (int i=0; i<topics.size(); i++) names.add(((Topic) topics.get(i)).getName());
		// Example: screenWidth 700 gives an icon of 100 and a text width of 350 - 100 = 250.
		int iconSize = portrait ? screenWidth/7 : screenWidth/15;
		int textWidth = (portrait ? screenWidth/2 : screenWidth/4) - iconSize;
		// AnswerGrid gets the names in topic order, so its rows line up with the topics handed to
		// TopicAdapter2.
		AnswerGrid rowBuilder = new AnswerGrid(this,screenWidth,names,textWidth,false);
		setListAdapter(new TopicAdapter2(this,settings,android.R.layout.simple_list_item_1,topics,rowBuilder,iconSize,portrait,screenWidth));
	}



	/*
	* Construir la cabecera de la lista.
	* @param convertView Vista original o similar.
	* @return Vista de la cabecera.
	*/
	public View buildHeader(View convertView) {
		LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent on every call; convertView is not used.
		View header = vi.inflate(ResLayout.topic_list_header,null);
		// The title bar is sized from the current orientation and width, so it follows whatever
		// updateScreenMetrics last set.
		LayoutUtils.buildTitleBar(this,(LinearLayout) header.findViewById(ResId.topicListTitle),portrait,screenWidth,getString(ResString.topicListTitle));
		return header;
	}



	/*
	* Abrir los exámenes de un tema.
	* @param topic Tema seleccionado.
	*/
	public void openTopic(Topic topic) {
		Map extras = new HashMap();
		// ExamLoader reads this same key as the selected topic.
		extras.put("temaSeleccionado",topic);
		extras.put("seccion",2);
		launchActivity(this,targetClass,extras,getString(ResString.loading));
	}



	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The metrics are refreshed before the list is rebuilt, so the icon and text widths use
		// the new orientation.
		updateScreenMetrics();
		refreshList();
	}



	@Override
	protected void onStart() {
		super.onStart();
		// navHelper is created in initialize, so initialize must run in onCreate before the
		// activity starts.
		navHelper.enableClicks();
		// Reloaded on every start, so states changed by an exam show on return.
		topics = new ChapterNameLoader(this,settings).loadTopics();
		refreshList();
	}
}
