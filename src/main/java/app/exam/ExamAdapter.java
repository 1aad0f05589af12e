/*
 * Feeds the exam list: row 0 is the header the activity builds, and each later row shows one or
 * two exams, depending on the inflated row layout. getCount and getView share singleColumn, which
 * starts as the constructor's flag but is reset in getView by whether the layout has a second
 * container. bindExam fills one slot: the shared card grid draws the title, the row is coloured by
 * state, and done exams get correct and wrong summaries from ImageHandler. Clicking a slot opens
 * its exam through the activity.
 */
package app.exam;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.data.ImageHandler;
import model.RealExam;
import model.Statistics;
import app.ui.AnswerGrid;
import app.ui.AnswerEffects;
import app.ui.AppSettings;

import app.res.ColorIds;
import app.res.ResDrawable;
import app.res.ResId;
import app.res.ResLayout;
import app.res.ResString;

public class ExamAdapter extends ArrayAdapter { 
	private AbstractExamActivity activity; 
	private List exams;
	private AppSettings settings;
	private boolean singleColumn;
	private int padding, height;
	private ImageHandler statsRepository;
	private AnswerGrid cardHelper;
	
	public ExamAdapter(AbstractExamActivity activity, AppSettings settings, int textViewResourceId, 
			List exams, AnswerGrid cardHelper, boolean singleColumn, int padding, int height) { 
		super(activity, textViewResourceId, exams);
		this.activity = activity; 
		this.settings = settings;
		this.exams = exams;
		this.singleColumn = singleColumn;
		this.padding = padding;
		this.cardHelper = cardHelper;
		this.statsRepository = new ImageHandler(activity);
		// The strip height is fixed here from the constructor flag; later changes to singleColumn
		// in getView do not update it.
		if (singleColumn)
			this.height = height/25;
		else
			this.height = height/40;
	}
	
	/**
	 * Slots are made visible first because getView hides the second slot before binding, and an
	 * exam bound there must show it again.
	 */
	private void bindExam(final RealExam exam, final LinearLayout container, TextView descriptionView, LinearLayout categoryView, final LinearLayout rowView) {
		container.setVisibility(View.VISIBLE); 
		descriptionView.setVisibility(View.VISIBLE);
		rowView.setVisibility(View.VISIBLE);

		final OnClickListener cl = new OnClickListener() {
			public void onClick(View v) {
				activity.openExam(exam);
				if(settings.isEffectsEnabled()) 
					AnswerEffects.animatePress(rowView);
			}
		};
	
		// padding is -1 when no icon size was found, and the grid then keeps its own size; the
		// grid is shared, so this size holds for every row bound afterwards.
		if (padding>0)
			cardHelper.setIconSize(padding);
		
		cardHelper.fillRow(container, exam.getTitle(), cl);

		// states 0 and 1 are pending, any other state is done
		if (exam.getState() == 0 || exam.getState() == 1) {
			rowView.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.n).getDefaultColor());
			categoryView.setVisibility(View.INVISIBLE);
			descriptionView.setVisibility(View.GONE);
		} else {
			rowView.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.l).getDefaultColor());
			categoryView.setBackgroundResource(ResDrawable.d);
			categoryView.setVisibility(View.VISIBLE);
			// Example: 3 correct records and no wrong ones give only the correct line; both counts
			// nonzero give two lines joined by <br>; both zero leave the description hidden.
			String description = "";
			Statistics s = statsRepository.getCorrectStats(exam.getId());
			if (s.getCount() != 0) 
				description += activity.getString(ResString.X)+ ": " + s.getSummary(activity) + "<br>";                
			s = statsRepository.getWrongStats(exam.getId());
			if (s.getCount() != 0) 
				description += activity.getString(ResString.v) + ": " + s.getSummary(activity);

			if (!description.equals("")) {
				descriptionView.setText(Html.fromHtml(description));
				descriptionView.setVisibility(View.VISIBLE);
			} else
				descriptionView.setVisibility(View.GONE);
		}
		// The cast requires categoryView's layout params to be LinearLayout params; the strip
		// height is reapplied on every bind.
		LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) categoryView.getLayoutParams();	        			
		ll.height = height;
		categoryView.setLayoutParams(ll);
		categoryView.requestLayout();
		descriptionView.setTypeface(null, Typeface.BOLD|Typeface.ITALIC);
		
		rowView.setOnClickListener(cl);
	}
	
	/**
	 * One extra row is for the header. Example: 5 exams give 6 rows in one column, or 5/2+1 = 3
	 * card rows plus the header = 4 in two columns.
	 */
	public int getCount() {
		
		int count;
		if (singleColumn)
			count = exams.size();
		else {
			if (exams.size()%2 == 0)
				count = exams.size()/2;
			else
				count = exams.size()/2 + 1;			
		}
		return count+1;
	}
	
	
	public View getView(int position, View convertView, ViewGroup parent) { 
		View v; 
		// convertView is not reused; every row is inflated afresh.
		if(position==0) {
			v = activity.createHeaderView(convertView);
		} else {
			LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(ResLayout.t, null);
			LinearLayout ll2 = (LinearLayout) v.findViewById(ResId.e0);
			// A layout without the second container means one exam per row, and getCount then
			// follows this flag.
			if (ll2 == null)
				singleColumn=true;
			else
				singleColumn=false;
			// Example: in two columns, position 3 gives delta 4 and second index 5, and with 5
			// exams that second slot stays hidden.
			int delta = position-1;
			if (!singleColumn) {				
				delta = delta*2;
			}

			LinearLayout container1 = (LinearLayout) v.findViewById(ResId.d0);
			TextView descriptionView1 = (TextView) v.findViewById(ResId.U0);
			LinearLayout categoryView1 = (LinearLayout) v.findViewById(ResId.t0);
			LinearLayout rowView1 = (LinearLayout) v.findViewById(ResId.d);

			bindExam((RealExam)exams.get(delta), container1, descriptionView1, categoryView1, rowView1);

			if (!singleColumn) {

				LinearLayout container2 = (LinearLayout) v.findViewById(ResId.e0);
				TextView descriptionView2 = (TextView) v.findViewById(ResId.V0);
				LinearLayout categoryView2 = (LinearLayout) v.findViewById(ResId.u0);
				LinearLayout rowView2 = (LinearLayout) v.findViewById(ResId.e);
				container2.setVisibility(View.GONE); 
				descriptionView2.setVisibility(View.GONE);
				rowView2.setVisibility(View.GONE);

				if (delta+1 < exams.size()) {
					bindExam((RealExam)exams.get(delta+1), container2, descriptionView2, categoryView2, rowView2);
				}
			}
		}
		return v;
	} 
}
