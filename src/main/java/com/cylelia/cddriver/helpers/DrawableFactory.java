/*
 * Builds a solid-color square GradientDrawable sized in density-independent pixels and returns it
 * installed as the drawable of a new RecyclerView DividerItemDecoration. The $default helper and
 * the one-argument form fill in omitted arguments before the full method runs.
 */
package com.cylelia.cddriver.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 *
 * @class
 *      DrawableFactory
 */
public final class DrawableFactory {

    public final static DrawableFactory instance = new DrawableFactory();

    private DrawableFactory() {
    }

    /**
     * Bit 2 of mask marks mode as omitted (default 1), bit 4 marks size (default 0.75), and bit 8
     * marks color (default #bdbdbd); where a bit is unset, the passed value is kept.
     */
    public static /* synthetic */ DividerItemDecoration createColorSquare$default(DrawableFactory instance, Context context, int mode, float size, int color, int mask, Object obj) {
        int modeValue;
        if ((mask & 2) != 0) {
            modeValue = 1;
        } else {
            modeValue = mode;
        }

        float sizeValue;
        if ((mask & 4) != 0) {
            sizeValue = 0.75f;
        } else {
            sizeValue = size;
        }

        int colorValue;
        if ((mask & 8) != 0) {
            colorValue = Color.parseColor("#bdbdbd");
        } else {
            colorValue = color;
        }

        return instance.createColorSquare(context, modeValue, sizeValue, colorValue);
    }

    /**
     * Kotlin callers' form: every argument after the context takes its default.
     */
    public static DividerItemDecoration createColorSquare(Context context) {
        // Mask 14 is 2+4+8, so the zeros passed here are all replaced, giving mode 1, size 0.75
        // and color #bdbdbd.
        return createColorSquare$default(instance, context, 0, 0.0F, 0, 14, null);
    }

    /**
     *
     *      Создание заполненного квадрата в виде изображения
     */
    public final DividerItemDecoration createColorSquare(Context context, int mode, float size, int color) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");

        GradientDrawable graphicsItem = new GradientDrawable();
        graphicsItem.setShape(0);

        Resources resources = context.getResources();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");

        DisplayMetrics metrics = resources.getDisplayMetrics();
        /**
         *
         * @param dimension единица измерения
         * @param value величина
         * @param displayMetrics набор метрик для средств отображения
         */
        int sideInPixels = (int) TypedValue.applyDimension(1, size, metrics);

        // sideInPixels is the size in dip converted to pixels: at density 2.0, 0.75 gives 1.5,
        // which the int cast truncates to 1; at density 1.0 it gives 0.75, which truncates to 0.
        graphicsItem.setSize(sideInPixels, sideInPixels);
        graphicsItem.setColor(color);

        // The square is wrapped with the given mode so that DividerItemDecoration can tint or decorate it.
        DividerItemDecoration decoratedDrawable = new DividerItemDecoration(context, mode);
        // The mode passed in (1 by default) sets the decoration's orientation, and the size set on
        // the square above becomes the thickness the decoration reads from it.
        decoratedDrawable.setDrawable((Drawable) graphicsItem);

        return decoratedDrawable;
    }
}
