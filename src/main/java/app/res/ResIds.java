/*
 * Holds view ids from app.exam.R, used with findViewById on inflated layouts. Each constant is the
 * R field of the same name, so renaming an id in the layouts means renaming it here too, or
 * compilation fails. The class holds no state and is never instantiated. An id matches a view only
 * in a layout that declares it, so looking one up in another layout gives null. None of these
 * fields is used by the shown code; the adapters read their ids through ResId instead.
 */
package app.res;

import app.exam.R;

/** R aliases: each field is the R field of the same name. */
public final class ResIds {
    public static final int B = R.id.B;
    public static final int actionsLayout = R.id.actionsLayout;
    public static final int adContainer = R.id.adContainer;
    public static final int answer_list = R.id.answer_list;
    public static final int audioLayout = R.id.audioLayout;
    public static final int banner = R.id.banner;
    public static final int blankList = R.id.blankList;
    public static final int buttonA = R.id.buttonA;
    public static final int buttonB = R.id.buttonB;
    public static final int buttonC = R.id.buttonC;
    public static final int buttonD = R.id.buttonD;
    public static final int checkBlank = R.id.checkBlank;
    public static final int checkCorrect = R.id.checkCorrect;
    public static final int checkWrong = R.id.checkWrong;
    public static final int container = R.id.container;
    public static final int correctList = R.id.correctList;
    public static final int dialogContainer = R.id.dialogContainer;
    public static final int dialogPanel = R.id.dialogPanel;
    public static final int divider = R.id.divider;
    public static final int fontSizeButton = R.id.fontSizeButton;
    public static final int greenFrame = R.id.greenFrame;
    public static final int greenTensDigit = R.id.greenTensDigit;
    public static final int greenUnitsDigit = R.id.greenUnitsDigit;
    public static final int headerLayout = R.id.headerLayout;
    public static final int header_panel = R.id.header_panel;
    public static final int hintButton = R.id.hintButton;
    public static final int illustrationLayout = R.id.illustrationLayout;
    public static final int item1 = R.id.item1;
    public static final int item2 = R.id.item2;
    public static final int navigationLayout = R.id.navigationLayout;
    public static final int optionALayout = R.id.optionALayout;
    public static final int optionBLayout = R.id.optionBLayout;
    public static final int optionCLayout = R.id.optionCLayout;
    public static final int optionDLayout = R.id.optionDLayout;
    public static final int options_container = R.id.options_container;
    public static final int questionLayout = R.id.questionLayout;
    public static final int questionScrollView = R.id.questionScrollView;
    public static final int questionTextLayout = R.id.questionTextLayout;
    public static final int redFrame = R.id.redFrame;
    public static final int redTensDigit = R.id.redTensDigit;
    public static final int redUnitsDigit = R.id.redUnitsDigit;
    public static final int rootLayout = R.id.rootLayout;
    public static final int speakerButton = R.id.speakerButton;
    public static final int startPanel = R.id.startPanel;
    public static final int titleFrame = R.id.titleFrame;
    public static final int topicIcon = R.id.topicIcon;
    public static final int topicLabel = R.id.topicLabel;
    public static final int wrongList = R.id.wrongList;

    /**
     * Private, so the class only serves as a holder for constants.
     */
    private ResIds() {
    }
}
