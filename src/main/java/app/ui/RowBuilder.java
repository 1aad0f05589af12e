/*
 * Appends answer rows to a vertical LinearLayout. Each row is a container holding an image strip,
 * which AnswerGrid.addImage fills from a resource name, and a text line below it. Each row is
 * followed in the layout by a 10 px spacer. Toggle rows pick one of two image-and-text pairs from
 * a boolean, and text rows show a single pair. Radio rows add a horizontal RadioGroup of options
 * under the text. Rows appear in the order of the calls, and the container's background colour
 * shows through its padding as a border.
 */
package app.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.res.ColorIds;
import model.RadioOption;

public abstract class RowBuilder {
    /**
     * The whole row and its image both get onClick. The value is read only here, so the row keeps
     * the pair chosen at build time until the caller builds it again.
     */
    public static void addToggleRow(Context context, AnswerGrid answerGrid, LinearLayout layout, boolean value, View.OnClickListener onClick, String resourceNameTrue, String resourceNameFalse, String stringTrue, String stringFalse) {
        LinearLayout newRowContainer = new LinearLayout(context);
        newRowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        newRowContainer.setOrientation(LinearLayout.VERTICAL);
        newRowContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        newRowContainer.setBackgroundColor(context.getResources().getColorStateList(ColorIds.rowBorder).getDefaultColor());
        // The 2 px padding leaves a strip of the container's colour visible around the image strip
        // and text, which forms the border.
        newRowContainer.setPadding(2, 2, 2, 2);

        LinearLayout imageLayout = new LinearLayout(context);
        imageLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        imageLayout.setOrientation(LinearLayout.HORIZONTAL);
        imageLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        imageLayout.setBackgroundColor(context.getResources().getColorStateList(ColorIds.rowImageBackground).getDefaultColor());
        imageLayout.setPadding(5, 5, 5, 5);

        TextView tvAnswerText = new TextView(context);
        tvAnswerText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tvAnswerText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tvAnswerText.setBackgroundColor(context.getResources().getColorStateList(ColorIds.rowTextBackground).getDefaultColor());
        tvAnswerText.setPadding(10, 10, 10, 10);
        // The float overload of setTextSize takes scaled pixels, so the text follows the user's
        // font size setting.
        tvAnswerText.setTextSize(20.0F);

        // The container is vertical, so the image strip sits above the text.
        newRowContainer.addView(imageLayout);
        newRowContainer.addView(tvAnswerText);

        newRowContainer.setOnClickListener(onClick);

        String answerTextToPrint;
        // value chooses which image and text pair is shown; the other pair is ignored.
        if (value) {
            answerGrid.addImage(imageLayout, resourceNameTrue, onClick);
            answerTextToPrint = stringTrue;
        } else {
            answerGrid.addImage(imageLayout, resourceNameFalse, onClick);
            answerTextToPrint = stringFalse;
        }
        tvAnswerText.setText(answerTextToPrint);

        // The row is added before its spacer, so every row, including the last, is followed by a
        // 10 px gap.
        layout.addView(newRowContainer);

        LinearLayout separator = new LinearLayout(context);
        // The 10 is in raw pixels, so the gap's physical size varies with screen density.
        separator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 10));
        separator.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(separator);
    }

    /**
     * Builds the same row as the toggle builder but always uses one image and one text, with
     * onClick on both the row and the image.
     */
    public static void addTextRow(Context context, AnswerGrid answerGrid, LinearLayout layout, View.OnClickListener onClick, String resourceName, String stringToPrint) {
        LinearLayout newRowContainer = new LinearLayout(context);
        newRowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        newRowContainer.setOrientation(LinearLayout.VERTICAL);
        newRowContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        newRowContainer.setBackgroundColor(context.getResources().getColorStateList(ColorIds.rowBorder).getDefaultColor());
        newRowContainer.setPadding(2, 2, 2, 2);

        LinearLayout imageLayout = new LinearLayout(context);
        imageLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        imageLayout.setOrientation(LinearLayout.HORIZONTAL);
        imageLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        imageLayout.setBackgroundColor(context.getResources().getColorStateList(ColorIds.rowImageBackground).getDefaultColor());
        imageLayout.setPadding(5, 5, 5, 5);

        TextView tvAnswerText = new TextView(context);
        tvAnswerText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tvAnswerText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tvAnswerText.setBackgroundColor(context.getResources().getColorStateList(ColorIds.rowTextBackground).getDefaultColor());
        tvAnswerText.setPadding(10, 10, 10, 10);
        tvAnswerText.setTextSize(20.0F);

        newRowContainer.addView(imageLayout);
        newRowContainer.addView(tvAnswerText);

        newRowContainer.setOnClickListener(onClick);

        answerGrid.addImage(imageLayout, resourceName, onClick);
        tvAnswerText.setText(stringToPrint);

        layout.addView(newRowContainer);

        LinearLayout separator = new LinearLayout(context);
        separator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 10));
        separator.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(separator);
    }

    /**
     * Stacks an image strip, text, a centred radio group and a 10 px inner spacer inside the row.
     * The row itself has no click listener, and selection changes are reported only through
     * onCheckedChange, which receives the checked option's id.
     */
    public static void addRadioRow(Context context, AnswerGrid answerGrid, LinearLayout layout, boolean portrait, int screenWidth, RadioGroup.OnCheckedChangeListener onCheckedChange, String resourceName, String stringToPrint, RadioOption[] options, int selected) {
        LinearLayout newRowContainer = new LinearLayout(context);
        newRowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        newRowContainer.setOrientation(LinearLayout.VERTICAL);
        newRowContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        newRowContainer.setBackgroundColor(context.getResources().getColorStateList(ColorIds.rowBorder).getDefaultColor());
        newRowContainer.setPadding(2, 2, 2, 2);

        LinearLayout imageLayout = new LinearLayout(context);
        imageLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        imageLayout.setOrientation(LinearLayout.HORIZONTAL);
        imageLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        imageLayout.setBackgroundColor(context.getResources().getColorStateList(ColorIds.rowImageBackground).getDefaultColor());
        imageLayout.setPadding(5, 5, 5, 5);

        TextView tvAnswerText = new TextView(context);
        tvAnswerText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tvAnswerText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tvAnswerText.setBackgroundColor(context.getResources().getColorStateList(ColorIds.rowTextBackground).getDefaultColor());
        tvAnswerText.setPadding(10, 10, 10, 10);
        tvAnswerText.setTextSize(20.0F);

        LinearLayout radioLayout = new LinearLayout(context);
        radioLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        radioLayout.setOrientation(LinearLayout.HORIZONTAL);
        radioLayout.setGravity(Gravity.CENTER);
        radioLayout.setBackgroundColor(context.getResources().getColorStateList(ColorIds.rowTextBackground).getDefaultColor());

        RadioGroup radioButtonGroup = new RadioGroup(context);
        radioButtonGroup.setOrientation(LinearLayout.HORIZONTAL);
        radioButtonGroup.setOnCheckedChangeListener(onCheckedChange);

        for (RadioOption option : options) {
            RadioButton radioButton = new RadioButton(context);
            // Each button takes the screen width divided by the option count plus one half. For
            // example, 1080 / (3 + 0.5) gives 308 px per button, 924 px for all three.
            radioButton.setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth / (options.length + 0.5f)), LinearLayout.LayoutParams.WRAP_CONTENT));
            radioButton.setText(option.getLabel());
            // A smaller text size is used in portrait.
            radioButton.setTextSize(portrait ? 12.0F : 17.0F);
            // The option's id becomes the view id, which both the selected comparison and the
            // group's change listener see.
            radioButton.setId(Integer.valueOf(option.getId()));

            // Only the option whose id equals selected starts checked. If no id matches, the group
            // starts with nothing checked.
            if (selected == radioButton.getId()) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }

            // A spacer 10 px wide and zero high comes before every button, including the first.
            View separator = new LinearLayout(context);
            separator.setLayoutParams(new LinearLayout.LayoutParams(10, 0));

            radioButtonGroup.addView(separator);
            radioButtonGroup.addView(radioButton);
        }

        // The bottom padding of 15 is larger than the top padding of 5, which gives extra space
        // between the radios and the inner spacer.
        radioLayout.setPadding(0, 5, 0, 15);
        radioLayout.addView(radioButtonGroup);

        LinearLayout separator = new LinearLayout(context);
        separator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 10));
        separator.setOrientation(LinearLayout.HORIZONTAL);

        newRowContainer.addView(imageLayout);
        newRowContainer.addView(tvAnswerText);
        newRowContainer.addView(radioLayout);
        newRowContainer.addView(separator);

        // Unlike the other two builders, this one gives addImage no click listener.
        answerGrid.addImage(imageLayout, resourceName, null);
        tvAnswerText.setText(stringToPrint);

        layout.addView(newRowContainer);

        // This second spacer sits outside the row, so a radio row ends with its inner spacer and
        // then this outer gap.
        LinearLayout separator2 = new LinearLayout(context);
        separator2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 10));
        separator2.setOrientation(LinearLayout.HORIZONTAL);

        layout.addView(separator2);
    }
}
