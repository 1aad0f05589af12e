/*
 * Shows the answers review in a list. getCount reserves position 0 for a header, and getView hands
 * that position back to the owning ExamResultActivity. Every later position is built from the
 * AnswerRecord at position - 1. All rows share one text size, fixed in the constructor from the
 * screen width and the orientation.
 */
package app.exam;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.res.ColorIds;
import app.res.ResId;
import app.res.ResLayout;
import app.res.ResString;
import app.ui.AppSettings;

import model.AnswerRecord;

/**
 * The answers review: the header from buildHeaderView at position 0, then one row per answer
 * with its question, the chosen answer and the correct one, coloured by result.
 */
public class QuestionListAdapter extends ArrayAdapter {
	/**
	 * Supplies the header view, the strings and the resources for every row.
	 */
	private ExamResultActivity activity;
	/**
	 * A raw list of AnswerRecord; list position i shows element i - 1.
	 */
	private List answers;
	private int textSize;

	/**
	 * settings is not kept; the adapter holds only the activity, the answers and the text size
	 * worked out here.
	 */
	public QuestionListAdapter(ExamResultActivity activity, AppSettings settings, int textViewResourceId, List answers, boolean portrait, int screenWidth) {
		super(activity, textViewResourceId, answers);
		this.activity = activity;
		this.answers = answers;
		// Example: 1080 px gives 21 in portrait and 15 in landscape.
		this.textSize = portrait ? screenWidth / 50 : screenWidth / 70;
	}

	@Override
	public int getCount() {
		// One more than the answers because of the header, so an empty answer list still shows one
		// row.
		return answers.size() + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0)
			return activity.buildHeaderView(convertView);
		// Example: position 1 shows answers.get(0) and position 5 shows answers.get(4).
		AnswerRecord answer = (AnswerRecord) answers.get(position - 1);
		// A new row is inflated with no parent on every call; convertView is used only for the
		// header.
		View row = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResLayout.result_row, null);
		TextView question = (TextView) row.findViewById(ResId.resultQuestion);
		TextView chosen = (TextView) row.findViewById(ResId.resultChosen);
		TextView correct = (TextView) row.findViewById(ResId.resultCorrect);
		// Html.fromHtml renders the bold number, so any HTML markup inside the answer text is
		// rendered too.
		question.setText(Html.fromHtml("<b>" + answer.getNumber() + ".</b> " + answer.getText()));
		// A blank answer is stored as "" or "null" and shows as the blank label.
		String selected = answer.getSelectedAnswer();
		if (selected == null || selected.equals("") || selected.equals("null"))
			selected = activity.getString(ResString.blank);
		chosen.setText(activity.getString(ResString.answerChosen) + ": " + selected);
		correct.setText(activity.getString(ResString.answerCorrect) + ": " + answer.getCorrectAnswer());
		// The one-argument setTextSize takes scaled pixels, so the same number shows larger under
		// a larger system font setting.
		question.setTextSize(textSize);
		chosen.setTextSize(textSize);
		correct.setTextSize(textSize);
		// A result of 0 gives rowDone, 1 gives wrongAnswer and any other value rowNeutral.
		int color = answer.getResult() == 0 ? ColorIds.rowDone : answer.getResult() == 1 ? ColorIds.wrongAnswer : ColorIds.rowNeutral;
		((LinearLayout) row).setBackgroundColor(activity.getResources().getColorStateList(color).getDefaultColor());
		return row;
	}
}
