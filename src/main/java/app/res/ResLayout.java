/*
 * Holds layout resource ids from app.exam.R for the inflate and setContentView calls. Every
 * constant must match a layout file of the same name, or the class stops compiling.
 */
package app.res;

import app.exam.R;

/** R aliases: each field is the R field of the same name. */
public final class ResLayout {
    public static final int activityBlockList = R.layout.activityBlockList;
    public static final int activityMenu = R.layout.activityMenu;
    public static final int activityRedirect = R.layout.activityRedirect;
    public static final int activitySplash = R.layout.activitySplash;
    public static final int activity_quiz = R.layout.activity_quiz;
    public static final int g = R.layout.g;
    public static final int gridRow = R.layout.gridRow;
    public static final int it_list_header = R.layout.it_list_header;
    public static final int it_list_row_new = R.layout.it_list_row_new;
    public static final int it_main_menu = R.layout.it_main_menu;
    public static final int it_menu_tests_new = R.layout.it_menu_tests_new;
    public static final int question_item = R.layout.question_item;
    public static final int resultHeader = R.layout.resultHeader;
    public static final int resultList = R.layout.resultList;
    /**
     * Inflated by QuestionListAdapter for each answer row; its root must be a LinearLayout because
     * the adapter casts it to one.
     */
    public static final int result_row = R.layout.result_row;
    public static final int stateFilterPanel = R.layout.stateFilterPanel;
    public static final int t = R.layout.t;
    public static final int testList = R.layout.testList;
    public static final int testListHeader = R.layout.testListHeader;
    public static final int testRow = R.layout.testRow;
    public static final int topicCheckRow = R.layout.topicCheckRow;
    public static final int topicRow = R.layout.topicRow;
    public static final int topicSelection = R.layout.topicSelection;
    /**
     * The content view that TopicListActivity sets in initialize.
     */
    public static final int topic_list = R.layout.topic_list;
    /**
     * Inflated by TopicListActivity.buildHeader; it must contain the topicListTitle view that the
     * title bar is built into.
     */
    public static final int topic_list_header = R.layout.topic_list_header;
    public static final int u = R.layout.u;

    private ResLayout() {
    }
}
