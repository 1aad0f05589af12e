/*
 * Renders each exam question as a list row with a header, an explanation panel and up to four
 * answer buttons, and turns button taps into answers stored in the host activity's exam session.
 * getView builds the row and wires each button to its handleAnswer method. That method records or
 * clears the answer, restyles all four buttons and refreshes the activity's remaining-count label.
 * A button's selected state is read back from its text colour: applySelectedStyle paints it red
 * and applyActiveStyle black, so red is the only marker the handlers test.
 */
package app.exam2;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import app.quiz.question.OptionViewBuilder;

import model.Question;

import app.ui.AnswerEffects;
import app.ui.AppSettings;
import app.ui.LayoutUtils;

import app.res.ResId;
import app.res.ResLayout;
import app.res.ResString;

public class AnswerAdapter extends ArrayAdapter implements AdapterView.OnItemClickListener {
	/**
	 * Same list handed to the superclass; getView reads the question at the row's position,
	 * matching the activity's per-position header and explanation lists.
	 */
	private List questions;
	private AppSettings config;
	private QuizActivity quizActivity;
	/**
	 * When true, each row gets an extra button that opens the question's detail through the
	 * activity.
	 */
	private boolean showExtras;
	/**
	 * Maps keys of the form boton_respuesta_<letter>_<state> to drawable ids; the style methods
	 * unbox the value to int, so every key they build must be present.
	 */
	private Map iconMap;
	private int screenWidth;
	private int padding;
	private int rowPadding;
	private boolean landscape;
	/**
	 * Fills the header and explanation panels and lays out each option button.
	 */
	protected OptionViewBuilder layoutHelper;

	public AnswerAdapter(QuizActivity quizActivity, int textViewResourceId, List questions, AppSettings config, boolean showExtras, Map iconMap, int screenWidth, int padding, int rowPadding, OptionViewBuilder layoutHelper, boolean landscape) {
		super(quizActivity, textViewResourceId, questions);
		this.quizActivity = quizActivity;
		this.questions = questions;
		this.config = config;
		this.showExtras = showExtras;
		this.iconMap = iconMap;
		this.screenWidth = screenWidth;
		this.padding = padding;
		this.rowPadding = rowPadding;
		this.layoutHelper = layoutHelper;
		this.landscape = landscape;
	}

	private void applyActiveStyle(Button button, String letter) {
		int res;

		// Lower-casing lets callers pass "A" or "a"; with "B" the key is boton_respuesta_b_activa.
		res = (Integer) iconMap.get("boton_respuesta_" + letter.toLowerCase() + "_activa");
		button.setBackgroundResource(res);
		// Black text is what the handlers read as "not selected".
		button.setTextColor(Color.BLACK);
	}

	private void applySelectedStyle(Button button, String letter) {
		int res;

		res = (Integer) iconMap.get("boton_respuesta_" + letter.toLowerCase() + "_seleccionada");
		button.setBackgroundResource(res);
		// Red text is the selection marker the handleAnswer methods test on the next tap.
		button.setTextColor(Color.RED);
	}

	/**
	 * Toggles option A: if A is already red its answer is cleared by storing null, otherwise A's
	 * text is stored; B, C and D are reset, so at most one button per row is red. Example: with B
	 * selected, tapping A stores A's text, paints A red and B black.
	 */
	public void handleAnswerA(Button a, Button b, Button c, Button d, Question q) {
		if (a.getTextColors().getDefaultColor() == Color.RED) {
			quizActivity.getExam().setAnswer(q.getId(), null, true);
			applyActiveStyle(a, "a");
		} else {
			quizActivity.getExam().setAnswer(q.getId(), q.getAnswerA(), true);
			applySelectedStyle(a, "a");
		}
		applyActiveStyle(b, "b");
		applyActiveStyle(c, "c");
		applyActiveStyle(d, "d");
		quizActivity.updateRemainingLabel();
	}

