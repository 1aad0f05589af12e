/*
 * Builds and restyles the views of a quiz question's answer options on an Android screen, and
 * saves a progress state when an option is pressed or released. The screen width and orientation
 * are fixed at construction and combined with the shared AppSettings. createImageParams derives
 * the image cell size that createOptionList, populateOptionRow and populateExtraRow reuse. The row
 * builders clear their container first, so they can be called again on the same layout to refill
 * it. handleAnswerSelect and handleAnswerRelease pick a recorder from the test mode and exam type,
 * save a numeric state and copy it onto the in-memory section or exam.
 */
package app.quiz.question;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.data.AnswerHandler;
import app.data.ChapterNameLoader;
import app.data.ClassicHandler;
import app.data.ClassicRecorder;
import app.data.ImageHandler;
import app.data.ImageRecorder;
import app.data.ProgressRecorder;

import model.ExamSection;
import model.ExamSession;
import model.Question;
import model.RealExam;
import model.Topic;

import app.ui.AnswerGrid;
import app.ui.AppSettings;
import app.ui.GalleryAdapter;
import app.ui.ImageUtils;

import app.res.Colors;

public class OptionViewBuilder {

    /**
     * The activity creates every view and resolves drawable names. The settings supply the option
     * layout, test mode, text style and image aspect ratio. screenWidth is the base width for
     * image cells and text columns, and landscape is passed on as the column2 flag of
     * createImageParams.
     */
    private Activity activity;
    private AppSettings settings;
    private int screenWidth;
    private boolean landscape;

    public OptionViewBuilder(Activity activity, AppSettings settings, int screenWidth, boolean landscape) {
        this.activity = activity;
        this.settings = settings;
        this.screenWidth = screenWidth;
        this.landscape = landscape;
    }

    /**
     * Returns fixed-pixel params for one image, sized from tamCelda divided by the images per row
     * that the layout and column2 select. Example: layout 1, column2 false, tamCelda 720 and
     * aspect ratio 0.75 give a width of 180 and a height of 135.
     */
    public LinearLayout.LayoutParams createImageParams(String imgName, boolean column2, int tamCelda) {
        // Unit image cell size
        int tamCeldaUnitImg = 0;
        if (settings.getOptionLayout() == 1 || settings.getOptionLayout()  == 2) {
            if (!column2) {
                tamCeldaUnitImg = tamCelda / 4; // 4 imágenes por fila.
            } else {
                tamCeldaUnitImg = tamCelda / 3; // 3 imágenes por fila.
            }
        } else {
            if (column2) {
                tamCeldaUnitImg = tamCelda / 2; // 2 imágenes por fila.
            } else {
                tamCeldaUnitImg = tamCelda / 3; // 3 imágenes por fila.
            }
        }

        // Cell height
        int tamCeldaAltoUnit = (int) (tamCeldaUnitImg * settings.getImageAspectRatio());

        // The max-size test runs first, so a name that contains both markers gets the doubled
        // size. It also writes image size mode 4 into the shared settings, which outlives this
        // call. From 180 by 135 it gives 330 by 240; a name containing "icono" instead gets 90 by
        // 67.
        if (imgName.contains("imagen_max_tamano")) {
            // Maximum size image: double the cell.
            settings.setImageSizeMode(4);
            tamCeldaUnitImg = tamCeldaUnitImg * 2 - 30;
            tamCeldaAltoUnit = tamCeldaAltoUnit * 2 - 30;
        } else if (imgName.contains("icono")) {
            // For icon images, set a smaller size.
            tamCeldaUnitImg /= 2;
            tamCeldaAltoUnit /= 2;
        }

        // The MATCH_PARENT and WRAP_CONTENT given here are replaced by the explicit pixel width
        // and height below; only the centring gravity is kept.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.width = tamCeldaUnitImg;
        params.height = tamCeldaAltoUnit;
        return params;
    }

    /**
     * Gives the length of the longest non-null entry, with each entry cast to String. An empty
     * list, or one holding only nulls, yields -1, which createOptionList treats as short text.
     */
    public int maxTextLength(List opTextos) {
        int maxTextLength = -1;
        for (int j = 0; j < opTextos.size(); j++) {
            if (null != opTextos.get(j) && ((String) opTextos.get(j)).length() > maxTextLength) {
                maxTextLength = ((String) opTextos.get(j)).length();
            }
        }
        return maxTextLength;
    }

