/*
 * The main menu. It hands MainMenuActivity fresh settings, each screen class it can open and the
 * section-to-screen map.
 */
package app.start;

import android.os.Bundle;

import app.exam.MainMenuActivity;
import billing.PurchaseScreen;

public class MainMenuScreen extends MainMenuActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initialize(savedInstanceState, Start.settings(), BlockListScreen.class, TopicListScreen.class, OfficialExamsScreen.class,
                TopicSelectionScreen.class, ExamSettingsScreen.class, RedirectScreen.class, PurchaseScreen.class, Start.classes());
    }
}
