/*
 * Draws the text one character at a time in place of the TextView's own drawing, since
 * super.onDraw is not called. On the line equal to getMaxLines it stops where "... " plus an
 * ending string would no longer fit, then draws "... " in the text paint and the ending in a
 * separately coloured paint. onDraw measures the line height, usable width and piece widths into
 * fields that drawEllipsizedText then reads, so those fields are only valid during a draw.
 */
package com.fast.tools.browser.ui.novel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fast.safe.hyper.browser.R;

/**
 * 逐字绘制文字，最后一行末尾绘制 "... " 和一段单独着色的结尾文字
 * */

public class MTextView extends AppCompatTextView {

    /**
     * Ending text drawn after "... "; a missing attribute becomes "", which leaves just "... " at
     * the cut.
     */
    public String ellipsisText = "";
    public float ellipsisWidth;
    public float ellipsisTextWidth;
    public float spaceWidth;
    public TextPaint paint;
    public TextPaint ellipsisPaint;
    public Layout layout;
    public float baseline;
    public int lineHeight;
    public int availableWidth;
    public boolean ellipsized = false;
    public MTextView(Context context,AttributeSet set) {
        super(context, set);

        readAttributes(context,set);

    }



    public final void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs,com.fast.tools.browser.R.styleable.MTextView);
        ellipsisText = typedArray.getString(typedArray.getIndex(0));
        if (ellipsisText == null) {
            ellipsisText = "";
        }
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Syncs the shared TextPaint with the current colour and state before any drawing, because
        // drawEllipsizedText reuses this paint directly.
        paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        if(getText()==null||getText().toString().isEmpty()){
            return;
        }
        String text = getText().toString();

        layout = getLayout();
        if(layout==null){
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Line pitch from font metrics scaled by the layout's spacing. Example: ascent -30 and
        // descent 8 give 38; with multiplier 1.2 and add 0 that is 45.6, truncated to 45.
        lineHeight = (int) Math.ceil(fm.descent - fm.ascent);
        lineHeight = (int) (lineHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

        availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        ellipsisTextWidth = StaticLayout.getDesiredWidth(ellipsisText,paint);
        ellipsisWidth = StaticLayout.getDesiredWidth("...",paint);
        spaceWidth = StaticLayout.getDesiredWidth(" ",paint);

        drawEllipsizedText(canvas,text);
    }

    public void setEllipsizeEnd(String ellipsisText) {
        this.ellipsisText = ellipsisText;
        invalidate();
    }

    /**
     * Walks the text left to right, advancing baseX by each glyph width plus letter spacing and
     * starting a new line at the right edge or at '\n'.
     */
    public final void drawEllipsizedText(Canvas canvas,String text) {
        String currentLetter;
        int lineNum = 1;
        float baseX = getPaddingLeft();
        // The first baseline is approximated as text size below the top padding, not taken from
        // the layout.
        baseline = getTextSize() + getPaddingTop();
        for (int i = 0; i < text.length(); i++) {
            currentLetter = String.valueOf(text.charAt(i));
            float charWidth = StaticLayout.getDesiredWidth(currentLetter, paint);
            if(lineNum==getMaxLines()){
                // The cut happens once the next glyph would reach the space reserved for "... "
                // and the ending. Example: width 500, ending 80, "..." 20, space 5 gives a limit
                // of 395. A newline on that last line also triggers the cut.
                if(baseX + charWidth - getLetterSpacing() >= availableWidth - ellipsisTextWidth - ellipsisWidth - spaceWidth||text.charAt(i)=='\n'){
                    if(ellipsisPaint==null){
                        // Created once by copying the text paint, so it keeps size and typeface;
                        // later draws reuse it.
                        ellipsisPaint = new TextPaint(paint);
                        ellipsisPaint.setColor(getContext().getResources().getColor(R.color.b4));
                    }
                    currentLetter = "...".concat(" ").concat(ellipsisText);
                    ellipsized = true;
                }
            }
            if(ellipsized){
                // The ending starts after the measured width of "..." and one space, so the two
                // paints line up without overlap.
                canvas.drawText("...".concat(" "),baseX,baseline,paint);
                canvas.drawText(ellipsisText,baseX+ellipsisWidth+spaceWidth,baseline,ellipsisPaint);
            }else {
                canvas.drawText(currentLetter, baseX, baseline, paint);
            }
            baseX+=(charWidth+getLetterSpacing());
            // Wraps when one more glyph of the same width would pass the right content edge; baseX
            // is measured from the left padding, so the edge includes it.
            if((baseX+charWidth)-getLetterSpacing()>(availableWidth+getPaddingLeft())||currentLetter.equals("\n")){
                lineNum++;
                baseline+=lineHeight;
                baseX = getPaddingLeft();
            }
            else if(baseX+charWidth >(availableWidth+getPaddingLeft())&&baseX-getLetterSpacing()+charWidth<=(availableWidth+getPaddingLeft())){
                baseX-=getLetterSpacing();
            }

            // Drawing stops right after the ending, and the flag is cleared so the next onDraw
            // starts unclipped.
            if(ellipsized){
                ellipsized = false;
                break;
            }
        }
    }
}
