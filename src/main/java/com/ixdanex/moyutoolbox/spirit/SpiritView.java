/*
 * Draws the bubble level: a square ring image, a small green bubble with crosshair lines through
 * it, and four bars around the ring whose markers follow the bubble. The ring and bubble bitmaps
 * are built once in the constructor from the screen width. The activity reads their sizes to place
 * the bubble, writes offsetX and offsetY, then triggers a redraw; onDraw only reads those offsets.
 * onMeasure reserves height down to the bottom bar below the ring.
 */
package com.ixdanex.moyutoolbox.spirit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.ixdanex.moyutoolbox.R;

public class SpiritView extends View {
    /**
     * Top-left of the ring inside the view, 50 dp from the left and top; with a ring 100 dp
     * narrower than the screen, this centres it horizontally when the view spans the screen width.
     */
    public final int originY;
    public final int originX;
    public final int screenWidth;
    public final int padding;
    public final int strokeWidth;
    public final Bitmap ringBitmap;
    public final Bitmap bubbleBitmap;

    /**
     * Bubble top-left relative to the ring's top-left, in pixels; the activity sets these before
     * each redraw, and they stay 0 until the first sensor reading.
     */
    public int offsetX;
    public int offsetY;


    public SpiritView(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding = dpToPx(7); // 气泡半径，同时用作指示块的尺寸
        strokeWidth = dpToPx(20); // 边框条的粗细
        // 获取默认的Display实例
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        // 获取DisplayMetrics对象
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        screenWidth = dm.widthPixels; // 获取屏幕宽度

        originX = dpToPx(100) / 2; // 水准仪左上角X坐标
        originY = dpToPx(100) / 2; // 水准仪左上角Y坐标


        // 加载水准仪图片资源
        int ringSize = screenWidth - dpToPx(100);
        // The ring is square, with a side equal to the screen width minus 100 dp; for example, a
        // 1080 px screen at density 3 gives 1080 − 300 = 780 px.
        Bitmap whiteRingBitmap = Bitmap.createBitmap(ringSize, ringSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(whiteRingBitmap);
        Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.white_ring);
        Rect srcRect = new Rect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
        Rect destRect = new Rect(0, 0, ringSize, ringSize);
        canvas.drawBitmap(originalBitmap, srcRect, destRect, null);
        ringBitmap = whiteRingBitmap;

        // 绘制气泡图片
        Bitmap greenBubbleBitmap = Bitmap.createBitmap(dpToPx(15), dpToPx(15), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(greenBubbleBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#88C991"));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // The circle's radius is padding (7 dp), so it sits centred in the 15 dp bitmap with a
        // thin clear margin.
        canvas.drawCircle((float) greenBubbleBitmap.getWidth() / 2, (float) greenBubbleBitmap.getHeight() / 2, padding, paint);
        bubbleBitmap = greenBubbleBitmap;

        // 线条画笔（未被使用）
        int lineLength = dpToPx(100);
        Paint linePaint = new Paint();
        linePaint.setColor(-1);
        linePaint.setStrokeWidth((float) strokeWidth);
        linePaint.setAntiAlias(true);
    }


    public final int dpToPx(int dp) {
        // Multiplies by display density and truncates; for example, 7 dp at density 2.75 is 19.25,
        // which gives 19 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * At density 2 the height is 100 + 50 + ring + 28 px, which ends 7 px below the bottom
     * markers' lower edge at ring + 171.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度到下边框条的底端为止
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), originY + dpToPx(25) + ringBitmap.getHeight() + padding * 2);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Every element is placed relative to bx and by, the ring's top-left; adding padding (the
        // bubble radius) to offsetX or offsetY puts a crosshair line near the bubble's centre.
        int bx = this.originX;
        int by = this.originY;
        // 绘制背景
        canvas.drawBitmap(ringBitmap, (float) bx, (float) by, null);

        int offset = dpToPx(25); // 边框条与水准仪之间的间距
        // 创建画笔对象
        Paint linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#C4E9CD"));
        linePaint.setStrokeWidth(3f);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);

        Paint rectPaint = new Paint();
        rectPaint.setColor(Color.parseColor("#88C991"));
        rectPaint.setStrokeWidth(3f);
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setAntiAlias(true);

