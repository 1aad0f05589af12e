package app.exam;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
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

import app.data.AnswerHandler;
import app.data.ClassicHandler;

import model.ExamSection;
import model.Statistics;

import app.res.ResDrawable;
import app.res.ResId;
import app.res.ResLayout;
import app.res.ResString;

/*
* Clase para adaptar los contenidos de las listas entrada de tests (instancia de ArrayAdapter).
* Se asume que la cabecera está en la posición 0 de la lista.
*
*/
public class TestListAdapter extends ArrayAdapter {
	private TestListActivity activity; // Para obtener contexto.
	private boolean singleColumn; // Si la lista es de una sola columna o de dos.
	private int iconSize, rowHeight; // Tamaño de los iconos y altura de celda.
	private List items; // Lista de elementos.
	private AnswerGrid rowBuilder; // Constructor de filas.
	private AppSettings appParams; // Parámetros generales de la aplicación.



	/*
	* Constructor.
	* @param activity Activity padre (lista de tests).
	* @param appParams Parámetros de la aplicación.
	* @param textViewResourceId Controles que se van a poner en las celdas de cada fila.
	* @param items Lista inicial de tests.
	* @param rowBuilder Constructor de filas.
	* @param singleColumn Se pone en modo una sola columna o 2 depende de la ventana.
	* @param iconSize Tamaño de los iconos.
	* @param windowWidth Anchura de la ventana.
	*/
	public TestListAdapter(TestListActivity activity, AppSettings appParams, int textViewResourceId, List items, AnswerGrid rowBuilder,
		boolean singleColumn, int iconSize, int windowWidth) {
		super(activity, textViewResourceId, items);
		this.activity = activity;
		this.items = items;
		this.appParams = appParams;
		this.rowBuilder = rowBuilder;
		this.singleColumn = singleColumn;
		this.iconSize = iconSize;
		this.rowHeight = singleColumn ? windowWidth/25 : windowWidth/40;
	}



	/*
	* Rellena una celda con los datos de un test.
	*/
	private void bindTest(final ExamSection test, final LinearLayout iconLayout, final TextView labelView, final LinearLayout badge, final LinearLayout container) {
		iconLayout.setVisibility(View.VISIBLE);
		labelView.setVisibility(View.VISIBLE);
		container.setVisibility(View.VISIBLE);

 		String defaultLabel01 = test.getLabel(activity.getString(ResString.testPrefix));
		View.OnClickListener clickListener = new View.OnClickListener() {
			public void onClick(View v) {
				activity.openTest(test);
				if (appParams.isEffectsEnabled()) AnswerEffects.animatePress(iconLayout);
			}};

		// rowBuilder is shared across cells, so the size and icon are set again before every fill.
		rowBuilder.setIconSize(iconSize);
		rowBuilder.setIcon("icono_tema_general");
		rowBuilder.fillRow(iconLayout,defaultLabel01,clickListener);

		// Statuses 0 and 1 count as pending. Any other value is shown as done, with its results.
		if (test.getState()==0 || test.getState()==1) {
			container.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.rowNeutral).getDefaultColor());
			// INVISIBLE keeps the badge's space, so pending and done rows stay aligned.
			badge.setVisibility(View.INVISIBLE);
			labelView.setVisibility(View.GONE);
		} else {
			container.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.rowDone).getDefaultColor());
			badge.setBackgroundResource(ResDrawable.iconDone);
			badge.setVisibility(View.VISIBLE);
 			String labelText = "";
			Statistics st01 = new Statistics();
			Statistics st02 = new Statistics();
			AnswerHandler handler;

			// Modes 1 and 5 read results from ClassicHandler. Mode 2 or answer mode reads them
			// from AnswerHandler. Otherwise the fresh Statistics objects are used.
			if (appParams.getMode()==1 || appParams.getMode()==5) {
				ClassicHandler classicHandler = new ClassicHandler(activity);
				st01 = classicHandler.getLastStats(test.getId());
				st02 = classicHandler.getBestStats(test.getId());
			}
			else if (appParams.getMode()==2 || appParams.isAnswerMode()) {
				handler = new AnswerHandler(activity,appParams);
				st01 = handler.getLastStats(test.getId());
				st02 = handler.getBestStats(test.getId());
			}
			// The text is parsed as HTML. The <br> only follows the last result, so a label with
			// just the best result has no leading break.
			if (st01.getCount()!=0) labelText += activity.getString(ResString.lastResultLabel)+": "+st01.getSummary(activity)+"<br>";
			if (st02.getCount()!=0) labelText += activity.getString(ResString.bestResultLabel)+": "+st02.getSummary(activity);
			if (!labelText.equals("")) {
				labelView.setText(Html.fromHtml(labelText));
				labelView.setVisibility(View.VISIBLE);
			} else labelView.setVisibility(View.GONE);
		}

		LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) badge.getLayoutParams();
		// The badge height comes from the window width, as in the constructor.
		iconParams.height = rowHeight;
		badge.setLayoutParams(iconParams);
		badge.requestLayout();
		labelView.setTypeface(null,Typeface.BOLD_ITALIC);
		container.setOnClickListener(clickListener);
	}




	/*
	* Devuelve el tamaño de la lista.
	* @return El tamaño de la lista.
	*/
	public int getCount() {
		if (singleColumn) return items.size()+1;
		else {
			// Two columns give the header plus ceil(n/2) rows. Example: 4 tests give 3, and 5
			// tests give 4.
			if (items.size()%2==0) return items.size()/2+1;
			else return items.size()/2+2;
		}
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

		if (position==0) mView = activity.buildHeader(convertView);
		else {
			LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mView = vi.inflate(ResLayout.testRow,null);
			LinearLayout grid01, grid02, iconMode01;
			TextView gridLabel01;

			LinearLayout singleColumnLayout = (LinearLayout) mView.findViewById(ResId.secondGrid);
			// This overwrites the constructor flag from the inflated layout. getCount uses the
			// constructor value until the first row is built, and the layout's value afterwards.
			if (singleColumnLayout == null) singleColumn = true;
			else singleColumn = false;

			grid01 = (LinearLayout) mView.findViewById(ResId.firstGrid);
			iconMode01 = (LinearLayout) mView.findViewById(ResId.firstModeIcon);
			grid02 = (LinearLayout) mView.findViewById(ResId.firstContainer);
			gridLabel01 = (TextView) mView.findViewById(ResId.firstLabel);
			bindTest((ExamSection) items.get(singleColumn?position-1:2*(position-1)),grid01,gridLabel01,iconMode01,grid02);

			if ((LinearLayout) mView.findViewById(ResId.secondGrid) != null) {
				grid01 = (LinearLayout) mView.findViewById(ResId.secondGrid);
				gridLabel01 = (TextView) mView.findViewById(ResId.secondLabel);
				iconMode01 = (LinearLayout) mView.findViewById(ResId.secondModeIcon);
				grid02 = (LinearLayout) mView.findViewById(ResId.secondContainer);
				// Hidden first so a row with no second test shows nothing there.
				grid01.setVisibility(View.GONE);
				gridLabel01.setVisibility(View.GONE);
				grid02.setVisibility(View.GONE);
				// The second cell stays hidden for the odd last test. Example: 5 tests and
				// position 3 would need index 5, which does not exist.
				if (2*(position-1)+1<items.size()) bindTest((ExamSection) items.get(2*(position-1)+1),grid01,gridLabel01,iconMode01,grid02);
			}
		}
		return mView;
	}
}
