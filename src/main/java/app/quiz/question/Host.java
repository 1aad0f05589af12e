/*
 * Three calls that a dialog makes back into the quiz screen it belongs to.
 */
package app.quiz.question;

import android.view.View;

/**
 * The quiz screen as its dialogs see it.
 */
public interface Host {
    void exitOrFinish();

    void hideDialog(boolean enabled);

    void onClickVolverAhacer(View origin);
}