	/**
	 * Same toggle for B; A is reset before and C and D after, so whichever button was red loses
	 * its mark.
	 */
	public void handleAnswerB(Button a, Button b, Button c, Button d, Question q) {
		applyActiveStyle(a, "a");

		if (b.getTextColors().getDefaultColor() == Color.RED) {
			quizActivity.getExam().setAnswer(q.getId(), null, true);
			applyActiveStyle(b, "b");
		} else {
			quizActivity.getExam().setAnswer(q.getId(), q.getAnswerB(), true);
			applySelectedStyle(b, "b");
		}

		applyActiveStyle(c, "c");
		applyActiveStyle(d, "d");
		quizActivity.updateRemainingLabel();
	}

	/**
	 * Same toggle for C, with the other three reset around it.
	 */
	public void handleAnswerC(Button a, Button b, Button c, Button d, Question q) {
		applyActiveStyle(a, "a");
		applyActiveStyle(b, "b");

		if (c.getTextColors().getDefaultColor() == Color.RED) {
			quizActivity.getExam().setAnswer(q.getId(), null, true);
			applyActiveStyle(c, "c");
		} else {
			quizActivity.getExam().setAnswer(q.getId(), q.getAnswerC(), true);
			applySelectedStyle(c, "c");
		}

		applyActiveStyle(d, "d");
		quizActivity.updateRemainingLabel();
	}

