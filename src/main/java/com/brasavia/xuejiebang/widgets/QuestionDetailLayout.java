/*
 * Paints a band behind the layout's children, on a white background: a top area whose bottom edge
 * curves downward in the middle. It is filled with a bitmap from the app assets or, when that
 * cannot be loaded, with a solid color. initView prepares the paint once at construction,
 * onSizeChanged rebuilds the path for each new size, and onDraw paints white and then the path.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.UIUtils;

public class QuestionDetailLayout extends LinearLayout {
   private Bitmap background;
   private int curveHeight;
   private boolean laidOut = true;
   private Paint paint;
   private Path path;
   private BitmapShader shader;

   public QuestionDetailLayout(Context context) {
      super(context);
      this.initView(context);
   }

   public QuestionDetailLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initView(context);
   }

   public QuestionDetailLayout(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.initView(context);
   }

   private void initView(Context context) {
      // curveHeight is how far above the bottom the straight sides stop; the curve spans this
      // strip.
      this.curveHeight = (int)UIUtils.dp2px(context, 24);
      // A LinearLayout skips onDraw by default, and without this call the band would never be
      // painted.
      this.setWillNotDraw(false);
      if(this.background == null) {
         try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel, half the memory of ARGB_8888, and has no alpha
            // channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            this.background = BitmapFactory.decodeStream(this.getResources().getAssets().open("classroom_background.png"), null, options);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      this.paint = new Paint();
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setAntiAlias(true);
      if(this.background != null) {
         // CLAMP stretches the edge pixels across any extra width, while REPEAT tiles the image
         // down the height.
         this.shader = new BitmapShader(this.background, Shader.TileMode.CLAMP, Shader.TileMode.REPEAT);
         // Scale the background so that it fills the screen width
         float scale = (float)this.getResources().getDisplayMetrics().widthPixels / this.background.getWidth();
         // Example: a 540-pixel-wide image on a 1080-pixel-wide screen gives a scale of 2, applied
         // to both axes so the aspect ratio holds.
         Matrix matrix = new Matrix();
         matrix.setScale(scale, scale);
         this.shader.setLocalMatrix(matrix);
         this.paint.setShader(this.shader);
      } else {
         this.paint.setColor(this.getResources().getColor(R.color.dark_green_color));
      }

   }

   @Override
   protected void onDraw(Canvas canvas) {
      canvas.drawColor(-1);
      // Children draw after onDraw, so the band lies beneath them.
      super.onDraw(canvas);
      canvas.drawPath(this.path, this.paint);
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      this.laidOut = true;
      int width = this.getWidth();
      int height = this.getHeight();
      // Top area with a curved bottom edge
      this.path = new Path();
      this.path.moveTo(0.0F, 0.0F);
      this.path.lineTo(0.0F, height - this.curveHeight);
      // The control points (0, h - c) and (w/2, h) pull the middle of the curve toward the bottom
      // edge, while both ends meet the straight sides at h - c.
      this.path.cubicTo(0.0F, height - this.curveHeight, width / 2, height, width, height - this.curveHeight);
      this.path.lineTo(width, 0.0F);
      this.path.close();
   }
}
