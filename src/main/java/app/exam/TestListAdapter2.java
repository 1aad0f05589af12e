/*
 * Supplies the rows of TestListActivity2's list. Position 0 is the header that the activity builds
 * itself. Each later row shows one or two ExamSections, depending on whether the inflated row
 * layout has a second column. bindTest fills one cell: it gives the title through the shared
 * AnswerGrid and colors the cell by section state. For state 2 it also shows first and last
 * attempt summaries from AnswerHandler. Tapping a cell calls back into the activity's openTest.
 */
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

import app.res.CoreColor;
import app.data.AnswerHandler;
import model.ExamSection;
import model.Statistics;
import app.res.ResDrawable;
import app.res.ResId;
import app.res.ResLayout;
import app.res.ResString;
import app.ui.AnswerEffects;
import app.ui.AnswerGrid;
import app.ui.AppSettings;

/**
 * Items are the tests list given to the constructor; the activity replaces the whole adapter on
 * every refresh.
 */
public class TestListAdapter2 extends ArrayAdapter
{

	
	
	//Accede al menú de activity.
	private TestListActivity2 activity=null;
	private AnswerGrid builder=null;
	//Si dibujar los exámenes con una o dos columnas
	private boolean singleColumn=false;
	private int iconSize=0;
	private int cellHeight=0;
	private AnswerHandler stats;
	private List tests;
	private AppSettings params;
	public TestListAdapter2(
			TestListActivity2 activity, //La activity que muestra la list
			AppSettings newParams,
			int textViewResourceId,
			List newTests,//Lista de los test a mostrar.
			AnswerGrid newBuilder,
			boolean newSingleColumn,
			int newIconSize,
			int height
	)
	{
		super(activity,textViewResourceId,newTests);
		this.activity=activity;
		this.params=newParams;
		this.builder=newBuilder;
		this.tests=newTests;
		this.singleColumn=newSingleColumn;
		this.iconSize=newIconSize;
		// The activity passes its screen width as height, so a width of 1080 gives a cell height
		// of 43 in single-column mode and 27 with two columns.
		this.cellHeight=newSingleColumn?height/25:height/40;
		this.stats=new AnswerHandler(activity,params);
	}
	@Override
	public int getCount()
	{
		// Counts one extra row for the header. With two columns, 4 tests give 3 rows and 5 tests
		// give 4: the last row holds only the fifth test.
		if(this.singleColumn)
			return tests.size()+1;
		else
		{
			if(tests.size() %2==0)
				return tests.size()/2+1;
			else
				return tests.size()/2+2;
		}
	}
	