	/**
	 * Same toggle for D; the label refresh comes last so the count reflects the answer just stored
	 * or cleared.
	 */
	public void handleAnswerD(Button a, Button b, Button c, Button d, Question q) {
		applyActiveStyle(a, "a");
		applyActiveStyle(b, "b");
		applyActiveStyle(c, "c");

		if (d.getTextColors().getDefaultColor() == Color.RED) {
			quizActivity.getExam().setAnswer(q.getId(), null, true);
			applyActiveStyle(d, "d");
		} else {
			quizActivity.getExam().setAnswer(q.getId(), q.getAnswerD(), true);
			applySelectedStyle(d, "d");
		}
		quizActivity.updateRemainingLabel();
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final Question q = (Question) questions.get(position);

		LayoutInflater inflater = (LayoutInflater) quizActivity.getSystemService("layout_inflater");
		// A fresh row is inflated on every call, so button colours start from the layout and are
		// then set from the exam's stored answers in bindOption.
		final View itemView = inflater.inflate(ResLayout.question_item, null);

		bindHint(itemView, position);

		LinearLayout questionHeaderPanel = (LinearLayout) itemView.findViewById(ResId.question_header);
		layoutHelper.populateOptionRow(questionHeaderPanel, quizActivity.getQuestionHeader(position), q.getImage(), null, 20);

		LinearLayout explanationPanel = (LinearLayout) itemView.findViewById(ResId.explanation_panel);
		layoutHelper.populateExtraRow(explanationPanel, quizActivity.getExplanation(position), q.getExplanationMedia(), null, 20);

		/* Recuperamos los controles y le configuramos los manejadores adecuados a los botones */
		final Button a = (Button) itemView.findViewById(ResId.button_a);
		final Button b = (Button) itemView.findViewById(ResId.button_b);
		final Button c = (Button) itemView.findViewById(ResId.button_c);
		final Button d = (Button) itemView.findViewById(ResId.button_d);

		final LinearLayout aPanel = (LinearLayout) itemView.findViewById(ResId.panel_a);
		final LinearLayout bPanel = (LinearLayout) itemView.findViewById(ResId.panel_b);
		final LinearLayout cPanel = (LinearLayout) itemView.findViewById(ResId.panel_c);
		final LinearLayout dPanel = (LinearLayout) itemView.findViewById(ResId.panel_d);

		View.OnClickListener onClickListenerA;
		// While the activity is not ready, for example while paused, taps change nothing and only
		// show a toast.
		onClickListenerA = new View.OnClickListener() {
			public void onClick(View v) {
				if (quizActivity.isReady()) {
					handleAnswerA(a, b, c, d, q);
					AnswerEffects.animatePress(a);
				} else
					Toast.makeText(quizActivity, ResString.exam_paused, Toast.LENGTH_SHORT).show();
			}
		};

		a.setOnClickListener(onClickListenerA);

		b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (quizActivity.isReady()) {
					handleAnswerB(a, b, c, d, q);
					AnswerEffects.animatePress(b);
				} else
					Toast.makeText(quizActivity, ResString.exam_paused, Toast.LENGTH_SHORT).show();
			}
		});

		c.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (quizActivity.isReady()) {
					handleAnswerC(a, b, c, d, q);
					AnswerEffects.animatePress(c);
				} else
					Toast.makeText(quizActivity, ResString.exam_paused, Toast.LENGTH_SHORT).show();
			}
		});

		d.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (quizActivity.isReady()) {
					handleAnswerD(a, b, c, d, q);
					AnswerEffects.animatePress(d);
				} else
					Toast.makeText(quizActivity, ResString.exam_paused, Toast.LENGTH_SHORT).show();
			}
		});

		// The first option is always bound; B, C and D are bound only when the question has that
		// many options, so with two options C and D keep the layout's styling although their
		// listeners are still set.
		bindOption(a, aPanel, q.getOptions()[0], "A", q.getId(), rowPadding);
		if (q.getOptions().length > 1)
			bindOption(b, bPanel, q.getOptions()[1], "B", q.getId(), rowPadding);

		if (q.getOptions().length > 2)
			bindOption(c, cPanel, q.getOptions()[2], "C", q.getId(), rowPadding);

		if (q.getOptions().length > 3)
			bindOption(d, dPanel, q.getOptions()[3], "D", q.getId(), rowPadding);

		// showExtras comes from the activity's isShowingAnswers, so the button appears only in the
		// modes that have a detail target.
		if (showExtras) {
			View.OnClickListener onClickListener = new View.OnClickListener() {
				public void onClick(View v) {
					quizActivity.openQuestionDetail(q);
				}
			};

			LinearLayout layoutExtraMostrar = (LinearLayout) itemView.findViewById(ResId.extra_panel);
			LayoutUtils.addShowButton(quizActivity, layoutExtraMostrar, onClickListener, landscape, screenWidth);
		}

		return itemView;
	}

	/**
	 * Shows the topic panel only for a non-empty label; getTopicLabel returns "" for positions
	 * past its list, which hides both containers. removeAllViews runs first so refilling never
	 * stacks content.
	 */
	public void bindHint(View itemView, int position) {
		final String panelText = quizActivity.getTopicLabel(position);

		LinearLayout layoutPanelReplicaBajada = (LinearLayout) itemView.findViewById(ResId.topic_container);
		LinearLayout panel = (LinearLayout) itemView.findViewById(ResId.topic_panel);
		panel.removeAllViews();

		if (!panelText.equals("")) {
			layoutPanelReplicaBajada.setVisibility(View.VISIBLE);
			panel.setVisibility(View.VISIBLE);

			quizActivity.fillSummaryLayout(panel, panelText);
		} else {
			panel.setVisibility(View.GONE);
			layoutPanelReplicaBajada.setVisibility(View.GONE);
		}
	}

	/**
	 * Row clicks are not handled; answers come only from the option buttons.
	 */
	public void onItemClick(AdapterView listView, View v, int position, long id) {
	}

	/**
	 * Styles the button with the letter's active drawable, then marks it selected when the exam
	 * has this exact option text recorded for the question, the same text the handleAnswer methods
	 * store.
	 */
	protected void bindOption(Button button, LinearLayout panel, String text, String letter, int questionId, int rowPadding) {
		int res;

		res = (Integer) iconMap.get("boton_respuesta_" + letter.toLowerCase() + "_activa");

		layoutHelper.styleOptionButton(button, panel, null, text, res, screenWidth, landscape, rowPadding, 1);

		// A null option text keeps the styling from styleOptionButton and skips the stored-answer
		// check.
		if (text != null) {
			if (quizActivity.getExam().isAnswerSelected(questionId, text)) {
				applySelectedStyle(button, letter);
			} else
				applyActiveStyle(button, letter);
		}
	}
}
