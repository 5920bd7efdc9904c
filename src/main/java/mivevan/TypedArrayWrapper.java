/*
 * Wraps a TypedArray obtained from a context so attribute values can be read with drawables and
 * color lists resolved through CompatResources. The three obtain overloads mirror the
 * Context.obtainStyledAttributes variants. Callers read values and then call recycle once, after
 * which the wrapper must not be read again. Most getters pass straight through to the TypedArray.
 */
package mivevan;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class TypedArrayWrapper {

    private final Context context;
    private final TypedArray typedArray;

    public static TypedArrayWrapper obtain(Context context, int resId, int[] attrs) {
        return new TypedArrayWrapper(context, context.obtainStyledAttributes(resId, attrs));
    }

    public static TypedArrayWrapper obtain(Context context, AttributeSet set, int[] attributeResIds) {
        return new TypedArrayWrapper(context, context.obtainStyledAttributes(set, attributeResIds));
    }

    public static TypedArrayWrapper obtain(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        return new TypedArrayWrapper(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
    }

    private TypedArrayWrapper(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
    }

    /**
     * Gives defValue when the attribute is missing or is not a reference.
     */
    public int getResourceId(int index, int defValue) {
        return typedArray.getResourceId(index, defValue);
    }

    public float getFloat(int index, float defValue) {
        return typedArray.getFloat(index, defValue);
    }

    public int getInt(int index, int defValue) {
        return typedArray.getInt(index, defValue);
    }

    /**
     * When the attribute holds a resource reference, CompatResources is tried first; a zero id, a
     * null result or a missing attribute falls back to the TypedArray's own lookup.
     */
    public ColorStateList getColorStateList(int index) {
        if (typedArray.hasValue(index)) {
            int resId = typedArray.getResourceId(index, 0);
            if (resId != 0) {
                ColorStateList value = CompatResources.getColorStateList(context, resId);
                if (value != null) {
                    return value;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * A non-zero resource reference is returned from CompatResources with no fallback; only a
     * missing attribute or an inline value such as a raw color reaches the TypedArray.
     */
    public Drawable getDrawable(int index) {
        if (typedArray.hasValue(index)) {
            int resId = typedArray.getResourceId(index, 0);
            if (resId != 0) {
                return CompatResources.getDrawable(context, resId);
            }
        }
        return typedArray.getDrawable(index);
    }

    /**
     * Returns null when the attribute is absent or is not a resource reference, instead of falling
     * back to the TypedArray; otherwise it defers to the shared DrawableStore.
     */
    public Drawable getDrawableIfKnown(int index) {
        if (typedArray.hasValue(index)) {
            int resId = typedArray.getResourceId(index, 0);
            if (resId != 0) {
                return DrawableStore.get().getDrawable(context, resId, true);
            }
        }
        return null;
    }

    public CharSequence getText(int index) {
        return typedArray.getText(index);
    }

    public String getString(int index) {
        return typedArray.getString(index);
    }

    public boolean getBoolean(int index, boolean defValue) {
        return typedArray.getBoolean(index, defValue);
    }

    public CharSequence[] getTextArray(int index) {
        return typedArray.getTextArray(index);
    }

    public int getColor(int index, int defaultValue) {
        return typedArray.getColor(index, defaultValue);
    }

    public int getInteger(int index, int defaultValue) {
        return typedArray.getInteger(index, defaultValue);
    }

    public int getDimensionPixelOffset(int index, int defaultValue) {
        return typedArray.getDimensionPixelOffset(index, defaultValue);
    }

    public int getDimensionPixelSize(int index, int defaultValue) {
        return typedArray.getDimensionPixelSize(index, defaultValue);
    }

    public int getLayoutDimension(int index, int defaultValue) {
        return typedArray.getLayoutDimension(index, defaultValue);
    }

    /**
     * Returns the TypedArray to the system pool; the wrapper holds the same array, so no getter
     * may run after this.
     */
    public void recycle() {
        typedArray.recycle();
    }

    public boolean hasValue(int index) {
        return typedArray.hasValue(index);
    }
}
