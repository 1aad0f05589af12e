/*
 * Shows menu entries in a grid list, packing two entries per row or one, depending on whether the
 * inflated row layout has a second cell. getCount and getView must agree on that pairing: list
 * position p maps to items 2p and 2p+1 in two-column mode. Each cell is rebuilt from scratch
 * through bindCell and setupCell. A single shared AnswerGrid draws the icon and text, and some
 * entry ids get an extra caption. Clicks go back to the owning MainMenuActivity.
 */
package app.exam;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.ui.AnswerGrid;
import app.ui.AppSettings;

import labels.AnswerLabels;

import model.AnswerItem;

import app.res.ResIds;
import app.res.ResLayout;

import app.res.Colors;
import app.res.SharedStrings;

public class AnswerGridAdapter extends ArrayAdapter
{
	private MainMenuActivity activity;
	private AppSettings settings;
	private List items;
	private AnswerGrid cellBinder;
	private int questionCount;
	private int rowSize;
	/**
	 * Seeds getCount, but each getView call overwrites it based on whether the row layout contains
	 * the second cell.
	 */
	private boolean singleColumn;

	public AnswerGridAdapter(MainMenuActivity activity_, AppSettings settings_, int resource, List objects, AnswerGrid cellBinder_, int questionCount_, int rowSize_, boolean singleColumn_)	{
		super(activity_, resource, objects);
		activity = activity_;
		settings = settings_;
		items = objects;
		cellBinder = cellBinder_;
		questionCount = questionCount_;
		rowSize = rowSize_;
		singleColumn = singleColumn_;
	}

	@Override
	public int getCount() {
		// In two-column mode the count rounds up, so 5 items give 5/2+1 = 3 rows and 4 items give
		// 2 rows.
		if (singleColumn)
			return items.size();
		else if (items.size()%2==0)
			return items.size()/2;
		else
			return items.size()/2+1;
	}

	private void bindCell(AnswerItem item, LinearLayout parent)	{

		String label = "";

		// Only ids 1, 2, 3 and 102 get a caption; any other id keeps the empty label, and
		// setupCell then adds no text view.
		if (item.getId()==1)
			label = AnswerLabels.testsLabel(activity,settings);
		else if (item.getId()==2)
			label = AnswerLabels.topicsLabel(activity,settings);
		else if (item.getId()==3)
			label = AnswerLabels.examLabel(activity);
		else if (item.getId()==102)	{
			// type 102 is the question-count entry
			if (questionCount==1)
				label = ""+questionCount +" "+ activity.getString(SharedStrings.question)+".";
			else
				label = ""+questionCount +" "+ activity.getString(SharedStrings.questions)+".";
		}

		setupCell(item, parent, label);

	}

	private void setupCell(final AnswerItem item, LinearLayout parent, String label)
	{
		View.OnClickListener clicker = new View.OnClickListener()
		{
			public void onClick(View view) {
				// Entry 102 calls checkLimit instead of opening a menu item; every other id is
				// passed to openMenuItem.
				if (item.getId()==102)
					activity.checkLimit();
				else
					activity.openMenuItem(item);
			}
		};
		
		// Row views are recycled, so the old children must go, or a reused cell would stack a
		// second icon and caption.
		parent.removeAllViews();
		parent.setVisibility(View.VISIBLE);
		parent.setOrientation(LinearLayout.VERTICAL);
		parent.setBackgroundResource(Colors.cellBackground);
		parent.setGravity(Gravity.CENTER);

		// One cellBinder serves every cell, so size and style must be set again before each
		// fillRow.
		cellBinder.setIconSize(rowSize);
		cellBinder.setIcon(item.getIcon());
		
		cellBinder.fillRow(parent, item.getText(), clicker);
		parent.setOnClickListener(clicker);

		if (!label.equals("")) {
			TextView textview = new TextView(activity);
			textview.setTextSize(17);
			textview.setText(label);
			textview.setGravity(Gravity.CENTER);
			parent.addView(textview);
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(ResLayout.gridRow, null);
		}

		// Rows are always inflated from the same gridRow layout, so whether item2 exists decides
		// single or double column for this call.
		View dummy = convertView.findViewById(ResIds.item2);
		if (dummy==null)
			singleColumn = true;
		else
			singleColumn = false;
		
		if (!singleColumn) {
			// Maps a row to its first item: row 2 reads items 4 and 5.
			position *= 2;
		}
		
		LinearLayout item1 = (LinearLayout)convertView.findViewById(ResIds.item1);
		AnswerItem a1 = (AnswerItem)items.get(position);
		bindCell(a1, item1);
		
		if (!singleColumn) {
			LinearLayout item2 = (LinearLayout)convertView.findViewById(ResIds.item2);
			if (item2!=null) {
				// The second cell starts hidden, and setupCell makes it visible only when a
				// partner item exists. With 5 items, row 2 shows just item 4.
				item2.setVisibility(View.GONE);
				if (position+1 < items.size()) {
					AnswerItem a2 = (AnswerItem)items.get(position+1);
					bindCell(a2, item2);
				}
			}
		}	
		
		return convertView;
	}


}
