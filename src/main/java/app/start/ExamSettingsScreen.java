/*
 * Runs BaseMenuActivity with fresh settings, the purchase screen, WholeExamQuizScreen and the
 * section-to-screen map.
 */
package app.start;

import android.os.Bundle;

import app.exam.BaseMenuActivity;
import billing.PurchaseScreen;

public class ExamSettingsScreen extends BaseMenuActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initialize(savedInstanceState, Start.settings(), PurchaseScreen.class, WholeExamQuizScreen.class, Start.classes());
    }
}