	@Override
	public View getView(int position,View rowView,ViewGroup parent)
	{
		//La primera fila es la cabecera
		 if(position==0)
		 {
			 rowView=activity.createHeader(rowView);
		 }
		 else
		 {
		 LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			 rowView = inflater.inflate(ResLayout.it_list_row_new, null);
			 //Comprobar si hay dos columnas o una
			 if((LinearLayout)rowView.findViewById(ResId.tops2)==null)
				 this.singleColumn=true;
			 else 
				 singleColumn=false;
			 
			 int index=position-1;//Posición en tests
			 // In two-column mode each row holds a pair, so position 3 covers tests 4 and 5.
			 if(!singleColumn)
				 index=(position-1)*2;
			 LinearLayout test1tops1=(LinearLayout)rowView.findViewById(ResId.tops1);
			 TextView mathBottom1=(TextView)rowView.findViewById(ResId.mathBottom1);
			 LinearLayout accuracy1Layout=(LinearLayout)rowView.findViewById(ResId.trinityLayout1);
			 LinearLayout test1Layout=(LinearLayout)rowView.findViewById(ResId.PrimeroExamen);
			 
			 
			 this.bindTest((ExamSection)tests.get(index),test1tops1
					 ,mathBottom1,accuracy1Layout,test1Layout);
			 
			 
			 if((LinearLayout)rowView.findViewById(ResId.tops2)!=null)
			 {
			 LinearLayout test2tops1=(LinearLayout)rowView.findViewById(ResId.tops2);
		   TextView mathBottom2=(TextView)rowView.findViewById(ResId.mathBottom2);
		   LinearLayout accuracy2Layout=(LinearLayout)rowView.findViewById(ResId.trinityLayout2);
		   LinearLayout test2Layout=(LinearLayout)rowView.findViewById(ResId.LayoutSegundoExamen);
			
		   // The second cell is hidden first so that the last row of an odd list shows only one
		   // test. bindTest makes it visible again when a test exists.
		   test2tops1.setVisibility(View.GONE);
		   mathBottom2.setVisibility(View.GONE);
		   test2Layout.setVisibility(View.GONE);
			  
			  int secondIndex=index+1;
			  if(secondIndex<tests.size())
			  {
			  this.bindTest((ExamSection)tests.get(secondIndex),test2tops1
						 ,mathBottom2,accuracy2Layout,test2Layout);
			  }
			 }
				 
		}
	 return rowView;
	}
	private void bindTest(
			final ExamSection test
			,final LinearLayout iconLayout,TextView mathBottom,
			LinearLayout accuracyLayout
			,
		final LinearLayout viewLayout)
	{
		   // These views are made visible again here because the second cell may have been hidden
		   // and the state branches below hide some of them.
		   iconLayout.setVisibility(View.VISIBLE);
		   mathBottom.setVisibility(View.VISIBLE);
		   viewLayout.setVisibility(View.VISIBLE);
		
		String expName=test.getLabel(this.activity.getString(ResString.title_seccion));
		
			
		  View.OnClickListener listener=
				   new View.OnClickListener()
				   {
			       public void onClick(View view)
			       {
			    	   // Opens the test before the optional press animation on the icon row.
			    	   activity.openTest(test);
			    	   if(params.isEffectsEnabled())
				    	   AnswerEffects.animatePress(iconLayout);
			       }};
			
			  	 // The activity passes -1 until updateLayoutSizes has run, so non-positive sizes
			  	 // keep the builder's own row height.
			  	 if(this.iconSize>0)
				 {
				 this.builder.setIconSize(this.iconSize);
				 }	
			  	 
			this.builder.fillRow(iconLayout,expName,listener);
			
			// States 0 and 1 are grey. The accuracy strip is made INVISIBLE, which keeps its
			// space, and the statistics text is removed. State 21 is green, 22 is yellow, and 2 is
			// strong green with statistics. Any other state leaves the colors untouched.
			if(test.getState()==0||test.getState()==1)
				
			{
				viewLayout.setBackgroundColor(
				activity.getResources().getColorStateList(CoreColor.gris_claro)
				.getDefaultColor());
				accuracyLayout.setVisibility(View.INVISIBLE);
				mathBottom.setVisibility(View.GONE);
			}
			else
			{
				if(test.getState()==21)
				{
					viewLayout.setBackgroundColor(
							activity.getResources().getColorStateList(CoreColor.verde_recomendado).
							getDefaultColor());
					accuracyLayout.setBackgroundColor(
							activity.getResources().getColorStateList(CoreColor.verde_recomendado).
							getDefaultColor());
					accuracyLayout.setVisibility(View.VISIBLE);
					mathBottom.setVisibility(View.GONE);
				}
				else if(test.getState()==22)
				{
					viewLayout.setBackgroundColor(
							activity.getResources().getColorStateList(CoreColor.amarillo_desactivo_fallido).
							getDefaultColor());
					accuracyLayout.setBackgroundColor(
							activity.getResources().getColorStateList(CoreColor.amarillo_desactivo_fallido).
							getDefaultColor());
					accuracyLayout.setVisibility(View.VISIBLE);
					mathBottom.setVisibility(View.GONE);
					
				}
				else if(test.getState()==2)
				{
					viewLayout.setBackgroundColor(
							activity.getResources().getColorStateList(CoreColor.verde_fuerte).
							getDefaultColor());
					accuracyLayout.setBackgroundResource(ResDrawable.fondoaciertofallo);
					accuracyLayout.setVisibility(View.VISIBLE);
					
			
					String text="";
					
					Statistics first=stats.findFirst(test.getCode());
					// A count of zero means there is no such attempt, so its line is left out. The
					// two lines are joined with an HTML break and rendered through Html.fromHtml.
					if(first.getCount()!=0)
					{
						text+=activity.getString(ResString.Primera)+": "+first.getSummary(activity)+"<br>";
					}
					
					Statistics last=
					stats.findLast(test.getCode());
					if(last.getCount()!=0)
					{
						text+=activity.getString(ResString.ultima)+": "+last.getSummary(activity);
					}
					
					
					
					if(text.equals(""))
					{
						mathBottom.setVisibility(View.GONE);
					}
					else
					{
						mathBottom.setText(Html.fromHtml(text));
						mathBottom.setVisibility(View.VISIBLE);
					}
				}
			}
			
			// The strip height is set for every state, including the invisible one, so cells in a
			// row stay aligned.
			LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)accuracyLayout.getLayoutParams();
				
			layoutParams.height=this.cellHeight;
			
			
			accuracyLayout.setLayoutParams(layoutParams);
			accuracyLayout.requestLayout();
			
			mathBottom.setTypeface(null, Typeface.BOLD_ITALIC);
			// The whole cell gets the same listener as the title row, so a tap anywhere on it
			// opens the test.
			viewLayout.setOnClickListener(listener);
	}
}