    /**
     * Builds the AnswerGrid for the option texts, or returns null when the list is empty. The row
     * builders in this class handle a null grid by drawing a plain Button.
     */
    public AnswerGrid createOptionList(List opTextos, boolean column2, int tamCelda) {
        AnswerGrid opList = null;
        int maxTextLength = maxTextLength(opTextos);

        if (opTextos.size() > 0) {
            // Column width starts at the screen width less a 20 px margin and is halved when every
            // text has at most 10 characters. For example, 720 gives 700, or 350 for short
            // answers.
            int columnWidth = screenWidth - 20;
            if (maxTextLength <= 10) {
                columnWidth = columnWidth / 2; // Two column list.
            }
            // In layouts 1 and 2 with column2 set, the width is recomputed from the image cell,
            // overriding any halving. The empty name skips the size markers, so at 720 px with
            // landscape true (three per row) the image is 240 wide and the column is 455.
            if (column2 && (settings.getOptionLayout()== 1 || settings.getOptionLayout() == 2)) {
                // Get list width starting at side of images.
                LinearLayout.LayoutParams paramsImagen = createImageParams("", landscape, screenWidth);

                columnWidth = screenWidth - paramsImagen.width - 25;
            }
            opList = new AnswerGrid(activity, screenWidth, opTextos, columnWidth, false);
        }
        return opList;
    }

    /**
     * The first matching branch wins, in this order: test mode 2, test mode 9, instant correction,
     * test mode 8, then the exam type. Each topic-based branch saves a state for the section, then
     * sets sel to 2 if ProgressRecorder reports the topic complete, else 1. The shared call after
     * the branches writes sel to the topic. Types 1 and 3 return before that call, so they write
     * no topic state.
     */
    public void handleAnswerSelect(ExamSection examSection, int tipoExamen, ExamSession session, RealExam examenReal) {
        if (examSection != null || examenReal != null) {
            ChapterNameLoader chapterNameLoader = new ChapterNameLoader(activity, settings);
            ClassicRecorder classicRecorder = new ClassicRecorder(activity, settings);
            ProgressRecorder progressRecorder = new ProgressRecorder(activity, settings);
            ImageRecorder imageRecorder = new ImageRecorder(activity);
            int sel;
            Topic chapter;
            if (settings.getTestMode() == 2) {
                if (examSection == null) {
                    return;
                }
                // Mode 2 saves state 2 and records the session's answer before marking the
                // section, the same as exam type 2 below.
                progressRecorder.saveState(examSection.getId(), 2);
                new AnswerHandler(activity, settings).recordAnswer(examSection, session);
                examSection.setState(2);
                chapter = chapterNameLoader.getTopic(examSection.getTopicId());
                sel = progressRecorder.isTopicComplete(chapter) ? 2 : 1;
            } else if (settings.getTestMode() == 9) {
                // Mode 9 saves progress only for a passed session; it records no answer and sets
                // no in-memory state on the section.
                if (examSection == null || !session.isPassed()) {
                    return;
                }
                progressRecorder.saveState(examSection.getId(), 2);
                chapter = chapterNameLoader.getTopic(examSection.getTopicId());
                sel = progressRecorder.isTopicComplete(chapter) ? 2 : 1;
            } else if (settings.isInstantCorrection()) {
                if (examSection == null) {
                    return;
                }
                // A passed session stores state 21 and any other stores 22, both persisted and set
                // on the section; no answer is recorded.
                if (session.isPassed()) {
                    progressRecorder.saveState(examSection.getId(), 21);
                    examSection.setState(21);
                } else {
                    progressRecorder.saveState(examSection.getId(), 22);
                    examSection.setState(22);
                }
                chapter = chapterNameLoader.getTopic(examSection.getTopicId());
                sel = progressRecorder.isTopicComplete(chapter) ? 2 : 1;
            } else if (settings.getTestMode() == 8) {
                if (examSection == null) {
                    return;
                }
                // Same outcome as the instant-correction branch, reached only when instant
                // correction is off.
                if (session.isPassed()) {
                    progressRecorder.saveState(examSection.getId(), 21);
                    examSection.setState(21);
                } else {
                    progressRecorder.saveState(examSection.getId(), 22);
                    examSection.setState(22);
                }
                chapter = chapterNameLoader.getTopic(examSection.getTopicId());
                sel = progressRecorder.isTopicComplete(chapter) ? 2 : 1;
            }  else {
                // Outside the special modes, the exam type picks the recorder. Type 1 uses
                // ClassicRecorder and ClassicHandler, and type 3 uses ImageRecorder and
                // ImageHandler on the RealExam. Any type other than 1, 2 or 3 does nothing.
                if (tipoExamen == 1) {
                    classicRecorder.saveState(examSection, 2);
                    new ClassicHandler(activity).recordAnswer(examSection, session);
                    examSection.setState(2);
                    return;
                }
                if (tipoExamen == 2) {
                    progressRecorder.saveState(examSection.getId(), 2);
                    new AnswerHandler(activity, settings).recordAnswer(examSection, session);
                    examSection.setState(2);
                    chapter = chapterNameLoader.getTopic(examSection.getTopicId());
                    sel = progressRecorder.isTopicComplete(chapter) ? 2 : 1;
                } else if (tipoExamen == 3) {
                    imageRecorder.saveState(examenReal, 2);
                    new ImageHandler(activity).recordAnswer(examenReal, session);
                    examenReal.setState(2);
                    return;
                } else {
                    return;
                }
            }
            // Only the topic-based branches reach this call, and each of them has assigned both
            // chapter and sel.
            chapterNameLoader.setTopicState(chapter, sel);
        }
    }

