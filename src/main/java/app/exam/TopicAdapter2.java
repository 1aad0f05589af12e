package app.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.ui.AnswerEffects;
import app.ui.AnswerGrid;
import app.ui.AppSettings;

import app.res.ColorIds;
import app.res.ResStrings;

import model.Topic;

import app.res.ResDrawable;
import app.res.ResId;
import app.res.ResLayout;

/*
* Clase para adaptar los contenidos de las listas de entrada de temas en la selección de temas (instancia de ArrayAdapter).
* Se asume que la cabecera está en la posición 0 de la lista.
*
*/
public class TopicAdapter2 extends ArrayAdapter {
	private TopicListActivity activity; // Para obtener contexto.
	private int iconSize; // Tamaño de los iconos de los temas.
	private int rowHeight; // Altura de las celdas de ese tipo.
	private List items; // Lista de elementos (las celdas).
	private AnswerGrid rowBuilder;	// Constructor de filas.
	private AppSettings appParams; // Parámetros de la aplicación.



	/*
	* Constructor.
	* @param activity Activity padre (lista de temas).
	* @param appParams Parámetros de la aplicación.
	* @param textViewResourceId Controles que se van a poner en las celdas de cada fila.
	* @param items Lista inicial de temas.
	* @param rowBuilder Constructor de filas.
	* @param iconSize Tamaño de los iconos de los temas.
	* @param singleColumn Si es a una sola columna.
	* @param windowWidth Anchura de la ventana.
	*/
	public TopicAdapter2(TopicListActivity activity, AppSettings appParams, int textViewResourceId, List items, AnswerGrid rowBuilder,
		int iconSize, boolean singleColumn, int windowWidth) {
		super(activity, textViewResourceId, items);
		this.activity = activity;
		this.appParams = appParams;
		this.items = items;
		this.rowBuilder = rowBuilder;
		this.iconSize = iconSize;
		// Example: windowWidth 1080 gives a status icon height of 43 for one column and 27 for two
		// columns.
		this.rowHeight = singleColumn ? windowWidth/25 : windowWidth/40;
	}



	/*
	* Devuelve el tamaño de la lista.
	* @return El tamaño de la lista.
	*/
	public int getCount() {
		// The extra entry is the header at position 0. An empty topic list still shows the header.
		return items.size() + 1;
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

		// convertView is handed only to the header builder. Topic rows are always inflated fresh.
		if (position == 0) mView = activity.buildHeader(convertView);
		else {
			LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mView = vi.inflate(ResLayout.topicRow,null);
			// Rows start at position 1, so position 1 maps to the first topic.
			Topic topic = (Topic) items.get(position-1);
			final LinearLayout grid01, grid02, iconModeTest;
 			final TextView gridLabel01;
			View.OnClickListener clickListener;

			grid01 = (LinearLayout) mView.findViewById(ResId.rowGrid);
			iconModeTest = (LinearLayout) mView.findViewById(ResId.modeIcon);
			grid02 = (LinearLayout) mView.findViewById(ResId.rowContainer);
			gridLabel01 = (TextView) mView.findViewById(ResId.rowLabel);

			clickListener = new View.OnClickListener() {
				public void onClick(View v) {
					activity.openTopic(topic);
					if (grid01 != null && appParams.isEffectsEnabled()) AnswerEffects.animatePress(grid01);
				}
			};

			if (topic != null) {
				// rowBuilder is shared by all rows. A size of 0 or less leaves whatever size it
				// already holds.
				if (iconSize>0) rowBuilder.setIconSize(iconSize);
				rowBuilder.fillRow(grid01,topic.getName(),clickListener);
				grid02.setVisibility(View.VISIBLE);

				// Status 0 hides the icon with INVISIBLE, which keeps its space so rows stay
				// aligned. Status 1 is partial, and any other value is treated as done.
				if (topic.getStatus().intValue()==0) {
					grid02.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.rowNeutral).getDefaultColor());
					iconModeTest.setVisibility(View.INVISIBLE);
				} else {
					if (topic.getStatus().intValue()==1) {
						grid02.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.rowPartial).getDefaultColor());
						iconModeTest.setBackgroundResource(ResDrawable.iconPartial);
					} else {
						grid02.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.rowDone).getDefaultColor());
						iconModeTest.setBackgroundResource(ResDrawable.iconDone);
					}
					iconModeTest.setVisibility(View.VISIBLE);
				}
				LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) iconModeTest.getLayoutParams();
				iconParams.height = rowHeight;
				iconModeTest.setLayoutParams(iconParams);
				iconModeTest.requestLayout();

				gridLabel01.setVisibility(View.VISIBLE);
				gridLabel01.setText(topic.getLabel(activity.getString(ResStrings.topicLabel)));
			} else {
				// A null topic hides the row, but it still gets the click listener below.
				grid02.setVisibility(View.GONE);
			}
			grid02.setOnClickListener(clickListener);
		}
		return mView;
	}
}
