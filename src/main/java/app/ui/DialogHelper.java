/*
 * Builds and immediately shows three kinds of alert dialog: a confirmation with texts taken from
 * resources, a message with one OK button, and a cancelable dialog with caller-supplied texts.
 * Each registers a show listener that gives the OK and cancel buttons an icon one tenth of the
 * screen width wide and a flat background colour. The styling has to wait for the show event
 * because an AlertDialog's buttons exist only once the dialog has been shown.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import app.res.ColorIds;
import app.res.ResStrings;

public abstract class DialogHelper {
    /**
     * The OK button calls the given listener. The cancel button runs an empty handler, so pressing
     * it only dismisses the dialog, which AlertDialog does by default on any button click.
     */
    public static void showConfirmDialog(Context context, int screenWidth, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(ResStrings.confirmTitle));
        builder.setMessage(context.getString(ResStrings.confirmMessage));
        builder.setPositiveButton("OK", listener);
        builder.setNegativeButton(context.getString(ResStrings.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // no-op
            }
        });

        // The show listener is attached before show() is called so that it is in place when the
        // show event fires.
        Dialog d = builder.create();
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                final AlertDialog alert = (AlertDialog) dialog;
                Button ok = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                // Icon size is a tenth of the screen width, for example 720 / 10 = 72 px.
                ImageUtils.setIcon(ok,
                        ImageUtils.getDrawable(context, "icono_ok_fondo_transparente"),
                        screenWidth / 10);
                // Only the colour state list's default colour is applied, so the button gets one
                // fixed colour with no pressed or disabled variants.
                ok.setBackgroundColor(context.getResources().getColorStateList(ColorIds.okButton).getDefaultColor());

                Button cancel = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                ImageUtils.setIcon(cancel,
                        ImageUtils.getDrawable(context, "icono_cerrar_fondo_transparente"),
                        screenWidth / 10);
                cancel.setBackgroundColor(context.getResources().getColorStateList(ColorIds.cancelButton).getDefaultColor());
            }
        });
        d.show();
    }

    /**
     * This dialog has a single positive button. Dismissal happens through the default click
     * handling after the listener runs.
     */
    public static void showMessageDialog(final Context context, String title, String message, final int screenWidth, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", listener);

        Dialog d = builder.create();
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                final AlertDialog alert = (AlertDialog) dialog;
                Button ok = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                ImageUtils.setIcon(ok,
                        ImageUtils.getDrawable(context, "icono_ok_fondo_transparente"),
                        screenWidth / 10);
                ok.setBackgroundColor(context.getResources().getColorStateList(ColorIds.okButton).getDefaultColor());
            }
        });
        d.show();
    }

    /**
     * This dialog matches the confirmation dialog except that the caller supplies the title and
     * message, and its negative button cancels the dialog instead of doing nothing.
     */
    public static void showCancelableDialog(final Context context, String title, String message, final int screenWidth, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", listener);
        builder.setNegativeButton(context.getString(ResStrings.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel() dismisses the dialog and, unlike a plain dismissal, also notifies any
                // cancel listener set on it.
                dialog.cancel();
            }
        });

        Dialog d = builder.create();
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                final AlertDialog alert = (AlertDialog) dialog;
                Button ok = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                ImageUtils.setIcon(ok,
                        ImageUtils.getDrawable(context, "icono_ok_fondo_transparente"),
                        screenWidth / 10);
                ok.setBackgroundColor(context.getResources().getColorStateList(ColorIds.okButton).getDefaultColor());

                Button cancel = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                ImageUtils.setIcon(cancel,
                        ImageUtils.getDrawable(context, "icono_cerrar_fondo_transparente"),
                        screenWidth / 10);
                cancel.setBackgroundColor(context.getResources().getColorStateList(ColorIds.cancelButton).getDefaultColor());
            }
        });
        d.show();
    }
}