        float cornerRadius = (float) screenWidth / 4; // 设置圆角半径

        // 绘制水平运动的 圆角线
        canvas.drawLine(bx + (float) offsetX + padding, by, bx + (float) offsetX + padding, by + ringBitmap.getHeight(), linePaint);
        // 绘制垂直运动的 圆角线
        canvas.drawLine(bx, by + (float) offsetY + padding, bx + ringBitmap.getWidth(), by + (float) offsetY + padding, linePaint);
        // 绘制气泡
        canvas.drawBitmap(bubbleBitmap, bx + (float) offsetX, by + (float) offsetY, null);

        // 上边 x------------x
        Bitmap topRoundRectBitmap = Bitmap.createBitmap(ringBitmap.getWidth(), strokeWidth, Bitmap.Config.ARGB_8888);
        // The top bar drawable is stretched to ring width by strokeWidth, and the same bitmap is
        // reused for the bottom bar.
        Canvas topCanvas = new Canvas(topRoundRectBitmap);
        Bitmap topOriginalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.top_rounde_rect);
        Rect topSrcRect = new Rect(0, 0, topOriginalBitmap.getWidth(), topOriginalBitmap.getHeight());
        Rect topDestRect = new Rect(0, 0, ringBitmap.getWidth(), strokeWidth);
        topCanvas.drawBitmap(topOriginalBitmap, topSrcRect, topDestRect, null);
        // padding/2 and padding/3 use integer division; at density 2 padding is 14, so the top bar
        // sits at by − 50 − 14 − 7 = by − 71, which is y 29.
        canvas.drawBitmap(topRoundRectBitmap, (float) bx, by - offset - padding - padding / 2, null);
        // The marker is padding wide and 2 × padding + 2 × (padding/2) tall (14 × 42 px at density
        // 2), with its left edge at offsetX + padding/3 so it tracks the bubble horizontally.
        canvas.drawRoundRect(new RectF((float) bx + (float) offsetX + padding / 3, by - offset - padding - padding / 2, bx + (float) offsetX + padding / 3 + (float) padding, by - offset + padding + padding / 2), cornerRadius, cornerRadius, rectPaint);

        // 左边 |  |
        Bitmap roundRectBitmap = Bitmap.createBitmap(strokeWidth, ringBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas sideCanvas = new Canvas(roundRectBitmap);
        Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rounde_rect);
        Rect srcRect = new Rect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
        Rect destRect = new Rect(0, 0, strokeWidth, ringBitmap.getHeight());
        sideCanvas.drawBitmap(originalBitmap, srcRect, destRect, null);
        // The side bar is strokeWidth wide and starts at bx − offset − padding − padding/3, which
        // is 32 px at density 2, to the left of the ring.
        canvas.drawBitmap(roundRectBitmap, bx - offset - padding - padding / 3, by, null);
        canvas.drawRoundRect(new RectF(bx - offset - padding - padding / 3, by + (float) offsetY + padding / 2, bx - offset + padding + padding / 3, by + (float) offsetY + padding + padding / 2), cornerRadius, cornerRadius, rectPaint);

        // 下边 x-----------x
        canvas.drawBitmap(topRoundRectBitmap, bx, by + offset + ringBitmap.getHeight() - padding - padding / 2, null);
        // The bottom bar reuses the top bitmap, placed offset below the ring with the same padding
        // shift, and its marker also follows offsetX.
        canvas.drawRoundRect(new RectF(bx + (float) offsetX + padding / 3, by + offset + ringBitmap.getHeight() - padding - padding / 2, bx + (float) offsetX + padding / 3 + padding, by + offset + ringBitmap.getHeight() + padding + padding / 2), cornerRadius, cornerRadius, rectPaint);

        // 右边 | |
        canvas.drawBitmap(roundRectBitmap, bx + offset + ringBitmap.getWidth() - padding - padding / 3, by, null);
        canvas.drawRoundRect(new RectF(bx + offset + ringBitmap.getWidth() - padding - padding / 3, by + (float) offsetY + padding / 2, bx + offset + ringBitmap.getWidth() + padding + padding / 3, by + (float) offsetY + padding + padding / 2), cornerRadius, cornerRadius, rectPaint);

    }
}