    /**
     * Moves the section or real exam from state 0 to 1. Any other state is left alone, so a call
     * after handleAnswerSelect has set 2, 21 or 22 changes nothing. Modes 8 and 9 save nothing
     * here.
     */
    public void handleAnswerRelease(ExamSection examSection, int mTestType, RealExam examenReal) {
        if (examSection != null || examenReal != null) {
            ClassicRecorder classicRecorder = new ClassicRecorder(activity, settings);
            ProgressRecorder progressRecorder = new ProgressRecorder(activity, settings);
            ImageRecorder imageRecorder = new ImageRecorder(activity);

            if (settings.getTestMode() == 8 || settings.getTestMode() == 9) {
                return;
            }
            // Mode 2 and instant correction share one path through ProgressRecorder, mirroring the
            // order of checks in handleAnswerSelect.
            if (settings.getTestMode() == 2 || settings.isInstantCorrection()) {
                if (examSection == null || examSection.getState() != 0) {
                    return;
                }
                progressRecorder.saveState(examSection.getId(), 1);
                examSection.setState(1);
            } else {
                // By exam type: 1 goes through ClassicRecorder, 2 through ProgressRecorder and 3
                // through ImageRecorder on the RealExam. Each needs its target to be non-null and
                // at state 0.
                if (mTestType == 1 && examSection != null) {
                    if (examSection.getState() != 0) {
                        return;
                    }
                    classicRecorder.saveState(examSection, 1);
                    examSection.setState(1);
                    return;
                }
                if (mTestType == 2) {
                    if (examSection == null || examSection.getState() != 0) {
                        return;
                    }
                    progressRecorder.saveState(examSection.getId(), 1);
                    examSection.setState(1);
                } else if (mTestType == 3 && examenReal != null && examenReal.getState() == 0) {
                    imageRecorder.saveState(examenReal, 1);
                    examenReal.setState(1);
                }
            }
        }
    }

    /**
     * Shows the gallery and fills it with drawables named in a comma-separated list. The name with
     * the "_galeria" suffix is tried first and the bare name second. A name that matches neither
     * stays as id 0 in the array. The adapter receives spacing / 4, for example 100 for a spacing
     * of 400.
     */
    public void fillGallery(String imgChain, Gallery galTemp, int spacing) {
        galTemp.setVisibility(View.VISIBLE);
        String[] imgArray = imgChain.split(",");
        Integer[] imgArrayResources = new Integer[imgArray.length];
        for (int j = 0; j < imgArrayResources.length; j++) {
            int unit = activity.getResources().getIdentifier(imgArray[j] + "_galeria", "drawable", activity.getPackageName());
            if (unit <= 0) {
                unit = activity.getResources().getIdentifier(imgArray[j], "drawable", activity.getPackageName());
            }
            imgArrayResources[j] = unit;
        }
        galTemp.setAdapter(new GalleryAdapter(activity, imgArrayResources, (spacing / 4)));
    }

