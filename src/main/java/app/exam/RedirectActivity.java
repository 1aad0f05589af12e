/*
 * Forwards to another screen. initScreen sets a full-screen, title-less window and layout, then
 * retargets the launching intent to the Class in its "claseDestino" extra. It starts that screen
 * with the same extras and finishes itself, so the redirect never stays on the back stack.
 */
package app.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import app.base.BaseActivity;
import app.res.ResLayout;
import app.startup.ExamLoader;
import app.ui.AppSettings;

public abstract class RedirectActivity extends BaseActivity {

    private ExamLoader restorer;
    private Intent intent;
    private Class targetClass;

    @Override
    public void initScreen(Bundle savedInstanceState, AppSettings settings) {
        // Window features are requested before content is set, as Android requires.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.initScreen(savedInstanceState, settings);
        setContentView(ResLayout.activityRedirect);

        this.intent = getIntent();
        this.targetClass = (Class) getIntent().getSerializableExtra("claseDestino");
        intent.setClass(this, targetClass);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restorer.restore();
    }

}
