package app.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.List;

import app.ui.AnswerGrid;

import model.Topic;

import app.res.ResId;
import app.res.ResLayout;

/**
* Clase para adaptar los contenidos de las listas de entrada de temas en la selección de temas.
*
*/
public class TopicCheckAdapter extends ArrayAdapter {
	private TopicSelectionActivity activity; // Activity padre.
	private List items; // Lista de elementos.
	private AnswerGrid rowBuilder; // Constructor de filas.



	/*
	* Constructor.
	* @param activity Activity padre (lanzador de la selección de temas).
	* @param textViewResourceId Cómo se van a poner los elementos en la celda.
	* @param items Lista inicial de temas.
	*/
	public TopicCheckAdapter(TopicSelectionActivity activity, int textViewResourceId, List items, AnswerGrid rowBuilder) {
		super(activity, textViewResourceId, items);
		this.activity = activity;
		this.items = items;
		this.rowBuilder = rowBuilder;
	}



	/*
	* Transforma cada elemento de la lista en una celda.
	* @param position Posición de la celda.
	* @param convertView Vista original o similar.
	* @param parent Padre.
	* @return Vista de la celda.
	*/
	public View getView(int position, View convertView, ViewGroup parent) {
		View mView;
		LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = vi.inflate(ResLayout.topicCheckRow,null);
		final Topic topic = (Topic) items.get(position);
		CheckBox topicCheckBox = (CheckBox) mView.findViewById(ResId.topicCheck);
 		LinearLayout grid01 = (LinearLayout) mView.findViewById(ResId.rowGrid);

		// Same "n. name" text as in createRowBuilder. A null listener leaves the label inert, so
		// only the checkbox changes the selection.
		rowBuilder.fillRow(grid01,(position+1)+". "+topic.getName(),null);
		// The checkbox shows the activity's set. Rows are re-inflated each time, so no stale state
		// is carried over.
		if (activity.isSelected(topic.getId())) topicCheckBox.setChecked(true);
		else topicCheckBox.setChecked(false);
		topicCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.toggleSelection(topic.getId());
			}});
		return mView;
	}
}
