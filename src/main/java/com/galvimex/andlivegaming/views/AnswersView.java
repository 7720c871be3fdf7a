/*
 * Shows two, three or four answers of a question as tappable regions inside a rounded, shadowed
 * panel, and tracks which regions are pressed or selected. setQuestion rebuilds the children: one
 * answer TextView per answer, each preceded by a points TextView when the question is a
 * prediction. onLayout places those children and onDraw paints the panel, the divider lines and
 * each region's fill. Touches reach onTouchEvent, selectAnswerByTouch maps them to a region index,
 * and setSelectedOrPressedAnswer updates mActionDown, mPressedPosition and multiSelected, which
 * fillColor reads on the next draw. Layout, drawing and hit testing each branch on 2, 3 or 4
 * answers; any other count gets only the empty panel.
 */
package com.galvimex.andlivegaming.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.Answer;
import com.galvimex.andlivegaming.bo.Question;
import com.galvimex.andlivegaming.helpers.AppHelper;
import com.galvimex.andlivegaming.views.FitMultiLinesTextView;

import java.util.ArrayList;

public class AnswersView extends ViewGroup {

    /**
     * Fill for the panel and for unselected regions; init gives it a black shadow whose blur and
     * x/y offsets all equal mRadius.
     */
    private Paint mPaintBg;

    /**
     * Stroke for the panel outline and for the first line of each divider pair.
     */
    private Paint mPaintStrokeWhite;

    /**
     * Stroke for the second divider line, drawn mStrokeWidth away from the white one so the two
     * lines lie side by side.
     */
    private Paint mPaintStrokeBlue;

    private Paint mPaintTextWhite;

    /**
     * Fill for selected regions; mPaintGreenPressed below fills the region under a finger while
     * mActionDown is true.
     */
    private Paint mPaintGreen;

    private Paint mPaintGreenPressed;

    /**
     * Inset between the view edge and the panel on every side; drawing, layout and rectF all
     * subtract it twice from the measured size to get the inner panel size.
     */
    private float mPadding;

    /**
     * Corner radius of the panel and of the corner arcs in every region path; it also sets the
     * shadow blur and offset of mPaintBg.
     */
    private float mRadius;
    /**
     * Width of both stroke paints, and the offset between each white divider line and its blue
     * partner; several region paths also shift their inner edges by this amount.
     */
    private float mStrokeWidth;

    /**
     * Space kept clear around the middle of the panel: answer text boxes stop half of this short
     * of the central dividers.
     */
    private float mCountdownSize;

    /**
     * Inset of each answer TextView from the edges of its region.
     */
    private float mTextPadding;
    /**
     * Null until setQuestion; onLayout, onDraw and selectAnswerByTouch check for null, but
     * setSelectedOrPressedAnswer reads it unchecked, and getSelectedAnswer reads it as soon as any
     * flag is set.
     */
    private Question mQuestion;

    /**
     * One flag per region, always four long whatever the answer count. reInitialiseView and
     * setQuestion(question, false) replace the array rather than clear it, so an array reference
     * taken earlier keeps its old values.
     */
    public boolean[] multiSelected = {false, false, false, false};

    private int mLeftWidth = 0, mRightWidth = 0;

    /**
     * True from an ACTION_DOWN that hits a region until the next ACTION_UP, ACTION_CANCEL or
     * ACTION_OUTSIDE; while true, fillColor paints mPressedPosition with the pressed colour.
     */
    private boolean mActionDown = false;

    /**
     * Index of the region last pressed, or -1. It is not cleared on ACTION_UP; setting mActionDown
     * to false is what hides the pressed colour.
     */
    private int mPressedPosition = -1;

    /**
     * Panel bounds, inset by mPadding from the view edges; onSizeChanged keeps them in step with
     * the view size.
     */
    private RectF rectF = new RectF();

    /**
     * Reused for every line and region shape: each step resets it before building, and fillColor
     * paints whatever it holds, so fillColor must run right after a region's path is built.
     */
    private Path mPath = new Path();

    /**
     * Scratch oval bounds passed to arcTo for the rounded corners of region paths.
     */
    private RectF mRectSelected = new RectF();

    /**
     * All three constructors end in init, which loads dimensions and paints; init does not read
     * attrs.
     */
    public AnswersView(Context context) {
        super(context);
        init(context, null);
    }

