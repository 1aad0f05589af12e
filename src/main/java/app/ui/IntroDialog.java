/*
 * Shows the two quiz dialogs with AlertDialog.Builder, rendering the message text as HTML. The two
 * intro entry points only work out a title and an optional ExamActionListener, then share
 * showDialog. Its start button first calls setReady(true) on the listener and then the caller's
 * onStart. showResult is separate: OK runs onOk, and a Host caller also gets a do-again button
 * that calls back into the host. Nothing is kept between calls; each one builds and shows a fresh
 * dialog.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;

import app.quiz.question.Host;
import app.res.ResString;

import core.ExamActionListener;
import core.ExamHost;

import model.ExamSession;
import model.Statistics;

/**
 * The quiz dialogs: the intro shown before an exam starts and the result shown when it ends.
 * Neither can be cancelled, so the exam only goes on through their buttons.
 */
public abstract class IntroDialog {

    /**
     * Intro of the whole-exam quiz. The title is the exam's own when the listener has one.
     */
    public static void showIntro(Activity activity, AppSettings settings, ExamActionListener listener, String text, View.OnClickListener onStart) {
        String title = null;
        // Only an ExamHost supplies a title; any other listener leaves it null, so showDialog
        // falls back to the app's name.
        if (listener instanceof ExamHost) {
            title = ((ExamHost) listener).getExamTitle();
        }
        showDialog(activity, settings, listener, title, text, onStart);
    }

    /**
     * Intro of the question-by-question quiz. A host that listens for the start is told too.
     */
    public static void show(Activity activity, AppSettings settings, Object host, String title, String text, View.OnClickListener onStart) {
        // A host that is not an ExamActionListener gives null, and the start button then skips
        // setReady and only runs onStart.
        ExamActionListener listener = host instanceof ExamActionListener ? (ExamActionListener) host : null;
        showDialog(activity, settings, listener, title, text, onStart);
    }

    /**
     * The start button marks the listener ready, then runs onStart. A missing title falls back
     * to the app's name.
     */
    private static void showDialog(final Activity activity, AppSettings settings, final ExamActionListener listener, String title, String text, final View.OnClickListener onStart) {
        // Both null and empty titles fall back, so an exam with a blank title still gets a
        // heading.
        if (title == null || title.equals("")) {
            title = settings.getAppName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(Html.fromHtml(text));
        // Without this the back key could close the dialog, and neither setReady nor onStart would
        // run.
        builder.setCancelable(false);
        builder.setPositiveButton(activity.getString(ResString.startButton), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // setReady comes before onStart so that whatever onStart begins already finds the
                // listener ready.
                if (listener != null) {
                    listener.setReady(true);
                }
                if (onStart != null) {
                    // onStart gets the dialog's positive button as the clicked view; AlertDialog
                    // dismisses itself after the click.
                    onStart.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        });
        builder.create().show();
    }

    /**
     * The result dialog. icon is a drawable id, -1 for none. OK runs onOk; a quiz host also gets a
     * button to do the same exam again. The exam's title heads the dialog when it has one.
     * portraitFlag and stats are the caller's; the dialog lays itself out and reads neither.
     */
    public static void showResult(Activity activity, Object host, String text, boolean portraitFlag, int icon, final View.OnClickListener onOk, ExamSession exam, Statistics stats) {
        // A null exam, or one with an empty title, takes the generic result title resource.
        String title = exam != null ? exam.getTitle() : null;
        if (title == null || title.equals("")) {
            title = activity.getString(ResString.resultTitle);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(Html.fromHtml(text));
        builder.setCancelable(false);
        // -1 is the no-icon marker; any other value goes to setIcon as it is.
        if (icon != -1) {
            builder.setIcon(icon);
        }
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onOk != null) {
                    onOk.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        });
        if (host instanceof Host) {
            final Host quizHost = (Host) host;
            builder.setNegativeButton(activity.getString(ResString.doAgain), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The do-again callback gets a null view, so the host cannot rely on its
                    // argument.
                    quizHost.onClickVolverAhacer(null);
                }
            });
        }
        builder.create().show();
    }
}
