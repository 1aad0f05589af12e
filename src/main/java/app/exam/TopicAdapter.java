/*
 * Lists test blocks with the same row scheme as the exam list. Row 0 is the filter panel from
 * FilteredListActivity, and each later row holds one or two blocks, decided by the inflated
 * layout. bindItem draws each label with the shared renderer using a fixed icon, colours the row
 * and strip from the block's state, and opens the block through the activity on click. The
 * description text is set but left hidden in every state.
 */
package app.exam;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.ui.AnswerEffects;
import app.ui.AnswerGrid;
import app.ui.AppSettings;

import app.res.ColorIds;
import app.res.ResDrawable;
import app.res.ResId;
import app.res.ResLayout;

import model.TestBlock;

public class TopicAdapter extends ArrayAdapter { 
	private FilteredListActivity activity; 
	private List items;
	private AppSettings settings;
	private boolean singleColumn;
	private int iconSize, height;
	private AnswerGrid renderer;
	
	public TopicAdapter(FilteredListActivity activity, AppSettings settings, int textViewResourceId, List objects, AnswerGrid renderer, boolean singleColumn, int iconSize, int height) { 
		super(activity, textViewResourceId, objects); 
		this.activity = activity; 
		items = objects; 
		this.settings = settings;
		this.renderer = renderer;
		this.singleColumn = singleColumn;
		this.iconSize = iconSize;
		// The strip height is set once from the constructor flag; for example, height 1000 gives
		// 40 for one column and 25 for two.
		if (singleColumn)
			this.height = height/25;
		else
			this.height = height/40;
	}
	
	/**
	 * Visibility is restored first because getView hides the second slot before binding.
	 */
	private void bindItem(final TestBlock item, final LinearLayout container, TextView descriptionView, LinearLayout categoryView, LinearLayout rowView) {
		container.setVisibility(View.VISIBLE); 
		descriptionView.setVisibility(View.VISIBLE);
		rowView.setVisibility(View.VISIBLE);
		
		String label = item.getLabel();        				
		
		final OnClickListener cl = new OnClickListener() {
			public void onClick(View v) {
				activity.openBlock(item);
				// Unlike the exam list, the press effect runs on the card container rather than
				// the whole row.
				if(settings.isEffectsEnabled()) 
					AnswerEffects.animatePress(container);
			}
		};
		
		// The renderer is shared across rows, so size and icon are reapplied before each label is
		// drawn.
		renderer.setIconSize(iconSize);
		renderer.setIcon("icono_tema_general");
		renderer.fillRow(container, label, cl);
		
		// state 0: none passed, 1: some passed, otherwise all passed
		if (item.getState()==0) {
			rowView.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.n).getDefaultColor());
			categoryView.setVisibility(View.INVISIBLE);
			descriptionView.setVisibility(View.GONE);
		} else {
			// State 1 gets its own colour and drawable, and every state other than 0 and 1 shares
			// the done look.
			int resource;
			if (item.getState() == 1) {
				rowView.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.m).getDefaultColor());
				resource = ResDrawable.e;
			} else {
				rowView.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.l).getDefaultColor());
				resource = ResDrawable.d;
			}
			categoryView.setBackgroundResource(resource);
			categoryView.setVisibility(View.VISIBLE);			
		}
		// The text is prepared but hidden right after, whatever the state.
		descriptionView.setTextSize(22);
		descriptionView.setText(Html.fromHtml(item.getDescription()));
		descriptionView.setVisibility(View.GONE);
		LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) categoryView.getLayoutParams();	        			
		ll.height = height;
		categoryView.setLayoutParams(ll);
		categoryView.requestLayout();
		rowView.setOnClickListener(cl);
	}
	
	/**
	 * Same count rule as the exam adapter: card rows plus one header row, so 7 blocks give 8 in
	 * one column or 3+1 = 4 card rows plus the header = 5 in two.
	 */
	public int getCount() {
		
		int count;
		if (singleColumn)
			count = items.size();
		else {
			if (items.size()%2 == 0)
				count = items.size()/2;
			else
				count = items.size()/2 + 1;			
		}
		return count+1;
	}
	
	
	public View getView(int position, View convertView, ViewGroup parent) { 
		View v; 
		if (position == 0) {
			// Row 0 comes from the activity's filter panel; the other rows are always inflated
			// afresh.
			v = activity.buildFilterPanel(convertView);
		} else {
			LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(ResLayout.t, null);
			LinearLayout ll2 = (LinearLayout) v.findViewById(ResId.e0);
			if (ll2 == null)
				singleColumn = true;
			else
				singleColumn = false;
			// In two columns, blocks delta and delta+1 sit side by side; for example, position 2
			// shows indices 2 and 3.
			int delta = position-1;
			if (!singleColumn) {				
				delta = delta*2;
			}

			LinearLayout container1 = (LinearLayout) v.findViewById(ResId.d0);
			TextView descriptionView1 = (TextView) v.findViewById(ResId.U0);
			LinearLayout categoryView1 = (LinearLayout) v.findViewById(ResId.t0);
			LinearLayout rowView1 = (LinearLayout) v.findViewById(ResId.d);

			bindItem((TestBlock)items.get(delta), container1, descriptionView1, categoryView1, rowView1);

			// The second column is detected by looking up the container again, which gives the
			// same result as the singleColumn value set above.
			if (((LinearLayout) v.findViewById(ResId.e0)) != null) {
				LinearLayout container2 = (LinearLayout) v.findViewById(ResId.e0);
				TextView descriptionView2 = (TextView) v.findViewById(ResId.V0);
				LinearLayout categoryView2 = (LinearLayout) v.findViewById(ResId.u0);
				LinearLayout rowView2 = (LinearLayout) v.findViewById(ResId.e);
				container2.setVisibility(View.GONE); 
				descriptionView2.setVisibility(View.GONE);
				rowView2.setVisibility(View.GONE);
				
				if (delta+1 < items.size()) {
					bindItem((TestBlock)items.get(delta+1), container2, descriptionView2, categoryView2, rowView2);
				}				
			}			
		}		
		return v;
	} 
}