    public AnswersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AnswersView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Clears press state and selections but keeps the question and its child views; invalidate
     * makes the fills repaint without the old selection.
     */
    public void reInitialiseView() {
        mPressedPosition = -1;
        mActionDown = false;
        multiSelected = new boolean[]{false, false, false, false};
        invalidate();
    }

    /**
     * Returns the answers whose flags are set, in index order: flags {true, false, true, false}
     * give answers 0 and 2. The loop always checks four slots, so a flag at or past answers.size()
     * would fail the get; indices from selectAnswerByTouch stay below the answer count.
     */
    public ArrayList<Answer> getSelectedAnswer() {
        ArrayList<Answer> selectedAnswers = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            if (multiSelected[i]) selectedAnswers.add(mQuestion.answers.get(i));
        }
        return selectedAnswers;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Points views and answer views are counted separately by id, so the nth of each kind gets
        // slot n however they are interleaved. Every child is cast to TextView, and children with
        // other ids get no layout.
        if (mQuestion != null) {
            final int count = mQuestion.answers.size();
            int child_answers = 0, child_points = 0;
            for (int i = 0; i < getChildCount(); i++) {
                final TextView child = (TextView) getChildAt(i);
                if (child.getVisibility() != GONE) {
                    // Inner panel size: the view size minus mPadding on both sides.
                    float measuredWidth = getMeasuredWidth() - mPadding * 2;
                    float measuredHeight = getMeasuredHeight() - mPadding * 2;

                    if (child.getId() == R.id.points) {

                        layoutPoints(count, child_points, child, measuredWidth, measuredHeight);
                        child_points++;
                    } else if (child.getId() == R.id.answer) {

                        layoutAnswers(count, child_answers, child, measuredWidth, measuredHeight);
                        child_answers++;
                    }
                }
            }
        }
    }

    /**
     * Sets each answer box from the region grid, inset by mTextPadding and pulled back by
     * mCountdownSize / 2 from the centre. Example with three answers, mPadding 10, mTextPadding 5,
     * mCountdownSize 40 and a 420x220 view (inner 400x200): slot 0 gets left 10+5+20=35, top 15,
     * right 10+400-5-20=385, bottom 10+100-5-20=85, spanning the top half.
     */
    private void layoutAnswers(int count, int child_answers, TextView child, float measuredWidth, float measuredHeight) {
        if (count == 3) {
            if (child_answers == 0) {
                child.layout((int) (mPadding + mTextPadding + mCountdownSize / 2), (int) (mPadding + mTextPadding),
                             (int) (mPadding + measuredWidth - mTextPadding - mCountdownSize / 2),
                             (int) (mPadding + measuredHeight / 2 - mTextPadding - mCountdownSize / 2));
            } else if (child_answers == 1) {
                // Slots 1 and 2 of three answers split the bottom half at the vertical centre
                // line; their tops start mCountdownSize / 2 above the horizontal middle.
                child.layout((int) (mPadding + mTextPadding), (int) (mPadding + mTextPadding + measuredHeight / 2 - mCountdownSize / 2),
                             (int) (mPadding + measuredWidth / 2 - mTextPadding - mCountdownSize / 2),
                             (int) (mPadding + measuredHeight - mTextPadding));
            } else if (child_answers == 2) {
                child.layout((int) (mPadding + mTextPadding + measuredWidth / 2 + mCountdownSize / 2),
                             (int) (mPadding + mTextPadding + measuredHeight / 2 - mCountdownSize / 2),
                             (int) (mPadding + measuredWidth - mTextPadding),
                             (int) (mPadding + measuredHeight - mTextPadding));
            }
        } else if (count == 2) {
            if (child_answers == 0) {
                child.layout((int) (mPadding + mTextPadding), (int) (mPadding + mTextPadding),
                             (int) (mPadding + measuredWidth / 2 - mTextPadding - mCountdownSize / 2),
                             (int) (mPadding + measuredHeight - mTextPadding));
            } else if (child_answers == 1) {
                child.layout((int) (mPadding + mTextPadding + measuredWidth / 2 + mCountdownSize / 2), (int) (mPadding + mTextPadding),
                             (int) (mPadding + measuredWidth - mTextPadding),
                             (int) (mPadding + measuredHeight - mTextPadding));
            }
        } else if (count == 4) {
            // With four answers the quadrants leave the countdown gap only at the vertical centre;
            // the top and bottom rows are separated by 2 * mTextPadding around the horizontal
            // middle.
            if (child_answers == 0) {
                child.layout((int) (mPadding + mTextPadding), (int) (mPadding + mTextPadding),
                             (int) (mPadding + measuredWidth / 2 - mTextPadding - mCountdownSize / 2), (int) (mPadding + measuredHeight / 2 - mTextPadding));
            } else if (child_answers == 1) {
                child.layout((int) (mPadding + mTextPadding + measuredWidth / 2 + mCountdownSize / 2), (int) (mPadding + mTextPadding),
                             (int) (mPadding + measuredWidth - mTextPadding), (int) (mPadding + measuredHeight / 2 - mTextPadding));
            } else if (child_answers == 2) {
                child.layout((int) (mPadding + mTextPadding), (int) (mPadding + mTextPadding + measuredHeight / 2),
                             (int) (mPadding + measuredWidth / 2 - mTextPadding - mCountdownSize / 2),
                             (int) (mPadding + measuredHeight - mTextPadding));
            } else if (child_answers == 3) {
                child.layout((int) (mPadding + mTextPadding + measuredWidth / 2 + mCountdownSize / 2),
                             (int) (mPadding + mTextPadding + measuredHeight / 2),
                             (int) (mPadding + measuredWidth - mTextPadding),
                             (int) (mPadding + measuredHeight - mTextPadding));
            }
        }
    }

    /**
     * Centres each points label on its column at its measured size: the middle for the single top
     * label of three answers, otherwise at one quarter or three quarters of the inner width.
     * Example: inner width 400, mPadding 10, label width 60 gives left 10+100-30=80 and right 140
     * for the quarter column. Top labels start at y 0; bottom labels end at the view's bottom
     * edge.
     */
    private void layoutPoints(int count, int child_points, TextView child, float measuredWidth, float measuredHeight) {
        if (count == 3) {
            if (child_points == 0) {
                child.layout((int) (mPadding + measuredWidth / 2 - child.getMeasuredWidth() / 2), 0,
                             (int) (mPadding + measuredWidth / 2 + child.getMeasuredWidth() / 2), child.getMeasuredHeight());

            } else if (child_points == 1) {
                child.layout((int) (mPadding + measuredWidth / 4 - child.getMeasuredWidth() / 2),
                             (int) (mPadding * 2 + measuredHeight - child.getMeasuredHeight()),
                             (int) (mPadding + measuredWidth / 4 + child.getMeasuredWidth() / 2),
                             (int) (mPadding * 2 + measuredHeight));
            } else if (child_points == 2) {
                child.layout((int) (mPadding + 3 * measuredWidth / 4 - child.getMeasuredWidth() / 2),
                             (int) (mPadding * 2 + measuredHeight - child.getMeasuredHeight()),
                             (int) (mPadding + 3 * measuredWidth / 4 + child.getMeasuredWidth() / 2),
                             (int) (mPadding * 2 + measuredHeight));
            }
        } else if (count == 2) {
            if (child_points == 0) {
                child.layout((int) (mPadding + measuredWidth / 4 - child.getMeasuredWidth() / 2), 0,
                             (int) (mPadding + measuredWidth / 4 + child.getMeasuredWidth() / 2), child.getMeasuredHeight());
            } else if (child_points == 1) {
                child.layout((int) (mPadding + 3 * measuredWidth / 4 - child.getMeasuredWidth() / 2), 0,
                             (int) (mPadding + 3 * measuredWidth / 4 + child.getMeasuredWidth() / 2), child.getMeasuredHeight());
            }
        } else if (count == 4) {
            if (child_points == 0) {
                child.layout((int) (mPadding + measuredWidth / 4 - child.getMeasuredWidth() / 2), 0,
                             (int) (mPadding + measuredWidth / 4 + child.getMeasuredWidth() / 2), child.getMeasuredHeight());
            } else if (child_points == 1) {
                child.layout((int) (mPadding + 3 * measuredWidth / 4 - child.getMeasuredWidth() / 2), 0,
                             (int) (mPadding + 3 * measuredWidth / 4 + child.getMeasuredWidth() / 2), child.getMeasuredHeight());
            } else if (child_points == 2) {
                child.layout((int) (mPadding + measuredWidth / 4 - child.getMeasuredWidth() / 2), getMeasuredHeight() - child.getMeasuredHeight(),
                             (int) (mPadding + measuredWidth / 4 + child.getMeasuredWidth() / 2), getMeasuredHeight());
            } else if (child_points == 3) {
                child.layout((int) (mPadding + 3 * measuredWidth / 4 - child.getMeasuredWidth() / 2), getMeasuredHeight() - child.getMeasuredHeight(),
                             (int) (mPadding + 3 * measuredWidth / 4 + child.getMeasuredWidth() / 2), getMeasuredHeight());
            }
        }
    }

    /**
     * With isContained false, press state and flags are reset before the rebuild; with true, the
     * existing flags carry over to the new answers by index.
     */
    public void setQuestion(Question question, boolean isContained) {
        if (!isContained) {
            mPressedPosition = -1;
            mActionDown = false;
            multiSelected = new boolean[]{false, false, false, false};
        }
        setQuestion(question);
    }

    /**
     * Drops all children and inflates new ones from the question, which must be non-null with a
     * non-null answers list. For prediction questions each answer's points view is added before
     * its answer view, so children alternate points, answer, points, answer.
     */
    public void setQuestion(Question question) {
        mQuestion = question;
        removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < mQuestion.answers.size(); i++) {
            Answer answer = mQuestion.answers.get(i);
            if (mQuestion.qtype == Question.QUESTION_TYPE.PREDICTION) {
                // Inflated with attachToRoot false so the layout params come from this view, then
                // added explicitly by addView.
                TextView answerPoints = (TextView) inflater.inflate(R.layout.view_lg_answer_points, this, false);
                if (answerPoints != null) {
                    answerPoints.setText(answer.getPointsText());
                    addView(answerPoints);
                }
            }
            TextView answerView = (TextView) inflater.inflate(R.layout.item_lg_answer, this, false);
            Typeface type = Typeface.createFromAsset(getContext().getAssets(), "fonts/cicle.ttf");
            answerView.setTypeface(type);

            // With three answers, the first answer is limited to one line
            if (mQuestion.answers.size() == 3 && i == 0) {
                ((FitMultiLinesTextView) answerView).setMaxLinesCustom(1);
            }

            // Texts over 50 characters go through AppHelper.ellipsize first; a null text goes
            // straight to setText.
            if (answer.answer != null && answer.answer.length() > 50) {
                answerView.setText(AppHelper.ellipsize(answer.answer));
            } else {
                answerView.setText(answer.answer);
            }
            addView(answerView);
        }

        invalidate();
    }

    /**
     * ACTION_DOWN only records the press. ACTION_UP toggles the flag at position, and for every
     * type except MCQ clears all other flags, so at most one stays set. Example: flags {true,
     * false, false, false} and an ACTION_UP on 2 give {true, false, true, false} for MCQ but
     * {false, false, true, false} otherwise. Tapping a set region again clears it either way.
     */
    public void setSelectedOrPressedAnswer(int position, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mActionDown = true;
            mPressedPosition = position;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            mActionDown = false;
            // The press position is not compared here, so releasing over a different region
            // toggles that region instead of the pressed one.
            multiSelected[position] = !multiSelected[position];
            // Calls equals on qtype, so qtype must be non-null; the clearing loop covers only
            // indices below the answer count.
            if (!mQuestion.qtype.equals(Question.QUESTION_TYPE.MCQ)) {
                for (int i = 0; i < mQuestion.answers.size(); i++) {
                    if (i != position) {
                        multiSelected[i] = false;
                    }
                }
            }
        }
        invalidate();
    }

    private void init(Context context, AttributeSet attrs) {

        // A ViewGroup skips onDraw by default; without this call neither the panel nor the region
        // fills would be painted.
        this.setWillNotDraw(false);

        Resources resources = context.getResources();

        mRadius = resources.getDimension(R.dimen.lg_answers_view_round_radius);

        mPaintBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintBg.setColor(resources.getColor(R.color.lg_answerview_bg));
        mPaintBg.setStyle(Paint.Style.FILL);
        mPaintBg.setShadowLayer(mRadius, mRadius, mRadius, Color.BLACK);

        mPaintStrokeWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintStrokeWhite.setColor(resources.getColor(R.color.lg_answerview_outer_stroke));
        // One dimension gives the width of both stroke paints and the divider offsets.
        mStrokeWidth = resources.getDimension(R.dimen.lg_countdown_textview_shadow_width);
        mPaintStrokeWhite.setStrokeWidth(mStrokeWidth);
        mPaintStrokeWhite.setStyle(Paint.Style.STROKE);

        mPaintStrokeBlue = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintStrokeBlue.setColor(resources.getColor(R.color.lg_answerview_inner_stroke));
        mPaintStrokeBlue.setStrokeWidth(mStrokeWidth);
        mPaintStrokeBlue.setStyle(Paint.Style.STROKE);

        mPaintTextWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintTextWhite.setColor(Color.WHITE);
        mPaintTextWhite.setTextSize(resources.getDimension(R.dimen.lg_answers_view_text_size));
        mPaintTextWhite.setTypeface(Typeface.DEFAULT_BOLD);

        mPaintGreen = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintGreen.setColor(resources.getColor(R.color.lg_answerview_selected_bg));
        mPaintGreen.setStyle(Paint.Style.FILL);

        mPaintGreenPressed = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintGreenPressed.setColor(resources.getColor(R.color.lg_answerview_pressed_bg));
        mPaintGreenPressed.setStyle(Paint.Style.FILL);

        mPadding = resources.getDimension(R.dimen.lg_answers_view_padding);
        mCountdownSize = resources.getDimension(R.dimen.lg_countdown_textview_size);
        mTextPadding = resources.getDimension(R.dimen.lg_countdown_textview_text_padding);

        // The measured size is still zero during construction, so this rectangle is provisional;
        // onSizeChanged replaces it once the view has a size.
        rectF.set(mPadding, mPadding, getMeasuredWidth() - mPadding, getMeasuredHeight() - mPadding);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rectF.set(mPadding, mPadding, w - mPadding, h - mPadding);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each visible child is measured with this view's specs so layoutPoints can centre labels
        // by their measured size. This view's own size comes from super.onMeasure using the specs
        // only; maxWidth and maxHeight are computed but never passed on.
        int count = getChildCount();
        int maxHeight = 0;
        int maxWidth = 0;
        mLeftWidth = 0;
        mRightWidth = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }

        maxWidth += mLeftWidth + mRightWidth;

        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paints the panel fill and outline, then the per-count dividers and region fills. The
        // child TextViews are drawn afterwards by the ViewGroup, so the text sits on top of the
        // fills.
        canvas.save();

        canvas.drawRoundRect(rectF, mRadius, mRadius, mPaintBg);
        canvas.drawRoundRect(rectF, mRadius, mRadius, mPaintStrokeWhite);

        if (mQuestion != null) {
            if (mQuestion.answers.size() == 3) {
                draw3Answers(canvas);
            } else if (mQuestion.answers.size() == 2) {
                draw2Answers(canvas);
            } else if (mQuestion.answers.size() == 4) {
                draw4Answers(canvas);
            }
        }

        canvas.restore();
        super.onDraw(canvas);
    }

    private void draw3Answers(Canvas canvas) {
        // rIn is mRadius times sin 45°, about 0.707 * mRadius, so (mPadding + mRadius - rIn) lies
        // on a corner arc at its 45° midpoint. Example: mRadius 20 gives rIn about 14.14, putting
        // the V's upper ends 5.86 in from each top corner of the panel.
        float rIn = (float) (mRadius * Math.sin(Math.PI / 4));

        mPath.reset();
        mPath.moveTo(mPadding + mRadius - rIn, mPadding + mRadius - rIn);

        float width = getMeasuredWidth() - mPadding * 2;
        float height = getMeasuredHeight() - mPadding * 2;
        // The V runs from the top-left arc midpoint down to the panel centre and up to the
        // top-right arc midpoint; its blue copy is shifted down by mStrokeWidth.
        mPath.lineTo(mPadding + width / 2, mPadding + height / 2);
        mPath.lineTo(mPadding + width - mRadius + rIn, mPadding + mRadius - rIn);
        canvas.drawPath(mPath, mPaintStrokeWhite);
        mPath.reset();
        mPath.moveTo(mPadding + mRadius - rIn, mPadding + mRadius - rIn + mStrokeWidth);
        mPath.lineTo(mPadding + width / 2, mPadding + height / 2 + mStrokeWidth);
        mPath.lineTo(mPadding + width - mRadius + rIn, mPadding + mRadius - rIn + mStrokeWidth);
        canvas.drawPath(mPath, mPaintStrokeBlue);

        mPath.reset();
        // A vertical line from the centre to the bottom edge splits the lower part; its blue copy
        // is shifted left.
        mPath.moveTo(mPadding + width / 2, mPadding + height / 2);
        mPath.lineTo(mPadding + width / 2, mPadding + height);
        canvas.drawPath(mPath, mPaintStrokeWhite);
        mPath.reset();
        mPath.moveTo(mPadding + width / 2 - mStrokeWidth, mPadding + height / 2);
        mPath.lineTo(mPadding + width / 2 - mStrokeWidth, mPadding + height);
        canvas.drawPath(mPath, mPaintStrokeBlue);

        for (int i = 0; i < mQuestion.answers.size(); i++) {

            // Region 0 is the top wedge: the top-left arc from 225° to 270°, the top edge, the
            // top-right arc from 270° to 315°, then back to the centre.
            if (i == 0) {
                mPath.reset();
                mPath.moveTo(mPadding + mRadius - rIn, mPadding + mRadius - rIn);
                mRectSelected.set(mPadding, mPadding, mPadding + mRadius * 2, mPadding + mRadius * 2);
                mPath.arcTo(mRectSelected, 225, 45);
                mPath.lineTo(mPadding + width - mRadius, mPadding);
                mRectSelected.set(mPadding + width - mRadius * 2, mPadding, mPadding + width, mPadding + mRadius * 2);
                mPath.arcTo(mRectSelected, 270, 45);
                mPath.lineTo(mPadding + width / 2, mPadding + height / 2);
                mPath.close();
            } else if (i == 1) {
                mPath.reset();
                mPath.moveTo(mPadding, mPadding + mRadius);
                mRectSelected.set(mPadding, mPadding, mPadding + mRadius * 2, mPadding + mRadius * 2);
                mPath.arcTo(mRectSelected, 180, 45);
                mPath.lineTo(mPadding + width / 2 - mStrokeWidth, mPadding + height / 2 + mStrokeWidth);
                mPath.lineTo(mPadding + width / 2 - mStrokeWidth, mPadding + height);
                mPath.lineTo(mPadding + mRadius, mPadding + height);
                mRectSelected.set(mPadding, mPadding + height - mRadius * 2, mPadding + mRadius * 2, mPadding + height);
                mPath.arcTo(mRectSelected, 90, 90);
                mPath.close();
            } else if (i == 2) {
                mPath.reset();
                mPath.moveTo(mPadding + width - mRadius + rIn, mPadding + mRadius - rIn);
                mRectSelected.set(mPadding + width - mRadius * 2, mPadding, mPadding + width, mPadding + mRadius * 2);
                mPath.arcTo(mRectSelected, 315, 45);
                mPath.lineTo(mPadding + width, mPadding + height - mRadius);
                mRectSelected.set(mPadding + width - mRadius * 2, mPadding + height - mRadius * 2, mPadding + width, mPadding + height);
                mPath.arcTo(mRectSelected, 0, 90);
                mPath.lineTo(mPadding + width / 2, mPadding + height);
                mPath.lineTo(mPadding + width / 2, mPadding + height / 2);
                mPath.close();
            }
            fillColor(canvas, i);
        }
    }

    /**
     * One vertical divider at the centre with its blue copy shifted right; region 0 is the left
     * half with rounded left corners, and region 1 starts mStrokeWidth right of the centre.
     */
    private void draw2Answers(Canvas canvas) {
        float width = getMeasuredWidth() - mPadding * 2;
        float height = getMeasuredHeight() - mPadding * 2;
        mPath.reset();
        mPath.moveTo(mPadding + width / 2, mPadding);
        mPath.lineTo(mPadding + width / 2, mPadding + height);
        canvas.drawPath(mPath, mPaintStrokeWhite);
        mPath.reset();
        mPath.moveTo(mPadding + width / 2 + mStrokeWidth, mPadding);
        mPath.lineTo(mPadding + width / 2 + mStrokeWidth, mPadding + height);
        canvas.drawPath(mPath, mPaintStrokeBlue);

        for (int i = 0; i < mQuestion.answers.size(); i++) {

            if (i == 0) {
                mPath.reset();
                mPath.moveTo(mPadding, mPadding + mRadius);
                mRectSelected.set(mPadding, mPadding, mPadding + mRadius * 2, mPadding + mRadius * 2);
                mPath.arcTo(mRectSelected, 180, 90);
                mPath.lineTo(mPadding + width / 2, mPadding);
                mPath.lineTo(mPadding + width / 2, mPadding + height);
                mPath.lineTo(mPadding + mRadius, mPadding + height);
                mRectSelected.set(mPadding, mPadding + height - mRadius * 2, mPadding + mRadius * 2, mPadding + height);
                mPath.arcTo(mRectSelected, 90, 90);
                mPath.close();
            } else if (i == 1) {
                mPath.reset();
                mPath.moveTo(mPadding + width - mRadius, mPadding);
                mRectSelected.set(mPadding + width - mRadius * 2, mPadding, mPadding + width, mPadding + mRadius * 2);
                mPath.arcTo(mRectSelected, 270, 90);
                mPath.lineTo(mPadding + width, mPadding + height - mRadius);
                mRectSelected.set(mPadding + width - mRadius * 2, mPadding + height - mRadius * 2, mPadding + width, mPadding + height);
                mPath.arcTo(mRectSelected, 0, 90);
                mPath.lineTo(mPadding + width / 2 + mStrokeWidth, mPadding + height);
                mPath.lineTo(mPadding + width / 2 + mStrokeWidth, mPadding);
                mPath.close();
            }
            fillColor(canvas, i);
        }
    }

    /**
     * A vertical divider with its blue copy shifted right and a horizontal one with its blue copy
     * shifted up. The top quadrants stop mStrokeWidth above the middle, and the right quadrants
     * start mStrokeWidth right of it.
     */
    private void draw4Answers(Canvas canvas) {
        float width = getMeasuredWidth() - mPadding * 2;
        float height = getMeasuredHeight() - mPadding * 2;
        mPath.reset();
        mPath.moveTo(mPadding + width / 2, mPadding);
        mPath.lineTo(mPadding + width / 2, mPadding + height);
        canvas.drawPath(mPath, mPaintStrokeWhite);
        mPath.reset();
        mPath.moveTo(mPadding + width / 2 + mStrokeWidth, mPadding);
        mPath.lineTo(mPadding + width / 2 + mStrokeWidth, mPadding + height);
        canvas.drawPath(mPath, mPaintStrokeBlue);

        mPath.reset();
        mPath.moveTo(mPadding, height / 2 + mPadding);
        mPath.lineTo(mPadding + width, height / 2 + mPadding);
        canvas.drawPath(mPath, mPaintStrokeWhite);
        mPath.reset();
        mPath.moveTo(mPadding, height / 2 + mPadding - mStrokeWidth);
        mPath.lineTo(mPadding + width, height / 2 + mPadding - mStrokeWidth);
        canvas.drawPath(mPath, mPaintStrokeBlue);

        for (int i = 0; i < mQuestion.answers.size(); i++) {

            if (i == 0) {
                mPath.reset();
                mPath.moveTo(mPadding, mPadding + mRadius);
                mRectSelected.set(mPadding, mPadding, mPadding + mRadius * 2, mPadding + mRadius * 2);
                mPath.arcTo(mRectSelected, 180, 90);
                mPath.lineTo(mPadding + width / 2, mPadding);
                mPath.lineTo(mPadding + width / 2, mPadding + height / 2 - mStrokeWidth);
                mPath.lineTo(mPadding, mPadding + height / 2 - mStrokeWidth);
                mPath.close();
            } else if (i == 1) {
                mPath.reset();
                mPath.moveTo(mPadding + width - mRadius, mPadding);
                mRectSelected.set(mPadding + width - mRadius * 2, mPadding, mPadding + width, mPadding + mRadius * 2);
                mPath.arcTo(mRectSelected, 270, 90);
                mPath.lineTo(mPadding + width, mPadding + height / 2 - mStrokeWidth);
                mPath.lineTo(mPadding + width / 2 + mStrokeWidth, mPadding + height / 2 - mStrokeWidth);
                mPath.lineTo(mPadding + width / 2 + mStrokeWidth, mPadding);
                mPath.close();
            } else if (i == 2) {
                mPath.reset();
                mPath.moveTo(mPadding + mRadius, mPadding + height);
                mRectSelected.set(mPadding, mPadding + height - mRadius * 2, mPadding + mRadius * 2, mPadding + height);
                mPath.arcTo(mRectSelected, 90, 90);
                mPath.lineTo(mPadding, mPadding + height / 2);
                mPath.lineTo(mPadding + width / 2, mPadding + height / 2);
                mPath.lineTo(mPadding + width / 2, mPadding + height);
                mPath.close();
            } else {
                mPath.reset();
                mPath.moveTo(mPadding + width, mPadding + height - mRadius);
                mRectSelected.set(mPadding + width - mRadius * 2, mPadding + height - mRadius * 2, mPadding + width, mPadding + height);
                mPath.arcTo(mRectSelected, 0, 90);
                mPath.lineTo(mPadding + width / 2 + mStrokeWidth, mPadding + height);
                mPath.lineTo(mPadding + width / 2 + mStrokeWidth, mPadding + height / 2);
                mPath.lineTo(mPadding + width, mPadding + height / 2);
                mPath.close();
            }

            fillColor(canvas, i);
        }
    }

    /**
     * Picks the paint for region i and fills the current mPath. While a finger is down, the
     * pressed region uses the pressed colour even if it is selected; every other region uses the
     * selected colour when flagged and the background otherwise.
     */
    public void fillColor(Canvas canvas, int i) {
        if (mActionDown) { // TOUCH EVENT ELSE CLICKING EVENT
            if (i == mPressedPosition) {
                // Draw with mPaintGreenPressed
                canvas.drawPath(mPath, mPaintGreenPressed);
            } else {
                if (multiSelected[i]) {
                    canvas.drawPath(mPath, mPaintGreen);
                } else {
                    canvas.drawPath(mPath, mPaintBg);
                }

            }
        } else {
            // Fill with selected or not
            if (multiSelected[i]) {
                canvas.drawPath(mPath, mPaintGreen);
            } else {
                canvas.drawPath(mPath, mPaintBg);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_CANCEL and ACTION_OUTSIDE drop the pressed highlight without touching selections.
        // Returning true on ACTION_DOWN makes this view the touch target, so it keeps getting the
        // later events even though ACTION_MOVE returns false. The highlight therefore stays on the
        // ACTION_DOWN region during a drag, while ACTION_UP is hit-tested again where the finger
        // lifts.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                mActionDown = false;
                invalidate();
                return true;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                selectAnswerByTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Hit tests against the full view size, not the padded panel. A touch exactly on a dividing
     * line matches no region, so nothing is set or redrawn, and an ACTION_DOWN there leaves
     * mActionDown false.
     */
    public void selectAnswerByTouch(MotionEvent event) {
        if (mQuestion != null) {
            float touchX = event.getX();
            float touchY = event.getY();
            float height = getMeasuredHeight();
            float width = getMeasuredWidth();
            if (mQuestion.answers.size() == 3) {
                // Region 0 is the triangle above both full-view diagonals, y = h - x*h/w and y =
                // x*h/w. Example: 400x200 view, touch (200, 50): both bounds are 100, so it hits
                // region 0.
                if ((touchY < -touchX * height / width + height) && (touchY < height / width * touchX)) {
                    setSelectedOrPressedAnswer(0, event);
                } else if (touchX < width / 2 && touchY > -touchX * width / height) {
                    setSelectedOrPressedAnswer(1, event);
                } else if (touchX > width / 2 && touchY > -height + height / width * touchX) {
                    setSelectedOrPressedAnswer(2, event);
                }
            } else if (mQuestion.answers.size() == 2) {
                if (touchX < width / 2) {
                    setSelectedOrPressedAnswer(0, event);
                } else if (touchX > width / 2) {
                    setSelectedOrPressedAnswer(1, event);
                }
            } else if (mQuestion.answers.size() == 4) {
                // Four answers use plain quadrants: in a 400x200 view, touch (300, 150) has x >
                // 200 and y > 100, so it selects region 3.
                if ((touchX < width / 2) && (touchY < height / 2)) {
                    setSelectedOrPressedAnswer(0, event);
                } else if ((touchX > width / 2) && (touchY < height / 2)) {
                    setSelectedOrPressedAnswer(1, event);
                } else if ((touchX < width / 2) && (touchY > height / 2)) {
                    setSelectedOrPressedAnswer(2, event);
                } else if ((touchX > width / 2) && (touchY > height / 2)) {
                    setSelectedOrPressedAnswer(3, event);
                }
            }
        }
    }
}
