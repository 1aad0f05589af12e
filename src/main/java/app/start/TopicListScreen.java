/*
 * Runs TopicListActivity with fresh settings; openTopic starts TopicTestsScreen for the chosen
 * topic.
 */
package app.start;

import android.os.Bundle;

import app.exam.TopicListActivity;

public class TopicListScreen extends TopicListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initialize(savedInstanceState, Start.settings(), TopicTestsScreen.class);
    }
}