    /**
     * Works only in layouts 1 and 2; other layouts always return false. It returns true if some
     * option, cast to Question, has a non-empty image name that resolves to a drawable, and the
     * loop stops at the first match.
     */
    public boolean hasImageOptions(List options) {
        boolean hasImage = false;
        if (settings.getOptionLayout() == 1 || settings.getOptionLayout() == 2) {
            for (int j = 0; j < options.size() && !hasImage; j++) {
                if (!((Question) options.get(j)).getImage().equals("") && ImageUtils.getDrawableId(activity, ImageUtils.toResourceName(((Question) options.get(j)).getImage())) > 0) {
                    hasImage = true;
                }
            }
        }
        return hasImage;
    }

    /**
     * Appends one image block whose width is a quarter of spacing and whose height is two thirds
     * of that. A spacing of 400 gives 100 by 66 after integer division. The drawable name is
     * extracted from the option text and set as the block's background.
     */
    public void addImageView(LinearLayout opLinearImgesBot, String optionText, int spacing) {
        opLinearImgesBot.setVisibility(View.VISIBLE);
        int temFotos = spacing / 4;
        int temFotosAltoUnit = temFotos * 2 / 3;
        String imgId = ImageUtils.extractImageName(optionText);
        LinearLayout imgUnit = new LinearLayout(activity);
        imgUnit.setOrientation(LinearLayout.HORIZONTAL);
        imgUnit.setBackgroundResource(ImageUtils.getDrawableId(activity, imgId));
        imgUnit.setLayoutParams(new LinearLayout.LayoutParams(temFotos, temFotosAltoUnit));
        opLinearImgesBot.addView(imgUnit);
    }

    /**
     * Shows the button and appends a TextView with the option text in the configured style. Test
     * type 2 gets size 25 and other types get 20, matching the plain buttons in the row builders.
     */
    public void addTextView(Button opButon, LinearLayout opLinearImgesBot, String optionText, int testType) {
        opButon.setVisibility(View.VISIBLE);
        TextView tv1 = new TextView(activity);
        tv1.setBackgroundResource(0);
        if (testType == 2) {
            tv1.setTextSize(25);
        } else {
            tv1.setTextSize(20);
        }
        ImageUtils.setViewText(tv1, optionText, settings.getTextStyle());
        opLinearImgesBot.addView(tv1);
    }

