/*
 * Drives a five-image mm:ss countdown from a Chronometer. setTime loads the remaining time and
 * draws it, each tick removes one second and redraws, and at zero the TimerHost is told to finish
 * its exam. The host also supplies the context for the digit drawables and reports whether the
 * exam is already over, which stops later ticks from counting.
 */
package app.exam;

import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;

import app.ui.ImageUtils;

/**
 * Counts the exam time down, one second per chronometer tick, and shows what is left as mm:ss on
 * five images (minute tens, minute units, colon, second tens, second units). At zero it finishes
 * the host's exam once.
 */
public class ImageTimer implements Chronometer.OnChronometerTickListener {
    private final TimerHost host;
    private final ImageView[] images;
    private long remainingSeconds;

    public ImageTimer(TimerHost host, ImageView minuteTens, ImageView minuteUnits, ImageView colon, ImageView secondTens, ImageView secondUnits, int screenWidth, boolean landscape) {
        this.host = host;
        this.images = new ImageView[]{minuteTens, minuteUnits, colon, secondTens, secondUnits};
        // Example: 720 px gives digits 36 px wide in portrait and 24 px in landscape, twice as high.
        int size = landscape ? screenWidth / 30 : screenWidth / 20;
        for (ImageView image : images) {
            ViewGroup.LayoutParams params = image.getLayoutParams();
            params.width = size;
            params.height = size * 2;
            image.setLayoutParams(params);
        }
    }

    /**
     * In milliseconds.
     */
    public void setTime(long time) {
        // Fractions of a second are dropped: 90500 ms becomes 90 seconds, shown as 01:30.
        remainingSeconds = time / 1000;
        show();
    }

    public long getRemainingSeconds() {
        return remainingSeconds;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        if (host.isExamFinished()) {
            // Once the host reports the exam finished, ticks change nothing and finishExam is not
            // called again.
            return;
        }
        if (remainingSeconds > 0) {
            remainingSeconds--;
            show();
        }
        // Checked after the decrement, so the tick that reaches 0 finishes the exam; a time set to
        // 0 finishes on the first tick.
        if (remainingSeconds == 0) {
            host.finishExam();
        }
    }

    private void show() {
        // Minutes above 99 show as 99.
        long minutes = Math.min(remainingSeconds / 60, 99);
        long seconds = remainingSeconds % 60;
        setDigit(images[0], minutes / 10);
        setDigit(images[1], minutes % 10);
        images[2].setImageDrawable(ImageUtils.getDrawable(host.getContext(), "icono_dos_puntos"));
        setDigit(images[3], seconds / 10);
        setDigit(images[4], seconds % 10);
    }

    private void setDigit(ImageView image, long digit) {
        // The digit, 0 to 9, is appended to the drawable name.
        image.setImageDrawable(ImageUtils.getDrawable(host.getContext(), "forma_numero_verde_con_borde_" + digit));
    }
}