    /**
     * Rebuilds one option row from scratch: an image group from the comma-separated imagesText and
     * a text group from optionText. The option layout setting then arranges the two. pb1 renders
     * the text when present; otherwise a plain Button is used.
     */
    public void populateOptionRow(LinearLayout optionLayout, String optionText, String imagesText, AnswerGrid pb1, int testType) {
        optionLayout.removeAllViews();

        /* Option image part. */
        HorizontalScrollView scrollView = null;
        LinearLayout comboGroup = null;
        int comboWidth = 0;
        int comboImagesCount = 0;
        if (!imagesText.equals("")) {
            comboGroup = new LinearLayout(activity);
            comboGroup.setOrientation(LinearLayout.HORIZONTAL);
            comboGroup.setGravity(Gravity.CENTER_HORIZONTAL);

            LinearLayout.LayoutParams paramsImagen = createImageParams(imagesText, landscape, screenWidth);
            String[] imagesArray = imagesText.split(",");
            for (String unitImg : imagesArray) {
                // A name without a drawable is logged and skipped, so it adds no width and no
                // count. If every name is missing, the row falls back to text only and the group
                // built here is dropped.
                int imageIdColor = ImageUtils.getDrawableId(activity, ImageUtils.toResourceName(unitImg));
                if (imageIdColor > 0) {

                    LinearLayout imgUnit = new LinearLayout(activity);
                    imgUnit.setOrientation(LinearLayout.HORIZONTAL);
                    imgUnit.setLayoutParams(paramsImagen);
                    imgUnit.setBackgroundResource(imageIdColor);
                    comboWidth += paramsImagen.width;
                    comboGroup.addView(imgUnit);
                    comboImagesCount++;
                } else {
                    System.out.println("Hay una imagen que falta: " + ImageUtils.toResourceName(unitImg));
                }
            }
            // The background is drawn only behind two or more images.
            if (comboImagesCount > 1) {
                comboGroup.setBackgroundResource(Colors.multiImageBackground);
            }

            LinearLayout.LayoutParams comboGroupParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            comboGroupParams.gravity = Gravity.CENTER;
            comboGroupParams.setMargins(0, 50, 0, 50);
            // A single image gets a group exactly as wide as its cell. Several images get full
            // width with 50 px above and below.
            comboGroup.setLayoutParams(comboImagesCount == 1 ? new LinearLayout.LayoutParams(comboWidth, LinearLayout.LayoutParams.WRAP_CONTENT) : comboGroupParams);
        }

        /* Option text part */
        LinearLayout textGroup = new LinearLayout(activity);
        textGroup.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams pb1ParamsTexto = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pb1ParamsTexto.gravity = Gravity.CENTER;
        // Without an AnswerGrid, the text goes into a plain Button with no background, sized 25
        // for test type 2 and 20 otherwise.
        if (pb1 != null) {
            pb1.fillRow(textGroup, optionText, null);
        } else {
            textGroup.removeAllViews();
            Button opButon = new Button(activity);
            ImageUtils.setButtonText(opButon, optionText, settings.getTextStyle());
            opButon.setBackgroundResource(0);
            if (testType == 2) {
                opButon.setTextSize(25);
            } else {
                opButon.setTextSize(20);
            }
            textGroup.addView(opButon);
        }

        // Option text and image
        if (comboImagesCount > 0) {
            // Only a group of several images is wrapped in a HorizontalScrollView, so a wide group
            // scrolls sideways.
            if (comboImagesCount > 1) {
                scrollView = new HorizontalScrollView(activity);
                scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                scrollView.addView(comboGroup);
            }
            // Layouts 1 and 4 add the text themselves and return. Layouts 2 and 3 add only the
            // images and fall through to the final addView, so the text lands after them. In the
            // horizontal layouts, the text width is the screen less the images and 40 px, e.g. 720
            // - 180 - 40 = 500. Any other layout value leaves the row empty.
            if (settings.getOptionLayout()== 1) {
                /* Option content: Text | Images. */
                optionLayout.setOrientation(LinearLayout.HORIZONTAL);
                pb1ParamsTexto.width = screenWidth - comboWidth - 40;
                optionLayout.addView(textGroup, pb1ParamsTexto);
                if (scrollView != null) {
                    optionLayout.addView(scrollView);
                } else if (comboGroup != null) {
                    optionLayout.addView(comboGroup);
                }
                return;
            } else if (settings.getOptionLayout() == 2) {
                /* Option content: Images | Text. */
                optionLayout.setOrientation(LinearLayout.HORIZONTAL);
                pb1ParamsTexto.width = screenWidth - comboWidth - 40;
                if (scrollView != null) {
                    optionLayout.addView(scrollView);
                } else if (comboGroup != null) {
                    optionLayout.addView(comboGroup);
                }
            } else if (settings.getOptionLayout() == 4) {
                /* Option content: Text / Images. */
                optionLayout.setOrientation(LinearLayout.VERTICAL);
                optionLayout.addView(textGroup, pb1ParamsTexto);
                if (scrollView != null) {
                    optionLayout.addView(scrollView);
                } else if (comboGroup != null) {
                    optionLayout.addView(comboGroup);
                }
                return;
            } else if (settings.getOptionLayout() == 3) {
                /* Option content: Images / Text. */
                optionLayout.setOrientation(LinearLayout.VERTICAL);
                if (scrollView != null) {
                    optionLayout.addView(scrollView);
                } else if (comboGroup != null) {
                    optionLayout.addView(comboGroup);
                }
            } else {
                // Other layouts add nothing.
                return;
            }
        } else {
            // No image.
            pb1ParamsTexto.setMargins(0, 20, 0, 20);
        }
        optionLayout.addView(textGroup, pb1ParamsTexto);
    }

    /**
     * Fills the extra row above the options. The row is first reset to empty, hidden and without
     * background. It is shown with the extra-row background only when some text or image name is
     * given.
     */
    public void populateExtraRow(LinearLayout opLinearImgesTop, String firstText, String firstImagesText, AnswerGrid pb1, int testType) {
        opLinearImgesTop.removeAllViews();
        opLinearImgesTop.setBackgroundResource(0);
        opLinearImgesTop.setVisibility(View.GONE);
        if (!firstText.equals("") || !firstImagesText.equals("")) {
            opLinearImgesTop.setVisibility(View.VISIBLE);
            opLinearImgesTop.setBackgroundResource(Colors.extraRowBackground);

            // When no image name is given but the text itself resolves to a drawable, the text is
            // moved to firstImagesText. It is then shown as the image, and no text row is built.
            int firstTextIdColor = ImageUtils.getDrawableId(activity, firstText);
            if (firstImagesText.equals("") && firstTextIdColor > 0) {
                firstImagesText = firstText;
                firstText = "";
            }
            // The text row is built as in populateOptionRow: through the AnswerGrid when present,
            // otherwise as a plain Button.
            if (!firstText.equals("")) {
                LinearLayout byBotLinear1 = new LinearLayout(activity);
                byBotLinear1.setOrientation(LinearLayout.HORIZONTAL);
                if (pb1 != null) {
                    pb1.fillRow(byBotLinear1, firstText, null);
                } else {
                    byBotLinear1.removeAllViews();
                    Button opButon = new Button(activity);
                    ImageUtils.setButtonText(opButon, firstText, settings.getTextStyle());
                    opButon.setBackgroundResource(0);
                    if (testType == 2) {
                        opButon.setTextSize(25);
                    } else {
                        opButon.setTextSize(20);
                    }
                    byBotLinear1.addView(opButon);
                }
                LinearLayout.LayoutParams pb1ParamsImage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                pb1ParamsImage.gravity = Gravity.CENTER;
                byBotLinear1.setLayoutParams(pb1ParamsImage);
                opLinearImgesTop.addView(byBotLinear1);
            }

            // The whole image string is resolved as one drawable name, not split on commas. When
            // it resolves, the image is added at the createImageParams size and the row background
            // is cleared. The extra-row background therefore stays only on rows with no image.
            int imageIdColor = ImageUtils.getDrawableId(activity, firstImagesText);
            if (imageIdColor > 0) {
                LinearLayout byBotLinear1 = new LinearLayout(activity);
                byBotLinear1.setGravity(Gravity.CENTER_HORIZONTAL);
                byBotLinear1.setBackgroundResource(imageIdColor);
                LinearLayout.LayoutParams paramsImagen = createImageParams(firstImagesText, landscape, screenWidth);
                opLinearImgesTop.addView(byBotLinear1, paramsImagen);
                opLinearImgesTop.setBackgroundResource(0);
            }
        }
    }

    /**
     * Sets the button background, removes its compound drawables, clears the row below and refills
     * it. It then resizes the button to a buttonSize square. The button must already carry
     * LinearLayout params, because the cast further down needs them.
     */
    public void styleOptionButton(Button opButon, LinearLayout opLinearImgesBot, AnswerGrid pb1, String optionText, int whichColor, int spacing, boolean collapseEmpty, int buttonSize, int testType) {
        opButon.setBackgroundResource(whichColor);
        opButon.setCompoundDrawables(null, null, null, null);
        // Remove previous option.
        if (opLinearImgesBot != null) {
            opLinearImgesBot.removeAllViews();
        }
        if (optionText != null) {
            // Any text containing "imagen_" is shown as an image, never as text. Without a bottom
            // row only the button shows.
            if (opLinearImgesBot != null) {
                if (optionText.contains("imagen_")) {
                    addImageView(opLinearImgesBot, optionText, spacing);
                } else { // Add whole text.
                    opLinearImgesBot.setVisibility(View.VISIBLE);
                    if (pb1 != null) {
                        pb1.fillRow(opLinearImgesBot, optionText, null);
                    } else {
                        addTextView(opButon, opLinearImgesBot, optionText, testType);
                    }
                }
            }
            opButon.setVisibility(View.VISIBLE);
        } else {
            // With no option text, collapseEmpty uses GONE so the slot takes no space. Otherwise
            // INVISIBLE keeps the space and the grid alignment.
            if (collapseEmpty) {
                opButon.setVisibility(View.GONE);
                if (opLinearImgesBot != null) {
                    opLinearImgesBot.setVisibility(View.GONE);
                }
            } else {
                opButon.setVisibility(View.INVISIBLE);
                if (opLinearImgesBot != null) {
                    opLinearImgesBot.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Width and height both take buttonSize, so every button styled here is square.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) opButon.getLayoutParams();
        params.width = buttonSize;
        params.height = buttonSize;
        opButon.setLayoutParams(params);
        opButon.requestLayout();
    }

}
